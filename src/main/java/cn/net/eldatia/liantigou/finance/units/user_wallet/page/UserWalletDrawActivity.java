/*
 * Withdraws money from the wallet using texts from a JSON string passed as the intent extra
 * "json". initData stores that string, initView binds the views, styles them and fills the amount
 * field with the stored balance, and doBusiness reads the string for the title, icon, label,
 * button text and explanation list, so it must run after initData. The button sends the trimmed
 * amount as a "draw_money" request. A successful reply opens a confirm dialog that sets result 17
 * and closes the screen, and any other outcome shows an alert.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.net.eldatia.liantigou.finance.units.user_order_details.adapter.PromptAdapter;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;
import cn.net.eldatia.liantigou.finance.widgets.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class UserWalletDrawActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    StateButton btnCode;
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;

    /**
     * Raw page configuration; doBusiness parses it each time it runs.
     */
    private String jsonStr;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        jsonStr = getIntent().getStringExtra("json");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_code;
    }

    @Override
    public void initView(Bundle savedInstanceState, View topbar) {
        // Lookups are made under the passed view, so every bound id and click id must be found
        // inside it.
        ButterKnife.bind(this, topbar);
        tvLabel.setTextColor(Style.gray2);
        // Colors are given for the button's three states, with the last two alike.
        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        topbarUnderline.setBackgroundColor(Style.gray4);

        // The dotted key reads the balance from the shared data store, so the field starts at the
        // full balance.
        String balance = Pdu.dp.get("p.user.balance.amount.balance");
        etCode.setText(balance);
        // Puts the cursor after the filled-in amount.
        etCode.setSelection(etCode.getText().length());
    }

    @Override
    public void doBusiness() {
        JSONObject json = JsonUtil.toJSONObject(jsonStr);
        String title = JsonUtil.getJsonData(json, "topbar.title");
        tvTopbarTitle.setText(title);

        String leftIcon = JsonUtil.getJsonData(json, "topbar.btn_left.icon");
        // The configured icon name is mapped through the app style before it is drawn with a gray
        // tint.
        leftIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);

        String label = JsonUtil.getJsonData(json, "content.label");
        tvLabel.setText(label);

        String btn = JsonUtil.getJsonData(json, "content.btn");
        btnCode.setText(btn);

        // The explanation is a JSON array held as a string, parsed here for the prompt list.
        String jsStr = JsonUtil.getJsonData(json, "content.explain.text");
        JSONArray js = JsonUtil.toJSONArray(jsStr);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter adapter = new PromptAdapter(this, js);
        rvPrompt.setAdapter(adapter);

    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.btn_code:
                // After trimming, an empty field stops the request with an alert; otherwise the
                // text is sent as the money value.
                String data = etCode.getText().toString().trim();
                if (data.equals("")) {
                    Alert.open("请输入提现金额");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("money", data);
                    String param = jsonObject.toJSONString();
                    Api api = new Api(unit.unitKey, "draw_money", param
                            , new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result, boolean dp_isupdated) {
                            Log.e("TAG", "onResponse: "+success_result);
                            JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                            // A reply that cannot be parsed gets the same busy message as a
                            // network error.
                            if(jsonObject==null){
                                Alert.open("服务器忙");
                            }else{
                                JSONObject rt = jsonObject.getJSONObject("rt");
                                // The rt.s flag decides between the success dialog and the failure
                                // alert.
                                boolean s = rt.getBooleanValue("s");
                                if(s){
                                    ConfirmDialog confirmDialog = new ConfirmDialog(UserWalletDrawActivity.this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if (confirm) {
                                                // Result code 17 tells the caller the withdrawal
                                                // went through; closing the dialog without
                                                // confirming leaves this screen open.
                                                setResult(17);
                                                finish();
                                            }
                                        }
                                    }).setTitle("提示").setDesc("提现成功").setPositiveButton("确认");
                                    confirmDialog.show();
                                }else{
                                    Alert.open("提现失败");
                                }
                            }
                        }

                        @Override
                        public void onError(String failed_result) {
                            // Request failures show only a busy message, and the amount stays in
                            // the field for another try.
                            Alert.open("服务器忙");
                        }
                    });
                    api.request();
                }
                break;
            default:
                break;
        }
    }
}
