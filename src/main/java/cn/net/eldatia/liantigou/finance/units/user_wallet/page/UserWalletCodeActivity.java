/*
 * Lets the user enter a code and submit it to the server through the unit's "check_code" API call.
 * initData stores the page JSON passed in the intent. initView binds the views and applies Style
 * colors. doBusiness then fills the title, left icon, label, button text and explanation list from
 * that JSON, so it needs initData to have run first. On a positive server answer a dialog is
 * shown, and confirming it closes the screen with a result code.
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

public class UserWalletCodeActivity extends BaseActivity {
  /**
   * Raw page JSON taken from the "json" intent extra. It is null when the extra is absent.
   */
  private String jsonStr;

  @BindView(R.id.iv_topbar_left)
  ImageView ivTopbarLeft;
  @BindView(R.id.tv_label)
  TextView tvLabel;
  @BindView(R.id.et_code)
  EditText etCode;
  @BindView(R.id.btn_code)
  StateButton btnCode;
  @BindView(R.id.rv_prompt)
  RecyclerView rvPrompt;
  @BindView(R.id.topbar_underline)
  View topbarUnderline;
  @BindView(R.id.tv_topbar_title)
  TextView tvTopbarTitle;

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
  public void initView(Bundle savedInstanceState, View view) {
    ButterKnife.bind(this, view);
    tvLabel.setTextColor(Style.gray2);
    // Three colors are passed, one for each button state; the second and third states share
    // themeA2.
    btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
    btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
    topbarUnderline.setBackgroundColor(Style.gray4);
  }

  @Override
  public void doBusiness() {
    JSONObject json = JsonUtil.toJSONObject(jsonStr);
    String title = JsonUtil.getJsonData(json, "topbar.title");
    tvTopbarTitle.setText(title);
    String leftIcon = JsonUtil.getJsonData(json, "topbar.btn_left.icon");
    // The icon name from the JSON is mapped through the app style before it is loaded with a gray
    // tint.
    leftIcon = SkbApp.style.iconStr(leftIcon);
    CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);

    String label = JsonUtil.getJsonData(json, "content.label");
    tvLabel.setText(label);

    String btn = JsonUtil.getJsonData(json, "content.btn");
    btnCode.setText(btn);

    // The explanation text is itself a JSON array string. It is parsed a second time and handed to
    // PromptAdapter as one row per element.
    String jsStr = JsonUtil.getJsonData(json, "content.explain.text");
    JSONArray js = JsonUtil.toJSONArray(jsStr);

    rvPrompt.setLayoutManager(new LinearLayoutManager(this));
    PromptAdapter adapter = new PromptAdapter(this, js);
    rvPrompt.setAdapter(adapter);
  }

  /**
   * One handler serves both the top-bar back area, which closes the screen, and the submit button.
   */
  @OnClick({ R.id.ll_topbar_Left, R.id.btn_code })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_topbar_Left:
        finish();
        break;
      case R.id.btn_code:
        // The input is trimmed, so text made only of spaces counts as empty and stops before any
        // request is made.
        String data = etCode.getText().toString().trim();
        if (data.equals("")) {
          Alert.open("请输入充值码");
          return;
        } else {
          // The request body is a one-key object; for example, entering " AB12 " sends
          // {"code":"AB12"}.
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("code", data);
          String param = jsonObject.toJSONString();
          // The call is made under the current unit's key, so which server handler runs depends on
          // that unit.
          Api api = new Api(unit.unitKey, "check_code", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
              Log.e("TAG", "onResponse: " + success_result);
              JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
              // A response that does not parse to a JSON object is treated like a failure and only
              // shows an alert.
              if (jsonObject == null) {
                Alert.open("服务器忙");
              } else {
                JSONObject rt = jsonObject.getJSONObject("rt");
                // Success is read from the boolean "s" inside "rt". getBooleanValue yields false
                // when "s" is absent, which goes to the failure alert.
                boolean s = rt.getBooleanValue("s");
                if (s) {
                  new ConfirmDialog(UserWalletCodeActivity.this, R.style.AlertDialogStyle,
                      new ConfirmDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                      if (confirm) {
                        // Result code 17 is set before finishing so the calling screen can react.
                        // Dismissing the dialog without confirming leaves this screen open.
                        UserWalletCodeActivity.this.setResult(17);
                        UserWalletCodeActivity.this.finish();
                      }
                    }
                  })
                      .setTitle("提示")
                      .setDesc("充值成功")
                      .setPositiveButton("确认")
                      .show();
                } else {
                  Alert.open("充值失败");
                }
              }
            }

            @Override
            public void onError(String failed_result) {
              Alert.open("服务器忙");
            }
          });
          // The request is sent only after its callback is built. The response arrives later
          // through onResponse or onError.
          api.request();
        }
        break;
      default:
        break;
    }
  }
}
