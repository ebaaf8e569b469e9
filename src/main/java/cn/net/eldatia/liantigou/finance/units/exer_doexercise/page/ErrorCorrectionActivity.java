/*
 * Lets the user report a problem with one question, named by the "qId" extra, by ticking reasons,
 * typing feedback, or both. initData must run before initView, which builds the topbar, the reason
 * list and the input hint from the "correction" JSON. Submit starts disabled; onCheckedChanged and
 * onTextChanged keep it enabled only while at least one reason is ticked or the text is non-empty.
 * Tapping submit sends the ticked type codes and the typed text as a "submit_correction" request.
 * onResponse then shows the server message and closes the page on success.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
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
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.CorrectionAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.CorrectionBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder.CorrectionViewHolder;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 纠错页面
 */
public class ErrorCorrectionActivity extends BaseActivity implements ApiCallBack, CorrectionViewHolder.CheckedChangedListener, TextWatcher {


    /**
     * Views filled in by ButterKnife.bind in initView; several topbar parts (middle icon, tabs,
     * middle containers) are bound but not otherwise used by this page.
     */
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
    @BindView(R.id.activity_error_correction)
    LinearLayout activityErrorCorrection;
    @BindView(R.id.erv_checkbox)
    EasyRecyclerView ervCheckbox;
    @BindView(R.id.et_feedback)
    EditText etFeedback;

    /**
     * Question id sent as "qid" on submit; it is null if the bundle lacks the key.
     */
    private String qId;
    /**
     * Raw JSON describing the topbar texts, the reason rows and the input hint; it is parsed once,
     * in initView.
     */
    private String correctionData;

    @Override
    public void initData(Bundle bundle) {
        qId = bundle.getString("qId");
        correctionData = bundle.getString("correction");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_error_correction;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding has to come first because every later line uses the bound views.
        ButterKnife.bind(this, contentView);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityErrorCorrection.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);

