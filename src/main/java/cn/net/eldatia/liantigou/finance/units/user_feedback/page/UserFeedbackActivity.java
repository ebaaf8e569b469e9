/*
 * Shows the user feedback screen: a text box, a description and a list of buttons, all filled from
 * the unit's JSON data. Its top bar has a right button that submits the text. initView binds and
 * styles the views and creates the adapter. onConstructUnitData then reads the top-bar command,
 * the texts and the button list by dotted JSON paths, so the adapter must already exist. The text
 * watcher enables the submit button only while the box holds text. Submitting posts the trimmed
 * text to the unit's submit API, and on a successful response runs the same left-button command
 * that back navigation uses.
 */
package cn.net.eldatia.liantigou.finance.units.user_feedback.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.eldatia.liantigou.finance.units.user_feedback.adapter.UserFeedbackAdapter;
import cn.net.eldatia.liantigou.finance.units.user_feedback.model.FeedbackBtnBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class UserFeedbackActivity extends BaseActivity
        implements TextWatcher {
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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    /**
     * The left button, back presses and a successful submission all run this command with
     * btn_left_param.
     */
    private String btn_left_cmdType; // 左侧按钮命令类型
    private String btn_left_param;

    @BindView(R.id.activity_user_feedback)
    LinearLayout activityUserFeedback;
    /**
     * Set in initData and used in initView for the text box height; if it were still 0 there, the
     * box would get height 0.
     */
    private int screenHeight; // 手机屏幕高度

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.left_line)
    View leftLine;
    @BindView(R.id.right_line)
    View rightLine;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    private UserFeedbackAdapter userFeedbackAdapter;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer,
                                    String serverResData) {
        LogUtil.e("curUnitData       " + curUnitData);
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        // Dotted paths walk nested objects, here data, then topbar, then btn_left, then cmd_click,
        // then cmdType.
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.topbar.title");
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.topbar.btn_left.icon");
        // The icon name is mapped through the app style before it is tinted gray2 and shown.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(topbar_title);

        String btn_right_text = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.text");
        tvTopbarRight.setText(btn_right_text);

        String areaText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_text.text1");
        String areaText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_text.text2");
        etFeedback.setHint(areaText1);
        tvDescription.setText(areaText2);

        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
        LogUtil.e("area_list       " + area_list);
        // area_list is parsed as a JSON array, with each element becoming one FeedbackBtnBean.
        List<FeedbackBtnBean> btnBeanList = JsonUtil.toJSONArray(area_list, FeedbackBtnBean.class);
        if (btnBeanList != null) {
            // Entries of type qq_group2 are removed. The i-- makes the next element, which has
            // shifted into index i, still get checked. Example: with [a, qq_group2, qq_group2, b],
            // index 1 is removed twice and the list ends as [a, b].
            for (int i = 0; i < btnBeanList.size(); i++) {
                if ("qq_group2".equals(btnBeanList.get(i).type)) {
                    btnBeanList.remove(i);
                    i--;
                }
            }
            // Clearing first makes a repeated call replace the buttons instead of adding to them.
            userFeedbackAdapter.clear();
            userFeedbackAdapter.addAll(btnBeanList);
        }
    }

    @Override
    public void reload(String unitState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must run before any bound field is used below.
        ButterKnife.bind(this, view);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserFeedback.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);

        // 动态生成颜色选择器
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);

        // The top-bar right side shows text, not an icon, and acts as the submit button.
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        // 将控件设为不可点击
        llTopbarRight.setEnabled(false);
        // Starts disabled because the box is empty; onTextChanged switches both views on and off
        // from then on.
        tvTopbarRight.setEnabled(false);


        tvDescription.setTextSize(SkbApp.style.fontsize(28, false));
        tvDescription.setTextColor(Style.gray2);
        leftLine.setBackgroundColor(Style.gray3);
        rightLine.setBackgroundColor(Style.gray3);

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once; if initView runs again, the existing adapter is only
        // refreshed.
        if (userFeedbackAdapter == null) {
            userFeedbackAdapter = new UserFeedbackAdapter(this);
            ervBtn.setAdapter(userFeedbackAdapter);
        } else {
            userFeedbackAdapter.notifyDataSetChanged();
        }

        // 设置输入框高度
        ViewGroup.LayoutParams layoutParams = etFeedback.getLayoutParams();
        // A quarter of the screen height, so 1920 pixels gives a 480-pixel box.
        layoutParams.height = screenHeight / 4;
        etFeedback.setLayoutParams(layoutParams);
        // The activity itself watches the text to switch the submit button.
        etFeedback.addTextChangedListener(this);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }


    /**
     * 点击事件回调
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_topbar_right:
                // Trimmed, so text made only of spaces enables the button but is rejected here
                // with an alert.
                String feedbackContent = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedbackContent)) {
                    Alert.open("内容不能为空");
                    return;
                }
                // The request body has the form {"content": text}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", feedbackContent);
                // The request targets the submit action of the current unit's key.
                Api api = new Api(unit.unitKey, "submit", jsonObject.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        // Expects a response shaped {"rt":{"s":bool,"d":{"msg":text}}}; the
                        // message is shown whether or not s is true.
                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                        boolean s = rt.getBooleanValue("s");
                        String msg = rt.getJSONObject("d").getString("msg");
                        Alert.open(msg);
                        // Only a successful submission leaves the page, through the left-button
                        // command.
                        if (s) {
                            Pdu.cmd.run(UserFeedbackActivity.this, btn_left_cmdType, btn_left_param);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        // Stops the loading indicator and shows the failure text as it was
                        // received.
                        loading.finish();
                        Alert.open(failed_result);
                    }
                }, this);
                api.request();
                // Started right after the request call; both callbacks finish it.
                loading.start();
                break;
        }
    }

    /**
     * 监听返回按钮
     */
    @Override
    public void onBackPressed() {
        // Back runs the configured left-button command instead of the default activity finish.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    /**
     * Required by TextWatcher; onTextChanged alone drives the button state.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the untrimmed length, so any character, spaces included, enables submit.
        if (etFeedback.getText().length() > 0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }
    }

    /**
     * Required by TextWatcher and left empty.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
