/*
 * Form for creating or editing a shipping address. initData reads the action and type from the
 * unit's constructParam and the bundle. doBusiness either binds page data passed in as editData,
 * or fetches unit data, whose callback pulls out pages.address_edit and binds it. bindData sets
 * labels, hints and the top bar, and fills the fields from curData when one is given. Save checks
 * four fields, then sends a "save" request; on success with action "select", it hands the address
 * back through AtyManager. The region text comes from a BottomDialog picker through the listener
 * callbacks.
 */
package cn.net.eldatia.liantigou.finance.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.AddressBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.AtyManager;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_address.widget.AddressSelector;
import cn.net.eldatia.liantigou.finance.units.user_address.widget.BottomDialog;
import cn.net.eldatia.liantigou.finance.units.user_address.widget.OnAddressSelectedListener;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;
import cn.net.eldatia.liantigou.finance.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AddressEditActivity extends BaseActivity implements AddressSelector.OnDialogCloseListener, OnAddressSelectedListener {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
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
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.et_consignee)
    EditText etConsignee;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_region)
    TextView etRegion;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_default_des)
    TextView tvDefaultDes;
    @BindView(R.id.switch_default_address)
    SwitchButton switchDefaultAddress;
    @BindView(R.id.btn_save)
    StateButton btnSave;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_address_edit)
    LinearLayout activityAddressEdit;
    @BindView(R.id.ll_consignee)
    LinearLayout llConsignee;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_region)
    LinearLayout llRegion;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.tv_consignee_des)
    TextView tvConsigneeDes;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_phone_des)
    TextView tvPhoneDes;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.tv_region_des)
    TextView tvRegionDes;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.tv_address_des)
    TextView tvAddressDes;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.underline5)
    View underline5;

    /**
     * Created on the first tap on the region field and reused on later taps, so its styling is
     * applied only once.
     */
    private BottomDialog addressDialog;

    /**
     * Comes from constructParam "type" unless the bundle carries its own "type"; it is sent as
     * "type" in the save request.
     */
    private int submitType;
    private String editData;
    /**
     * This command and its parameter, below, are filled by bindData and run by both the top-left
     * button and the back key; they stay null until page data is bound.
     */
    private String topbarBtnLeftCmdType;
    private String topbarBtnLeftParam;
    /**
     * These four are set only when Save passes validation, and the response callback reads them to
     * build the returned AddressBean.
     */
    private String consignee;
    private String phone;
    private String region;
    private String address;
    /**
     * Null for a new address; set from curData when editing, and sent as "id" so the save targets
     * that record.
     */
    private String id;
    /**
     * Only the value "select" makes a successful save hand the address back; with any other value,
     * the page stays open after saving.
     */
    private String action;
    /**
     * AddressBean JSON used to prefill the form; if it is empty, the form starts blank.
     */
    private String curData;

    @Override
    public void reload(String options) {
        constructUnitData();
    }

    @Override
    public void initData(Bundle bundle) {
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        action = jsonObject.getString("action");
        // Example: constructParam type 1 and bundle type 2 give submitType 2; if the bundle has no
        // "type", getInt returns the default -1 and submitType stays 1.
        submitType = jsonObject.getIntValue("type");
        int type = bundle.getInt("type", -1);
        if (type != -1) {
            submitType = type;
        }
        editData = bundle.getString("editData");
        curData = bundle.getString("curData");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding has to come first, since every view field below is null until ButterKnife fills
        // it.
        ButterKnife.bind(this, view);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityAddressEdit.setBackgroundColor(Style.gray5);

        etConsignee.setTextSize(SkbApp.style.fontsize(32, false));
        etConsignee.setHintTextColor(Style.gray3);
        etConsignee.setTextColor(Style.black1);

        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);

        etRegion.setTextSize(SkbApp.style.fontsize(32, false));
        etRegion.setHintTextColor(Style.gray3);
        etRegion.setTextColor(Style.black1);

        etAddress.setTextSize(SkbApp.style.fontsize(32, false));
        etAddress.setHintTextColor(Style.gray3);
        etAddress.setTextColor(Style.black1);

        llConsignee.setBackgroundColor(Style.white1);
        llPhone.setBackgroundColor(Style.white1);
        llRegion.setBackgroundColor(Style.white1);
        llAddress.setBackgroundColor(Style.white1);
        llDefault.setBackgroundColor(Style.white1);

        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);
        underline5.setBackgroundColor(Style.gray4);

        tvDefaultDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvAddressDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvConsigneeDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvRegionDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvPhoneDes.setTextSize(SkbApp.style.fontsize(32, false));

        switchDefaultAddress.setTintColor(Style.themeA1);

        btnSave.setTextSize(SkbApp.style.fontsize(36, false));
        btnSave.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnSave.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
    }

    @Override
    public void doBusiness() {
        // Page data passed in as editData is bound at once and no unit-data fetch is made;
        // otherwise binding waits for onConstructUnitData.
        if (TextUtils.isEmpty(editData)) {
            constructUnitData();
        } else {
            JSONObject editJsonObj = JsonUtil.toJSONObject(editData);
            bindData(editJsonObj);
        }

    }


    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Expects the unit data in the shape data.pages.address_edit; every level on that path has
        // to be present.
        JSONObject editJsonObj = JsonUtil.toJSONObject(curUnitData).getJSONObject("data").getJSONObject("pages").getJSONObject("address_edit");
        bindData(editJsonObj);
    }

    private void bindData(JSONObject editJsonObj) {
        // Stored for onClick and onBackPressed, so both the left button and the back key run
        // whatever command the page data defines.
        topbarBtnLeftCmdType = JsonUtil.getJsonData(editJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbarBtnLeftParam = JsonUtil.getJsonData(editJsonObj, "topbar.btn_left.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(editJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);

        String btn_left_icon = JsonUtil.getJsonData(editJsonObj, "topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        //----表单----
        JSONObject formFieldsJsonObj = editJsonObj.getJSONObject("form_fields");
        // form_fields must hold consignee, phone, region, address and default objects, each with a
        // "label"; all but default also need a "placeholder".
        JSONObject consigneeJsonObj = formFieldsJsonObj.getJSONObject("consignee");
        String consigneeLabel = consigneeJsonObj.getString("label");
        String consigneePlaceholder = consigneeJsonObj.getString("placeholder");
        // Each label is shown with a colon added, e.g. label "Name" appears as "Name:".
        tvConsigneeDes.setText(consigneeLabel + ":");
        etConsignee.setHint(consigneePlaceholder);

        JSONObject phoneJsonObj = formFieldsJsonObj.getJSONObject("phone");
        String phoneLabel = phoneJsonObj.getString("label");
        String phonePlaceholder = phoneJsonObj.getString("placeholder");
        tvPhoneDes.setText(phoneLabel + ":");
        etPhone.setHint(phonePlaceholder);

        JSONObject regionJsonObj = formFieldsJsonObj.getJSONObject("region");
        String regionLabel = regionJsonObj.getString("label");
        String regionPlaceholder = regionJsonObj.getString("placeholder");
        tvRegionDes.setText(regionLabel + ":");
        // The region field is a TextView filled by the picker; its placeholder is set as a hint so
        // it is never read back as the region.
        etRegion.setHint(regionPlaceholder);

        JSONObject addressJsonObj = formFieldsJsonObj.getJSONObject("address");
        String addressLabel = addressJsonObj.getString("label");
        String addressPlaceholder = addressJsonObj.getString("placeholder");
        tvAddressDes.setText(addressLabel + ":");
        etAddress.setHint(addressPlaceholder);

        JSONObject defaultJsonObj = formFieldsJsonObj.getJSONObject("default");
        String defaultLabel = defaultJsonObj.getString("label");
        tvDefaultDes.setText(defaultLabel + ":");

        //---底部按钮---
        JSONObject btn_submitJsonObj = editJsonObj.getJSONObject("btn_submit");
        String btnSubmitLabel = btn_submitJsonObj.getString("label");
        btnSave.setText(btnSubmitLabel);

        // Edit mode: the fields are filled from the stored address, and its id is kept for the
        // save request.
        if (!TextUtils.isEmpty(curData)) {
            AddressBean addressBean = JsonUtil.toJSONObject(curData, AddressBean.class);
            id = addressBean.id;
            etConsignee.setText(addressBean.consignee);
            etPhone.setText(addressBean.phone);
            // Commas are removed so the stored text matches the picker's output, which joins the
            // parts with no separator; e.g. "P,C,X" becomes "PCX".
            String text = addressBean.text.replace(",", "");
            etRegion.setText(text);
            etAddress.setText(addressBean.address);
            switchDefaultAddress.setChecked(addressBean.defaultX == 1);

            int defaultX = addressBean.defaultX;//是否是默认收货地址
            // An address that is already the default hides the default row, so it can't be
            // switched off; the switch stays checked, so a save still sends default 1.
            if (defaultX == 1) {
                llDefault.setVisibility(View.GONE);
            }

        }
    }

    @OnClick({2131755393, 2131755240, 2131755248, 2131755252, 2131755242})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the region text opens the picker instead of a keyboard, since the field is a
            // TextView.
            case R.id.et_region:
                openAddressDialog();
                break;
            case R.id.ll_default:
                // Tapping anywhere on the default row flips the switch.
                boolean checked = switchDefaultAddress.isChecked();
                switchDefaultAddress.setChecked(!checked);
                break;
            case R.id.btn_save:
                // Fields are checked in order: consignee, phone, region, then address. The first
                // one empty after trimming shows its alert and stops, so nothing is sent; input of
                // only spaces counts as empty.
                consignee = etConsignee.getText().toString().trim();
                if (TextUtils.isEmpty(consignee)) {
                    Alert.open("收货人不能填写为空");
                    return;
                }

                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Alert.open("联系电话不能填写为空");
                    return;
                }

                region = etRegion.getText().toString().trim();
                if (TextUtils.isEmpty(region)) {
                    Alert.open("所在地区不能填写为空");
                    return;
                }

                address = etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    Alert.open("详细地址不能填写为空");
                    return;
                }

                //保存地址
                JSONObject paramJsonObj = new JSONObject();
                paramJsonObj.put("id", id);//编辑地址时的id
                paramJsonObj.put("type", submitType);
                paramJsonObj.put("consignee", consignee);
                paramJsonObj.put("phone", phone);
                paramJsonObj.put("code", null);
                paramJsonObj.put("text", region);
                paramJsonObj.put("address", address);
                paramJsonObj.put("default", switchDefaultAddress.isChecked() ? 1 : 0);
                // The request is tied to this unit's key and the "save" action, and its callback
                // handles the reply.
                Api api = new Api(unit.unitKey, "save", paramJsonObj.toJSONString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String response, boolean isServer) {
                        // Finished on every reply and in onError as well, so the loading indicator
                        // started before the request is always closed.
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(response);
                        // A reply that won't parse as JSON gets a generic server-busy alert.
                        if (jsonObject == null) {
                            Alert.open("服务器忙");
                        } else {
                            JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
                            // rt.s true means the save succeeded; otherwise the message at
                            // rt.d.msg is shown.
                            boolean status = rtJsonObj.getBooleanValue("s");
                            if (status) {
                                if ("select".equals(action)) {//通过选择
                                    AddressBean addressBean = new AddressBean();
                                    addressBean.address = address;
                                    addressBean.consignee = consignee;
                                    addressBean.phone = phone;
                                    addressBean.text = region;
                                    // A new address has its id from the server.
                                    addressBean.id = id == null ? JsonUtil.getJsonData(rtJsonObj, "d.id") : id;
                                    addressBean.defaultX = switchDefaultAddress.isChecked() ? 1 : 0;
                                    String options = JSON.toJSONString(addressBean);
                                    // This activity's own intent carries the result: action
                                    // "reload" and options, which holds the saved address as
                                    // AddressBean JSON. It is passed to
                                    // AtyManager.removeUnitActivity along with the unit key.
                                    Intent data = getIntent();
                                    data.putExtra("action", "reload");
                                    data.putExtra("options", options);

                                    AtyManager.getInstance().removeUnitActivity(unit.unitKey, data);

                                }
                            } else {
                                String msg = rtJsonObj.getJSONObject("d").getString("msg");
                                Alert.open(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        loading.finish();
                        Alert.open(error);
                    }

                }, this);
                // Loading starts before the request is sent, so even a fast reply finds it running
                // when it calls finish.
                loading.start();
                api.request();
                break;
            case R.id.ll_topbar_Left:
                // Runs the same command as onBackPressed; before bindData it gets null for both
                // the type and the parameter.
                Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
                break;


        }
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
    }


    /**
     * The first call builds the dialog, wires this activity as both the selection listener and the
     * close listener, and styles it; later calls only show it again.
     */
    private void openAddressDialog() {
        if (addressDialog != null) {
            addressDialog.show();
        } else {
            addressDialog = new BottomDialog(this);
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setDialogDismisListener(this);
            addressDialog.setTextSize(14);
            addressDialog.setIndicatorBackgroundColor(Style.themeA1);
            addressDialog.setTextSelectedColor(Style.gray1);
            addressDialog.setTextUnSelectedColor(Style.themeA1);
            addressDialog.show();
        }

    }

    @Override
    public void dialogclose() {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }


    @Override
    public void onAddressSelected(String province, String city, String county, String street) {
        // The parts are joined with no separator; e.g. "P", "C", "X" and "S" give "PCXS". This
        // matches how curData's text is shown once its commas are removed.
        etRegion.setText(province + city + county + street);
        this.dialogclose();
    }


}
