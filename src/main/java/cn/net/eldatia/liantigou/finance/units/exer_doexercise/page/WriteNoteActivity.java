/*
 * Screen where the user writes or edits the note on one question and saves it to the server.
 * initData takes the question id and any existing note text from the launching extras. initView
 * binds and styles the top bar and text box and prefills the box. The right top-bar button posts
 * the trimmed text through Api's submit_note call, and then onResponse or onError ends the loading
 * indicator. On success the screen closes and returns the server's self object to its caller as
 * JSON text; on failure it shows an alert and stays open.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 编写笔记
 */
public class WriteNoteActivity extends BaseActivity implements ApiCallBack {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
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
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.activity_write_note)
    LinearLayout activityWriteNote;

    private String backUrl;
    /**
     * Sent as q_id, taken unchanged from the qId extra, so it is null if the launcher did not
     * supply one.
     */
    private String qId;
    /**
     * The note text present when the screen opened, used only to prefill the edit box; saving
     * reads the box, not this field.
     */
    private String noteContent;

    @Override
    public void initData(Bundle extras) {
        qId = extras.getString("qId");
        noteContent = extras.getString("noteContent");
        backUrl = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_write_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first: every field styled below stays null until this fills it, and it
        // also attaches the debounced click listeners that route to onClick.
        ButterKnife.bind(this, contentView);

        topbarUnderline.setBackgroundColor(Style.gray4);
        activityWriteNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        etNote.setBackgroundColor(Style.white1);
        etNote.setTextColor(Style.gray1);
        etNote.setHintTextColor(Style.gray2);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        ColorStateList createColorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(createColorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);
        // An absent noteContent leaves the box empty, so the hint shows instead.
        etNote.requestFocus();
        etNote.setText(noteContent);
        etNote.setHint("请添加您的笔记");
        CommonUtil.bindImgWithColor(backUrl, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText("编写笔记");
        tvTopbarRight.setText("保存");
    }

    @Override
    public void doBusiness() {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                // The text is read at click time and trimmed, so "  see p.3  " is sent as "see
                // p.3". This local shadows the noteContent field, which keeps the original text.
                String noteContent = etNote.getText().toString().trim();
                Map<String, Object> params = new HashMap<>();
                params.put("q_id", qId);
                params.put("content", noteContent);
                // The params become one JSON object such as {"q_id":"42","content":"see p.3"}.
                // This activity is passed for both of Api's last two arguments.
                String object2json = new JSONObject(params).toJSONString();
                Api api = new Api(unit.unitKey, "submit_note", object2json, this, this);
                // The indicator starts before the request so that onResponse or onError can end
                // it.
                loading.start();
                api.request();
                break;
        }
    }


    @Override
    public void onConstructUnitData(String unitData, boolean isLocal, String localResData) {

    }

    @Override
    public void reload(String message) {

    }

    @Override
    public void onBackPressed() {
        // Leaves without calling setResult, so the caller gets Android's default cancelled result,
        // just as with the left top-bar button.
        finish();
    }

    @Override
    public void onResponse(String success_result, boolean noResultCompare) {
        if (loading != null)
            loading.finish();
        LogUtil.i("提交笔记success_result=" + success_result);
        JSONObject resObject = JsonUtil.toJSONObject(success_result);
        // Expects a reply shaped like {rt:{s:true,d:{self:{...}}}}. The s flag decides success,
        // and d.self is what goes back to the caller.
        JSONObject rtObject = resObject.getJSONObject("rt");
        boolean isSuccess = rtObject.getBooleanValue("s");
        if (isSuccess) {
            // The launching intent is reused as result data, so the caller also gets back its own
            // qId and noteContent extras alongside self.
            Intent intent = getIntent();
            intent.putExtra("self", rtObject.getJSONObject("d").getJSONObject("self").toJSONString());
            // The caller must check for result code 8 in its activity-result handler to pick up
            // self.
            setResult(8, intent);
            finish();
        } else {
            Alert.open("提交失败");
        }
    }

    @Override
    public void onError(String failed_result) {
        loading.finish();
        LogUtil.i("提交笔记failed_result=" + failed_result);
        // The failure text is shown to the user exactly as Api delivered it.
        Alert.open(failed_result);
    }


}
