/*
 * Shows a guide page for one identity item, in one of two layouts chosen by whether the user
 * already qualifies. initData reads the item key `no` and the qualification flag. initView styles
 * the bound views and builds a bottom popup that lists cases. doBusiness calls constructUnitData,
 * whose callback onConstructUnitData fills the page from the unit data and the stored item record,
 * using either the detail page or the buy page. Picking a case in the popup sets caseId and the
 * price line, and the buy click injects caseId into the command parameters; the coupon button
 * posts a request and relabels itself once the coupon is owned.
 */
package cn.net.eldatia.liantigou.finance.units.user_identity.page;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import cn.net.eldatia.liantigou.finance.model.IntroBean;
import cn.net.eldatia.liantigou.finance.model.ShoppingGuideCaseBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.adapter.RotateTransformation;
import cn.net.eldatia.liantigou.finance.ui.adapter.ShoppingGuideCaseAdapter;
import cn.net.eldatia.liantigou.finance.ui.adapter.ShoppingGuidePagerAdapter;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.EasyShapeUtils;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.ScrollableHelper;
import cn.net.eldatia.liantigou.finance.widgets.ScrollableLayout;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * 用户标识进入后的导购页
 */
public class UserIdentityShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.activity_user_identity)
    RelativeLayout activityUserIdentity;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    /**
     * The case list shown inside the popup; it is inflated by hand in initView rather than bound,
     * and gets its adapter in onConstructUnitData.
     */
    private EasyRecyclerView ervCase;
    /**
     * Created in initView; onClick, onItemClick and onDestroy all use it without a null check, so
     * initView must run first.
     */
    private PopupWindow popupWindow;
    /**
     * Created the first time a non-empty intro list arrives; the page change listener reads its
     * fragment list, so swipes only happen after it exists.
     */
    private ShoppingGuidePagerAdapter userQuestionSetSGPagerAdapter;
    /**
     * Command type and parameter for the left top bar button, read from the current page JSON; the
     * back key runs the same pair.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Command for the buy button; the JSON path differs between the detail page and the buy page,
     * and onClick rewrites the parameter when the user is not qualified.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    private ShoppingGuideCaseAdapter userQuestionSetSGAdapter;
    /**
     * Value of the record's "associated_no"; the buy click sends it as "product", or null when it
     * is empty.
     */
    private String productNo = "";
    /**
     * Id of the selected case; it stays empty until a default case or a popup click calls
     * setAreaBuyInfo.
     */
    private String caseId = "";
    /**
     * Decides which page branch onConstructUnitData builds and how the buy click runs; it is set
     * in initData and rechecked in reload.
     */
    private boolean isQualified;
    /**
     * Item key read from the unit's construct parameter; it is used for the qualification check
     * and the stored record key.
     */
    private String no;
    /**
     * Pixel sizes for the price spans in setAreaBuyInfo, computed once in initData.
     */
    private int px22;
    private int px24;
    private int px36;
    /**
     * Coupon code and limit from the record's "coupon_got" object; submit_buy_coupon sends them as
     * "code" and "limit".
     */
    private String c_no;
    private String limit;
    private MyCouponModel model;
    /**
     * True once the model reports the coupon as owned; the coupon click does nothing while it is
     * true.
     */
    private boolean isGetCoupon = false;
    private String coupontext;
    private String iconCoupons;


    @Override
    public void initData(Bundle bundle) {
        // The style's scaled sizes are in sp, but AbsoluteSizeSpan with a plain int takes pixels,
        // so each size is converted to px here for later span use.
        int fontsize22 = SkbApp.style.fontsize(22, false);
        int fontsize24 = SkbApp.style.fontsize(24, false);
        int fontsize36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, fontsize22);
        px24 = DensityUtil.sp2px(this, fontsize24);
        px36 = DensityUtil.sp2px(this, fontsize36);
        // The unit's construct parameter is parsed only to pull out `no`; submit_buy_coupon parses
        // it again to build its request.
        String constructParam = unit.constructParam;
        JSONObject constructParamJson = JsonUtil.toJSONObject(constructParam);
        no = JsonUtil.getJsonData(constructParamJson, "no");
        // The result is cached in isQualified; reload must refresh it, because onConstructUnitData
        // branches on it.
        isQualified = CommonUtil.checkQualification("identity", no);
        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_identity_shopping_guide;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        // TextView.setTextSize(float) takes sp, so the style's size is passed straight through
        // here, unlike the span sizes converted to px in initData.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserIdentity.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel2.setTextColor(Style.gray2);
        tvText1.setTextSize(SkbApp.style.fontsize(36, false));
        tvText1.setTextColor(Style.red1);
        tvText2.setTextSize(SkbApp.style.fontsize(24, false));
        tvText2.setTextColor(Style.gray2);

        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab titles use themeA1 when selected and gray1 otherwise, matching the indicator colour
        // set just above.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // On each page change the root scrollable layout is pointed at the new fragment, so
            // the header collapses along with that page's own list. The cast requires every
            // fragment in the pager adapter to implement ScrollableContainer.
            @Override
            public void onPageSelected(int position) {
                //设置当前内容的slHelper
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // The shared back icon, rotated 90 degrees and tinted gray2, serves as the arrow beside
        // the case selector.
        String back_url = SkbApp.style.icon("back");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 90));
        // Glide delivers the bitmap asynchronously into this target, so the arrow image appears
        // after loading finishes.
        Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable1 = DrawableUtil.bitmap2drawable(resource);
                Drawable drawable2 = DrawableUtil.tintDrawable(drawable1, Style.gray2);
                ivArrowT.setImageDrawable(drawable2);
            }
        });

        // The case list is fixed at half the screen height, for example 1920 px becomes 960 px, so
        // the popup does not cover the whole screen.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        View caseView = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) caseView.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are 0.5 dp in gray4 with no side insets, and are also drawn around the header
        // added later.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);

        // The popup spans the full width and takes its height from the case view, whose list has
        // the fixed half-screen height.
        popupWindow = new PopupWindow(caseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable and focusable, so taps
        // outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Undoes the 0.5 window alpha applied when onClick shows the popup; every way of closing
        // the popup passes through here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });


    }

    @Override
    public void doBusiness() {
        // The unit data arrives later through onConstructUnitData, which does all the view
        // filling.
        constructUnitData();
    }


    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject unitDataJson = JsonUtil.toJSONObject(unitData);
        // The item record is read from `Pdu.dp` under "p.identity." plus `no`, for example
        // "p.identity.12" when `no` is "12". If it does not parse to an object, nothing on the
        // page is filled.
        String questionSetData = Pdu.dp.get("p.identity." + no);
        final JSONObject questionSetDataJson = JsonUtil.toJSONObject(questionSetData);
        if (questionSetDataJson != null) {
            this.productNo = JsonUtil.getJsonData(questionSetDataJson, "associated_no");

            String questionName = JsonUtil.getJsonData(questionSetDataJson, "name");
            tvTitle.setText(questionName);
            String questionIntro = JsonUtil.getJsonData(questionSetDataJson, "subtitle");

            tvSubtitle.setText(questionIntro);
            // An empty subtitle hides the subtitle text and shows tv_subtitlev in its place.
            if (questionIntro.equals("")) {
                tvSubtitle.setVisibility(View.GONE);

                tv_subtitlev.setVisibility(View.VISIBLE);
            }
            String pageData;
            // A qualified user sees the detail page: no tags and the second left buy area, which
            // shows text1 and text2 instead of the case price.
            if (isQualified) {
                llTags.setVisibility(View.GONE);
                llAreaBuyLeft.setVisibility(View.GONE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);

                pageData = JsonUtil.getJsonData(unitDataJson, "data.pages.detail");
                JSONObject pageDataJson = JsonUtil.toJSONObject(pageData);


                String text1 = JsonUtil.getJsonData(pageDataJson, "area_buy.text_left.text1");
                String text2 = JsonUtil.getJsonData(pageDataJson, "area_buy.text_left.text2");

                tvText1.setText(text1);
                // Only server-backed data carries the response; when its "rt" object has "s" true,
                // the value of "d.expiry" is appended directly after text2 with no separator.
                if (isServer) {
                    JSONObject serverResDataJson = JsonUtil.toJSONObject(serverResData);
                    JSONObject rt = serverResDataJson.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONObject d = rt.getJSONObject("d");
                        String expiry = d.getString("expiry");
                        tvText2.setText(text2 + expiry);
                    } else {
                        tvText2.setText(text2);
                    }
                } else {
                    tvText2.setText(text2);
                }
                // On the detail page the button's command sits directly under "cmd_click"; on the
                // buy page it sits under "product.cmd_click".
                String btn_right = JsonUtil.getJsonData(pageDataJson, "area_buy.btn_right");
                JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);
                buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "cmd_click.param");

                String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "label");
                btnBuy.setText(buy_btn_right_label);
            } else {
                // An unqualified user sees the buy page: tag row, case selector and prompt, all
                // driven by flags in the item record.
                llTags.setVisibility(View.VISIBLE);
                llAreaBuyLeft.setVisibility(View.VISIBLE);
                llAreaBuyLeft2.setVisibility(View.GONE);

                pageData = JsonUtil.getJsonData(unitDataJson, "data.pages.buy");
                JSONObject pageDataJson = JsonUtil.toJSONObject(pageData);

                // The record's "coupon" flag shows or hides the coupon tag; its icon and label
                // come from the page data.
                boolean isCoupon = questionSetDataJson.getBooleanValue("coupon");
                if (isCoupon) {
                    tvLabel1.setVisibility(View.VISIBLE);
                    ivIcon1.setVisibility(View.VISIBLE);
                    String tagCouponIcon = JsonUtil.getJsonData(pageDataJson, "area_info.tags.coupon.icon");
                    tagCouponIcon = SkbApp.style.iconStr(tagCouponIcon);
                    String tagCouponLabel = JsonUtil.getJsonData(pageDataJson, "area_info.tags.coupon.label");
                    tvLabel1.setText(tagCouponLabel);
                    CommonUtil.bindImgWithColor(tagCouponIcon, Style.gray2, ivIcon1);
                } else {
                    tvLabel1.setVisibility(View.GONE);
                    ivIcon1.setVisibility(View.GONE);
                }


                // The coupon box appears only when the record has a "coupon_got" object; its code
                // and limit are kept for submit_buy_coupon.
                JSONObject couponsObject = questionSetDataJson.getJSONObject("coupon_got");
                if (couponsObject != null) {
                    coupontext = JsonUtil.getJsonData(unitDataJson, "data.pages.buy.area_info.coupons.text");
                    iconCoupons = JsonUtil.getJsonData(unitDataJson, "data.pages.buy.area_info.coupons.icon");
                    llCoupons.setVisibility(View.VISIBLE);
                    iconCoupons = SkbApp.style.iconStr(iconCoupons);
                    CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                    tvCouponsDesc.setText(couponsObject.getString("text"));
                    tvGetCoupon.setText(coupontext);
                    tvGetCoupon.setTextColor(Style.themeA1);
                    EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
                    EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));
                    c_no = couponsObject.getString("c_no");
                    limit = couponsObject.getString("limit");
                    // Ownership is taken from the local coupon model rather than the page data, so
                    // returning to the page after claiming shows the claimed label.
                    isGetCoupon = model.checkPossessCoupon(c_no);
                    if (isGetCoupon) {
                        tvGetCoupon.setText("已领取");
                    } else {
                        tvGetCoupon.setText(coupontext);
                    }
                } else {
                    llCoupons.setVisibility(View.GONE);
                }

                boolean isExpress = questionSetDataJson.getBooleanValue("express");
                if (isExpress) {
                    tvLabel2.setVisibility(View.VISIBLE);
                    ivIcon2.setVisibility(View.VISIBLE);
                    String tagExpressIcon = JsonUtil.getJsonData(pageDataJson, "area_info.tags.express.icon");
                    tagExpressIcon = SkbApp.style.iconStr(tagExpressIcon);
                    String tagExpressLabel = JsonUtil.getJsonData(pageDataJson, "area_info.tags.express.label");
                    tvLabel2.setText(tagExpressLabel);
                    CommonUtil.bindImgWithColor(tagExpressIcon, Style.gray2, ivIcon2);
                } else {
                    tvLabel2.setVisibility(View.GONE);
                    ivIcon2.setVisibility(View.GONE);
                }
                // With both tags off, the whole tag row is hidden, overriding the VISIBLE set at
                // the start of this branch.
                if (!isCoupon && !isExpress) {
                    llTags.setVisibility(View.GONE);
                }

                // A missing prompt is normalised to an empty string, so the test below only checks
                // for emptiness.
                String prompt = questionSetDataJson.getString("prompt");
                if(prompt==null){
                    prompt = "";
                }
                // A prompt box replaces the three spacer lines, so they are hidden while it shows;
                // without a prompt the spacers keep their default visibility.
                if (!prompt.equals("")) {
                    llPrompt.setVisibility(View.VISIBLE);
                    blankLineTopline.setVisibility(View.GONE);
                    blankLine.setVisibility(View.GONE);
                    blankLineUnderline.setVisibility(View.GONE);
                    // Literal backslash-n pairs in the stored text become real line breaks, so
                    // "a\nb" written with a backslash shows on two lines.
                    tvPrompt.setText(prompt.replace("\\n", "\n"));

                    String promptIcon = JsonUtil.getJsonData(unitDataJson, "data.pages.buy.area_info.prompt.icon_prompt");
                    promptIcon = SkbApp.style.iconStr(promptIcon);
                    String promptBgIcon = JsonUtil.getJsonData(unitDataJson, "data.pages.buy.area_info.prompt.icon_backgroud");
                    promptBgIcon = SkbApp.style.iconStr(promptBgIcon);
                    CommonUtil.bindImgWithColor(promptIcon, Style.themeA1, ivPrompt);
                    // The prompt background arrives asynchronously and is applied to the box when
                    // ready.
                    Glide.with(SkbApp.getmContext()).asBitmap().load(promptBgIcon).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            llPromptBg.setBackground(drawable);
                        }
                    });
                }

                String area_case_title = JsonUtil.getJsonData(pageDataJson, "area_case.title");
                String area_case_icon = JsonUtil.getJsonData(pageDataJson, "area_case.icon");
                String area_case_currency = JsonUtil.getJsonData(pageDataJson, "area_case.currency");
                // The case adapter is built once, with the icon and currency from the first
                // construction; later constructions only notify it, so a changed icon or currency
                // is not picked up.
                if (userQuestionSetSGAdapter == null) {
                    userQuestionSetSGAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
                    ervCase.setAdapter(userQuestionSetSGAdapter);
                } else {
                    userQuestionSetSGAdapter.notifyDataSetChanged();
                }


                userQuestionSetSGAdapter.setOnItemClickListener(this);
                // Old headers are removed before the title header is added, so repeated
                // constructions, such as after reload, do not stack headers.
                userQuestionSetSGAdapter.removeAllHeader();
                userQuestionSetSGAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                        TextView tvHeadTitle = (TextView) view.findViewById(R.id.tv_head_title);
                        tvHeadTitle.setText(area_case_title);
                        tvHeadTitle.setTextColor(Style.black1);
                        tvHeadTitle.setTextSize(SkbApp.style.fontsize(36, false));
                        return view;
                    }

                    @Override
                    public void onBindView(View headerView) {
                        ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                    }
                });

                // The case list replaces the adapter's data. Every case flagged defaultX calls
                // setAreaBuyInfo, so with several defaults the last one sets caseId and the price;
                // with none, the previous caseId and price remain.
                String case_list = JsonUtil.getJsonData(questionSetDataJson, "case_list");
                if (!TextUtils.isEmpty(case_list)) {
                    JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);
                    List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
                    userQuestionSetSGAdapter.clear();
                    userQuestionSetSGAdapter.addAll(caseBeanList);
                    for (ShoppingGuideCaseBean bean : caseBeanList) {
                        if (bean.defaultX) {
                            setAreaBuyInfo(bean);
                        }
                    }
                }

                // The buy page's button command and label are read under "product", which the buy
                // click then extends with product and case.
                String btn_right = JsonUtil.getJsonData(pageDataJson, "area_buy.btn_right");

                JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);
                buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.param");

                String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "product.label");
                btnBuy.setText(buy_btn_right_label);
            }

            // pageData holds whichever page the branch above chose, so the top bar follows the
            // detail or buy page accordingly.
            JSONObject javaPageDataJson = JsonUtil.toJSONObject(pageData);

            topbar_btn_left_cmdType = JsonUtil.getJsonData(javaPageDataJson, "topbar.btn_left.cmd_click.cmdType");
            topbar_btn_left_param = JsonUtil.getJsonData(javaPageDataJson, "topbar.btn_left.cmd_click.param");

            String topbar_title = JsonUtil.getJsonData(javaPageDataJson, "topbar.title");
            tvTopbarTitle.setText(topbar_title);
            String btn_left_icon = JsonUtil.getJsonData(javaPageDataJson, "topbar.btn_left.icon");
            btn_left_icon = SkbApp.style.iconStr(btn_left_icon);

            CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

            // Tabs are hidden for zero or one intro entries, since a single page needs no
            // switcher.
            JSONArray introJsonArr = questionSetDataJson.getJSONArray("intro");
            List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);
            if (introBeanList.size() <= 1) {
                stlLabel.setVisibility(View.GONE);
            } else {
                stlLabel.setVisibility(View.VISIBLE);
            }
            if (introBeanList.size() > 0) {
                // The pager adapter is created once and then only given new data; the tab strip is
                // rebound to the pager each time.
                if (userQuestionSetSGPagerAdapter == null) {
                    userQuestionSetSGPagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
                    vpContent.setAdapter(userQuestionSetSGPagerAdapter);
                } else {
                    userQuestionSetSGPagerAdapter.setNewData(introBeanList);
                }
                stlLabel.setViewPager(vpContent);
                //设置当前内容的slHelper
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(0));
            } else {
                // With no intro pages there is no scroll container, so the root layout is told to
                // stop intercepting touches.
                slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public void reload(String options) {
        //重新检查资格
        isQualified = CommonUtil.checkQualification("identity", no);

        constructUnitData(SERVER);

        passivecmd();
    }

    /**
     * Sets caseId and builds the price line: "￥" at px24, the integer part at px36, each later
     * dot-separated part as "." at px24 plus its digits at px22, all in red, then two spaces and
     * the short name at px24 in gray2. For amount "199.50" this gives "￥", then "199", ".", and
     * "50" at sizes 24, 36, 24 and 22.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        caseId = bean.id;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int st = 0;

        st = ssb.length();
        ssb.append("￥");
        ssb.setSpan(new AbsoluteSizeSpan(px24), st, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.red1), st, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The amount is split on a literal dot, so an amount without a dot, such as "99", produces
        // only the large integer part.
        String[] amountArr = bean.amount.split("\\.");
        for (int i = 0; i < amountArr.length; i++) {
            st = ssb.length();

            if (i == 0) {
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px36), st, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), st, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(".");
                ssb.setSpan(new AbsoluteSizeSpan(px24), st, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), st, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                st = ssb.length();
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px22), st, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), st, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        st = ssb.length();
        ssb.append("  " + bean.shortname);
        ssb.setSpan(new AbsoluteSizeSpan(px24), st, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.gray2), st, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuyInfo.setText(ssb);
    }

    /**
     * One handler serves four views, switching on the clicked view's id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.tv_get_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:

                // Toggles the case popup, and dims the window to half alpha while it is shown; the
                // dismiss listener restores full alpha.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserIdentity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                }
                break;
            case R.id.btn_buy:
                // For an unqualified user, the stored parameter is parsed, and its
                // options.constructParam receives "product" (null when productNo is empty) and
                // "case" (the selected caseId) before being serialised and run. This requires the
                // parameter to contain options.constructParam.
                if (!isQualified) {//未获得资格

                    JSONObject parseObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (parseObject != null) {
                        JSONObject options = parseObject.getJSONObject("options");
                        JSONObject constructParam = options.getJSONObject("constructParam");

                        constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                        constructParam.put("case", caseId);

                        String param = parseObject.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                    }
                } else {
                    // For a qualified user, the detail page's command runs with its parameter
                    // unchanged.
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                }
                break;
            case R.id.tv_get_coupon://领取券
                // Claiming is attempted only while the coupon is not yet owned, so a claimed
                // coupon's button does nothing.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
        }
    }

    /**
     * Copies the unit's construct parameter, adds the coupon "code" and "limit", and calls the
     * "submit_buy_coupon" API under this unit's key. Both callbacks finish the loading indicator
     * that is started here.
     */
    private void submit_buy_coupon() {
        loading.start();
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", c_no);
        json.put("limit", limit);
        String param = json.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean b) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(s);
                // A reply that does not parse as JSON is reported as a busy server.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");//获取对象
                    if (rt != null) {
                        boolean ss = rt.getBoolean("s");
                        if (ss) {
                            // After a successful reply, ownership is rechecked through the coupon
                            // model, and the label changes only if the model now reports the
                            // coupon as owned.
                            isGetCoupon = model.checkPossessCoupon(c_no);
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        // The server's "d.msg" is shown whenever it is present, whether or not the
                        // request succeeded.
                        JSONObject dJson = rt.getJSONObject("d");
                        if (dJson != null) {
                            Alert.open(dJson.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(String s) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, UserIdentityShoppingGuideActivity.this);
        api.request();
    }

    /**
     * Makes the clicked case the only one flagged defaultX, rebuilds the price line and caseId
     * from it, refreshes the list so the selection redraws, and closes the popup, which restores
     * the window alpha.
     */
    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = userQuestionSetSGAdapter.getAllData();
        for (ShoppingGuideCaseBean caseBean : allData) {
            caseBean.defaultX = false;
        }
        ShoppingGuideCaseBean item = allData.get(position);
        item.defaultX = true;
        setAreaBuyInfo(item);
        userQuestionSetSGAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same configured command as the left top bar button instead of
        // calling the default back handling.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
