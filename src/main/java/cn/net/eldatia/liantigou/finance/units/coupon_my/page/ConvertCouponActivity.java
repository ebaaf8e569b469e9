/*
 * Sends a typed redemption code to the unit's convert_coupon API and reports the server's answer.
 * initView wires the back area to finish and the button to convert. doBusiness asks for the unit
 * data, and its onConstructUnitData callback fills the title, label and button texts. convert
 * posts the code and shows a loading state that both callbacks close. Only a response whose rt.s
 * is true sets the result and ends the page.
 */
package cn.net.eldatia.liantigou.finance.units.coupon_my.page;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;

/**
 * Redeem a code for a coupon: the code goes to the server (convert_coupon), and a redeemed one
 * closes the page with result 2, on which my coupons show the usable ones again. The page's texts
 * are the coupon_my unit's: its redeem link and data.pages.convert {label, btn}.
 */
public class ConvertCouponActivity extends BaseActivity {
    private TextView tvTopbarTitle;
    private TextView tvLabel;
    private EditText etCode;
    private StateButton btnCode;

    @Override
    public void initData(Bundle extras) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_code;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views are found by plain findViewById, so each id must exist in
        // activity_user_wallet_code, or the calls below fail on a null view.
        tvTopbarTitle = findViewById(R.id.tv_topbar_title);
        tvLabel = findViewById(R.id.tv_label);
        etCode = findViewById(R.id.et_code);
        btnCode = findViewById(R.id.btn_code);
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvLabel.setTextColor(Style.gray2);
        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (ImageView) findViewById(R.id.iv_topbar_left));
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convert();
            }
        });
    }

    @Override
    public void doBusiness() {
        // The unit data comes back through onConstructUnitData, which writes into the views from
        // initView, so those must already be found by then.
        constructUnitData(LOCAL);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObject = JsonUtil.toJSONObject(curUnitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitObject, "data.pages.main.area_redeem.text"));
        tvLabel.setText(JsonUtil.getJsonData(unitObject, "data.pages.convert.label"));
        btnCode.setText(JsonUtil.getJsonData(unitObject, "data.pages.convert.btn"));
    }

    @Override
    public void reload(String options) {

    }

    private void convert() {
        // Surrounding spaces are trimmed, so a code made only of spaces counts as empty and no
        // request is made.
        String code = etCode.getText().toString().trim();
        if (code.equals("")) {
            Alert.open("请输入兑换码");
            return;
        }
        JSONObject param = new JSONObject();
        param.put("code", code);
        // The request body is the JSON object with the one key code, sent under the unit's key;
        // entering ABC12 sends {"code":"ABC12"}.
        new Api(unit.unitKey, "convert_coupon", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String responseStr, boolean isUpdated) {
                // The loading state is closed first on every path, so the early returns below do
                // not leave it showing.
                loading.finish();
                JSONObject object = JsonUtil.toJSONObject(responseStr);
                if (object == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = object.getJSONObject("rt");
                if (rt == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // The server's d.msg is shown for both outcomes; only s decides whether the page
                // closes.
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                if (rt.getBooleanValue("s")) {
                    // Result code 2 goes back to the caller only on success; a refused code leaves
                    // the page open so it can be edited and sent again.
                    setResult(2);
                    finish();
                }
            }

            @Override
            public void onError(String failedMsg) {
                loading.finish();
                Alert.open(failedMsg);
            }
        }, this).request();
        // Started once the request is issued; the callbacks above close it with loading.finish().
        loading.start();
    }
}
