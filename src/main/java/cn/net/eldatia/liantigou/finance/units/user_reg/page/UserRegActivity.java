/*
 * Runs the account form that all the account actions share. initData picks the page type from
 * constructParam. onConstructUnitData then fills the titles, the row hints, the button texts and
 * the link command from that type's page data. A row is shown only when its hint is given. Asking
 * for a code checks the mobile number, sends it, and on success locks the resend button for a
 * 60-second countdown. Submitting checks the shown fields, then sends the form under an action
 * derived from the type. The reply decides whether the page closes, runs a next command or stays.
 */
package cn.net.eldatia.liantigou.finance.units.user_reg.page;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;
import cn.net.eldatia.liantigou.finance.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The account form: register (constructParam type "reg") or sign in (type "login"); the find-password
 * and tourist-binding pages are this form too. The page data {@code data.pages.<type>} (type "main"
 * when none is given) names the rows that show (nick, phone, authcode, password, each with its hint),
 * the submit button and the link under it. The auth code is asked for with send_authcode {mobile};
 * the form goes as action <type> ("submit" for "main") with {nickname, mobile, code, password}. A
 * reply that succeeds runs its rt.d.cmd_next, or, without one, closes the page with RESULT_OK.
 */
public class UserRegActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_nick)
    MaterialEditText etNick;
    @BindView(R.id.nick_clear)
    Button nickClear;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.btn_agreement)
    TextView btnAgreement;

    /**
     * Chosen once in initData. It decides both which page data is read and which action name
     * submit uses.
     */
    private String type;
    /**
     * The resend button's normal text, kept so onFinish can put it back after the countdown.
     */
    private String resendText;
    /**
     * The link's command, stored by onConstructUnitData and run when btn_agreement is clicked.
     */
    private String linkCmdType;
    private String linkParam;

    /** Counts down the wait before another auth code may be asked for. */
    private final CountDownTimer resendWait = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: a tick at 59400 ms shows 59.
            btnResend.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Restores the text given by the page data and re-enables the button for another
            // request.
            btnResend.setText(resendText);
            btnResend.setEnabled(true);
        }
    };

    @Override
    public void initData(Bundle extras) {
        // An empty or missing type falls back to "main". That means the data is read from
        // data.pages.main and the form is sent as action "submit".
        String given = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "type");
        type = TextUtils.isEmpty(given) ? "main" : given;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_reg;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run first, since every line below uses the bound fields.
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(44, false));

        btnResend.setTextSize(SkbApp.style.fontsize(26, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.themeA2, Style.gray4);
        btnResend.setStateTextColor(Style.themeA1, Style.themeA2, Style.gray3);
        loging.setTextSize(SkbApp.style.fontsize(32, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.gray4);
        loging.setStateTextColor(Style.white1, Style.white1, Style.gray3);
        btnAgreement.setTextColor(Style.themeA1);
        btnAgreement.setTextSize(SkbApp.style.fontsize(24, false));

        // Each input gets its own clear button. onClick empties the matching input.
        clearWith(etNick, nickClear);
        clearWith(etPhone, phoneClear);
        clearWith(etAuthcode, authcodeClear);
        clearWith(etPassword, passwordClear);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // For type "login" this reads data.pages.login. A missing page yields blank texts and
        // hidden rows.
        JSONObject page = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages." + type));
        tvTopbarTitle.setText(JsonUtil.getJsonData(page, "topbar.title"));
        tvTitle.setText(JsonUtil.getJsonData(page, "title"));
        // Each row's visibility follows its hint, so the page data decides which fields the user
        // sees.
        row(page, "nick", etNick);
        row(page, "phone", etPhone);
        row(page, "authcode", etAuthcode);
        row(page, "password", etPassword);
        // Read here because the page type can change this text, and onFinish needs it later.
        resendText = JsonUtil.getJsonData(page, "authcode.btn");
        btnResend.setText(resendText);
        loging.setText(JsonUtil.getJsonData(page, "submit.text"));
        btnAgreement.setText(JsonUtil.getJsonData(page, "link.text"));
        linkCmdType = JsonUtil.getJsonData(page, "link.cmd_click.cmdType");
        linkParam = JsonUtil.getJsonData(page, "link.cmd_click.param");
    }

    /** A row shows when the page gives its hint. */
    private static void row(JSONObject page, String name, EditText input) {
        String hint = JsonUtil.getJsonData(page, name + ".hint");
        ((View) input.getParent()).setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        input.setHint(hint);
    }

    /** The clear button shows while its input holds text. */
    private static void clearWith(EditText input, final View clear) {
        // INVISIBLE keeps the button's space in the layout, so the row does not shift as text
        // appears.
        clear.setVisibility(View.INVISIBLE);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @OnClick({R.id.ll_topbar_Left, R.id.nick_clear, R.id.phone_clear, R.id.authcode_clear, R.id.btn_resend,
            R.id.password_clear, R.id.loging, R.id.btn_agreement})
    public void onClick(View view) {
        // Every clickable view bound by @OnClick is handled here by its id.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.nick_clear:
                etNick.setText("");
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.btn_resend:
                sendAuthcode();
                break;
            case R.id.loging:
                submit();
                break;
            case R.id.btn_agreement:
                // Runs with whatever the page data gave for the link.
                Pdu.cmd.run(this, linkCmdType, linkParam);
                break;
        }
    }

    /** The typed mobile number, or null (with a message) when it is not 11 digits starting with 1. */
    private String mobile() {
        // Trimmed, then it must be exactly 11 digits starting with 1. "13000000000" passes, while
        // 10 digits or a leading 2 fail with a message.
        String mobile = etPhone.getText().toString().trim();
        if (!mobile.matches("1\\d{10}")) {
            Alert.open("请输入正确的手机号");
            return null;
        }
        return mobile;
    }

    private void sendAuthcode() {
        String mobile = mobile();
        if (mobile == null) {
            return;
        }
        JSONObject param = new JSONObject();
        param.put("mobile", mobile);
        // Disabled before the request, so a second tap cannot send again while the first is
        // pending.
        btnResend.setEnabled(false);
        new Api(unit.unitKey, "send_authcode", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The server's message is shown whether or not rt.s reports success.
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                if (rt.getBooleanValue("s")) {
                    // Success starts the countdown, and the button stays disabled until it ends. A
                    // failure re-enables it at once.
                    resendWait.start();
                } else {
                    btnResend.setEnabled(true);
                }
            }

            @Override
            public void onError(String failed_result) {
                Alert.open(failed_result);
                btnResend.setEnabled(true);
            }
        }, this).request();
    }

    private void submit() {
        String nickname = etNick.getText().toString().trim();
        // isShown is false when the row is hidden, so a hidden nickname row is not required and an
        // empty string is sent.
        if (etNick.isShown() && nickname.isEmpty()) {
            Alert.open("请输入昵称");
            return;
        }
        // The mobile number is checked even when the phone row is hidden.
        String mobile = mobile();
        if (mobile == null) {
            return;
        }
        String code = etAuthcode.getText().toString().trim();
        if (etAuthcode.isShown() && code.isEmpty()) {
            Alert.open("请输入验证码");
            return;
        }
        // The password is not trimmed. Its length must be 6 to 16 inclusive, so 5 characters fail
        // and 16 pass. This check runs even when the row is hidden.
        String password = etPassword.getText().toString();
        if (password.length() < 6 || password.length() > 16) {
            Alert.open("请输入6-16位密码");
            return;
        }
        JSONObject param = new JSONObject();
        param.put("nickname", nickname);
        param.put("mobile", mobile);
        param.put("code", code);
        param.put("password", password);
        // Stopped on both the response path and the error path, before anything else happens.
        loading.start();
        // Type "main" is sent as "submit"; any other type, such as "reg", is sent under its own
        // name.
        new Api(unit.unitKey, "main".equals(type) ? "submit" : type, param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                // On failure the page stays open with the server's message shown.
                if (!rt.getBooleanValue("s")) {
                    return;
                }
                String cmdType = JsonUtil.getJsonData(rt, "d.cmd_next.cmdType");
                // Without a next command the caller is told the action succeeded. Otherwise the
                // next command runs and this page stays open.
                if (TextUtils.isEmpty(cmdType)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Pdu.cmd.run(UserRegActivity.this, cmdType, JsonUtil.getJsonData(rt, "d.cmd_next.param"));
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                Alert.open(failed_result);
            }
        }, this).request();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so the countdown stops updating the button after the page is gone.
        resendWait.cancel();
        super.onDestroy();
    }
}