        tvTopbarRight.setTextColor(colorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 1));
        ervCheckbox.addItemDecoration(itemDecoration);

        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        // Submit starts disabled; only onCheckedChanged and onTextChanged turn it back on.
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);
        ervCheckbox.setLayoutManager(new LinearLayoutManager(ErrorCorrectionActivity.this));
        // On the first pass the field is null, so a new adapter is created and attached; if
        // initView runs again on this instance, the existing adapter is kept and only refreshed.
        if (correctionAdapter == null) {
            correctionAdapter = new CorrectionAdapter(ErrorCorrectionActivity.this);
            ervCheckbox.setAdapter(correctionAdapter);
        } else {
            correctionAdapter.notifyDataSetChanged();
        }
        // The adapter forwards row checkbox changes to onCheckedChanged below.
        correctionAdapter.setCheckedChangedListener(this);

        // If the correction JSON yields null, the topbar keeps its layout texts and the list stays
        // empty.
        JSONObject correctionJsonObj = JsonUtil.toJSONObject(correctionData);
        if (correctionJsonObj != null) {
            // topbar, btn_left, btn_right and area_text are read without null checks, so the JSON
            // must contain them; only area_list may be absent.
            JSONObject topbar = correctionJsonObj.getJSONObject("topbar");
            String title = topbar.getString("title");
            tvTopbarTitle.setText(title);
            JSONObject btn_left = topbar.getJSONObject("btn_left");
            String iconStr = btn_left.getString("icon");
            iconStr = SkbApp.style.iconStr(iconStr);
            CommonUtil.bindImgWithColor(iconStr, Style.gray2, ivTopbarLeft);
            JSONObject btn_right = topbar.getJSONObject("btn_right");
            String text = btn_right.getString("text");
            tvTopbarRight.setText(text);
            JSONArray area_list = correctionJsonObj.getJSONArray("area_list");
            if (area_list != null) {
                // Each element maps onto CorrectionBean by key (text, type, isChecked); a row
                // without isChecked starts unticked.
                List<CorrectionBean> correctionBeanList = area_list.toJavaList(CorrectionBean.class);
                // Clearing first makes the list mirror area_list exactly instead of appending to
                // earlier rows.
                correctionAdapter.clear();
                correctionAdapter.addAll(correctionBeanList);
            }
            JSONObject area_text = correctionJsonObj.getJSONObject("area_text");
            String hint = area_text.getString("text");
            etFeedback.setHint(hint);

        }
        DensityUtil.dp2px(this, 5);
        // From here on, every text change re-evaluates whether submit is enabled.
        etFeedback.addTextChangedListener(this);
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Created in initView and read by the click and check handlers.
     */
    private CorrectionAdapter correctionAdapter;

    @Override
    public void reload(String options) {

    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String param) {

    }

    /**
     * Both topbar containers are wired to this method; the left one closes the page and the right
     * one submits.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                List<CorrectionBean> allData = correctionAdapter.getAllData();
                StringBuilder sb = new StringBuilder();
                List<Integer> types = new ArrayList<>();
                // Collects the type codes of ticked rows in list order; for example, rows with
                // types 1, 2 and 3, with 1 and 3 ticked, give [1, 3].
                for (int i = 0; i < allData.size(); i++) {
                    CorrectionBean correctionBean = allData.get(i);
                    boolean checked = correctionBean.isChecked;
                    if (checked) {
                        int type = correctionBean.type;
                        types.add(type);
                    }
                }
                // Each code is followed by a comma, so [1, 3] builds "1,3,"; with nothing ticked
                // the builder stays empty and type is sent as an empty string.
                for (int i = 0; i < types.size(); i++) {
                    Integer integer = types.get(i);
                    sb.append(integer).append(",");
                }
                // 多个类型以英文逗号分隔，去掉末尾多余的逗号
                if (types.size() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                String type = sb.toString();
                // The request body looks like {"qid": qId, "type": "1,3", "content": typed text};
                // content may be empty when only reasons are ticked.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("qid", qId);
                jsonObject.put("type", type);
                jsonObject.put("content", etFeedback.getText().toString());
                String param = jsonObject.toJSONString();
                // unit is inherited; this activity is passed as the callback, so the result
                // arrives in onResponse or onError.
                Api api = new Api(unit.unitKey, "submit_correction", param, this, this);
                // The loading indicator started here is stopped in both onResponse and onError.
                loading.start();
                api.request();
                break;
        }
    }

    /**
     * Back closes the page directly, the same as the left topbar button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResponse(String data, boolean canUseCache) {
        loading.finish();
        // Expects {"rt": {"s": bool, "d": {"msg": text}}}; rt and d are dereferenced without null
        // checks.
        JSONObject dataObj = JsonUtil.toJSONObject(data);
        JSONObject rt = dataObj.getJSONObject("rt");
        // getBooleanValue treats a missing s as false, in which case the page stays open.
        boolean s = rt.getBooleanValue("s");
        JSONObject d = rt.getJSONObject("d");
        String msg = d.getString("msg");
        // The message is shown whether or not the request succeeded, but only success closes the
        // page, so after a failure the user can edit and resubmit.
        Alert.open(msg);
        if (s)
            finish();

    }

    @Override
    public void onError(String errorMsg) {
        // After an error the page stays open with its ticks and text intact for another attempt.
        loading.finish();
        Alert.open(errorMsg);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<CorrectionBean> allData = correctionAdapter.getAllData();
        boolean isCHecked = false;
        // The scan stops at the first ticked row, since one is enough to allow submitting.
        for (int i = 0; i < allData.size(); i++) {
            CorrectionBean correctionBean = allData.get(i);
            boolean checked = correctionBean.isChecked;
            if (checked) {
                isCHecked = true;
                break;
            }
        }
        // Submit is disabled only when no row is ticked and the text is empty; for example, no
        // ticks with "abc" typed keeps it enabled. The container and its label are switched
        // together so the click target and the label state agree.
        if (!isCHecked && etFeedback.getText().length() <= 0) {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        } else {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * When the text is empty, submit stays enabled only if a reason is still checked.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's current text rather than s; any text enables submit without scanning
        // the rows.
        if (etFeedback.getText().length() > 0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            onCheckedChanged(null, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
