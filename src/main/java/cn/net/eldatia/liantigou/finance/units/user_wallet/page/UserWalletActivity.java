/*
 * Shows the user's wallet page, built from unit data instead of fixed text. initView binds the
 * views and applies the app's colours and font sizes. doBusiness then asks for unit data, and
 * onConstructUnitData parses it, fills the balance area, the one or two extra amounts, the buttons
 * and the coupon row, and stores the commands and JSON pages that later clicks need. A click
 * either runs a stored command through Pdu.cmd or opens the detail, code or draw screen with the
 * unit and a JSON page. The code and draw screens are started for result, and a matching result
 * reloads the data from LOCAL, which fills every view again.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.RotateTransformation;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 我的钱包Activity
 */

public class UserWalletActivity extends BaseActivity {

    /**
     * Set in onConstructUnitData and read only by onClick and onBackPressed, so these hold null
     * until the first data has been parsed.
     */
    private String coupon_cmdType;
    private String coupon_param;
    private String recharge_cmdType;
    private String recharge_param;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * JSON text of the detail, code and draw pages, passed on unparsed to the screens that use
     * them.
     */
    private String page_detail;
    private String codeJson;
    private String drawJson;
    /**
     * Filled by ButterKnife.bind in initView; every use below depends on that call having run
     * first.
     */
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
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
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.btn_balance)
    StateButton btnBalance;
    @BindView(R.id.btn_code)
    StateButton btnCode;
    @BindView(R.id.btn_draw)
    StateButton btnDraw;
    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.activity_user_wallet)
    LinearLayout activityMyWallet;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because each styling call below uses the bound views.
        ButterKnife.bind(this, contentView);
        // Each text size given here comes from SkbApp.style.fontsize and not straight from the
        // number passed in.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityMyWallet.setBackgroundColor(Style.white1);
        // The right side of the top bar shows text, not an icon. Its colour list uses themeA1 for
        // the first state and gray3 for the other two.
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1,
                Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);

        tvLabel.setTextColor(Style.gray2);
        tvLabel.setTextSize(SkbApp.style.fontsize(28, false));
        tvCurrency.setTextColor(Style.themeA1);
        tvCurrency.setTextSize(SkbApp.style.fontsize(28, false));
        tvMoney.setTextColor(Style.themeA1);
        tvMoney.setTextSize(SkbApp.style.fontsize(90, false));

        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(28, false));
        tvMoney2.setTextColor(Style.black1);
        tvMoney2.setTextSize(SkbApp.style.fontsize(28, false));

        tvLabel3.setTextColor(Style.gray2);
        tvLabel3.setTextSize(SkbApp.style.fontsize(28, false));
        tvMoney3.setTextColor(Style.black1);
        tvMoney3.setTextSize(SkbApp.style.fontsize(28, false));

        // All three buttons share one scheme: a themeA1 background with white text in the first
        // state, and themeA2 with themeA3 text in the other two.
        btnBalance.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBalance.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        btnDraw.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnDraw.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        tvCouponLabel.setTextColor(Style.themeA1);
        tvCouponLabel.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        // Asks for the unit data; the views are filled when onConstructUnitData receives it.
        constructUnitData();

    }
    @Override
    @SuppressLint("CheckResult")
    public void onConstructUnitData(String curUnitData, boolean isServer,
                                    String serverResData) {
        // Values are read by dotted paths in curUnitData. data.pages.main drives this screen,
        // while detail, code and draw are kept as raw JSON text for the screens opened by clicks.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        // page
        page_detail = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail");
        String page_mian = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main");
        codeJson = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.code");
        drawJson = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.draw");
        JSONObject pageMianJsonObj = JsonUtil.toJSONObject(page_mian);
        // topbar
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageMianJsonObj,
                "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageMianJsonObj,
                "topbar.btn_left.cmd_click.param");


        String topbar_title = JsonUtil.getJsonData(pageMianJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);

        // iconStr maps the configured icon to the string passed to bindImgWithColor. The same
        // string is loaded again at the end of this method for the coupon arrow.
        String btn_left_icon = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);

        // In the top bar the icon is tinted gray2; the arrow copy below is tinted themeA1 instead.
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String btn_right_text = JsonUtil.getJsonData(pageMianJsonObj,
                "topbar.btn_right.text");
        tvTopbarRight.setText(btn_right_text);

        // area1
        String currency = JsonUtil.getJsonData(pageMianJsonObj,
                "area1.currency");

        String label = JsonUtil.getJsonData(pageMianJsonObj,
                "area1.label");
        String money = JsonUtil.getJsonData(pageMianJsonObj,
                "area1.money");
        // The amount passes through Pdu.dp.str before it is shown, and so does each area2 amount.
        money = Pdu.dp.str(money);

        tvLabel.setText(label);
        tvCurrency.setText(currency);
        tvMoney.setText(money);

        // area2
        String area2 = JsonUtil.getJsonData(pageMianJsonObj, "area2");
        JSONArray area2JsonArray = JsonUtil.toJSONArray(area2);
        JSONObject area2JsonObj = area2JsonArray.getJSONObject(0);
        String currency2 = area2JsonObj.getString("currency");
        String label2 = area2JsonObj.getString("label");
        String money2 = area2JsonObj.getString("money");
        money2 = Pdu.dp.str(money2);
        tvLabel2.setText(label2);
        tvMoney2.setText(currency2 + money2);
        if (area2JsonArray.size() > 1) {
            JSONObject area2JsonObj2 = area2JsonArray.getJSONObject(1);
            String currency3 = area2JsonObj2.getString("currency");
            String label3 = area2JsonObj2.getString("label");
            String money3 = area2JsonObj2.getString("money");
            money3 = Pdu.dp.str(money3);
            tvLabel3.setText(label3);
            tvMoney3.setText(currency3 + money3);
        }

        // btnlist
        String btnlist = JsonUtil.getJsonData(pageMianJsonObj, "btnlist");
        // Only coupon and recharge carry commands. Code and draw supply labels only, because their
        // clicks open local screens with codeJson and drawJson.
        JSONObject btnlistJsonObj = JsonUtil.toJSONObject(btnlist);
        coupon_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.cmdType");
        coupon_param = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.param");
        recharge_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.cmdType");
        recharge_param = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.param");

        String recharge_label = JsonUtil.getJsonData(btnlistJsonObj, "recharge.label");
        btnBalance.setText(recharge_label);

        String codeLabel = JsonUtil.getJsonData(btnlistJsonObj, "code.label");
        // The code button is only ever made visible here, for a non-empty label; an empty label
        // leaves its visibility unchanged.
        if (!codeLabel.equals("")) {
            btnCode.setText(codeLabel);
            btnCode.setVisibility(View.VISIBLE);
        }

        String drawLabel = JsonUtil.getJsonData(btnlistJsonObj, "draw.label");
        if (!drawLabel.equals("")) {
            // The draw button also needs the stored value p.user.distribution.is_factor to be
            // anything other than "0". When it is "0", the button's visibility is left as it was.
            String is_factor = Pdu.dp.get("p.user.distribution.is_factor");
            if(!is_factor.equals("0")) {
                btnDraw.setText(drawLabel);
                btnDraw.setVisibility(View.VISIBLE);
            }
        }

                String coupon_label = JsonUtil.getJsonData(btnlistJsonObj, "coupon.label");
        tvCouponLabel.setText(coupon_label);

        // The coupon row arrow reuses the top-bar left icon. It is loaded as a bitmap, turned 180
        // degrees by RotateTransformation and tinted themeA1, so it faces the opposite way from
        // the top-bar icon.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 180f));
        // 加载图标
        Glide.with(SkbApp.getmContext()).asBitmap().load(btn_left_icon)
                .apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                ivArrowR.setImageDrawable(tint_drawable);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the left top-bar button, and the default back
        // handling is not called.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A recharge code or a withdrawal went through (17): the balance is shown again.
        if (requestCode == 0x10 && resultCode == 17) {
            // reload does not read its param.
            reload("");
        }
    }

    @Override
    public void reload(String param) {
        // Rebuilds from LOCAL instead of using the no-argument call in doBusiness.
        // onConstructUnitData then refills the views and the stored commands.
        constructUnitData(LOCAL);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.btn_balance, R.id.btn_code, R.id.btn_draw, R.id.ll_area_coupon})
    public void onClick(View view) {
        // The coupon row is ll_area_coupon; any id not handled below does nothing.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // 左边按钮
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_topbar_right:
                // 跳转到明细
                Intent intent = new Intent(this, UserWalletDetailActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("page_detail", page_detail);
                startActivity(intent);
                break;
            case R.id.btn_balance:
                // 充值
                Pdu.cmd.run(this, recharge_cmdType, recharge_param);
                break;
            case R.id.btn_code:
                Intent intent1 = new Intent(this, UserWalletCodeActivity.class);
                intent1.putExtra("unit", unit);
                intent1.putExtra("json", codeJson);
                // Request code 0x10 links this launch to onActivityResult, which reloads the page
                // when the result code is 17.
                startActivityForResult(intent1, 0x10);
                break;
            case R.id.btn_draw:
                Intent intent2 = new Intent(this, UserWalletDrawActivity.class);
                intent2.putExtra("unit", unit);
                intent2.putExtra("json", drawJson);
                // Uses the same request code as the code screen, so a result of 17 from either
                // screen triggers the reload.
                startActivityForResult(intent2, 0x10);

                break;
            case R.id.ll_area_coupon:
                Pdu.cmd.run(this, coupon_cmdType, coupon_param);
                break;
        }
    }
}
