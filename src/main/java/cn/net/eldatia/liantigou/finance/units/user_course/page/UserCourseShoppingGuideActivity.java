/*
 * Displays a course's purchase guide: the course header with coupon, express and prompt areas, a
 * tabbed pager of intro pages, and a bottom buy bar whose text and button command depend on the
 * user's standing for the course. onConstructUnitData reads page settings from the unit data JSON
 * and the course record from Pdu.dp under "p.course.<no>". It stores command types, params,
 * usability, productNo, caseId and the qualification flags in fields that onClick, reload and
 * onItemClick later read. A popup list of price cases lets the user pick one, which updates the
 * price line and the case id sent with a purchase. initView must run after initData, because it
 * uses the font sizes set there, and before onConstructUnitData, which attaches its adapter to the
 * case list that initView creates.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCourseShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.activity_user_course_shopping_guide)
    RelativeLayout activityUserCourseShoppingGuide;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    /**
     * List of price cases inside the popup; it comes from an inflated layout rather than the
     * activity view, so it is looked up by hand instead of through ButterKnife.
     */
    private EasyRecyclerView ervCase;
    /**
     * Created on the first onConstructUnitData call and reused on later calls, so reloads refresh
     * the same list.
     */
    private ShoppingGuideCaseAdapter caseAdapter;
    /**
     * Command run both by the top-left button and by the back key, so the two behave the same.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Style icon URL for "back"; initView loads it turned by 90 degrees and tinted for use as the
     * arrow in the buy bar.
     */
    private String back_url;
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    /**
     * Set in every buy-bar branch except a qualified course with virtual goods; in that case the
     * buy button opens the detail page and never reads this field.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    private PopupWindow popupWindow;
    private String no;
    /**
     * Result of the course qualification check; together with isExistVirtualGoods it chooses what
     * the buy button does.
     */
    private boolean isQualified;
    /**
     * Associated product number from the course data; it is used to look up the identity name, and
     * an empty value is sent to the buy command as null.
     */
    private String productNo = "";
    private boolean isExistVirtualGoods;
    /**
     * Course usability mode; the code branches on "free", "identity" and "integral", and the value
     * is also sent as the purchase "mode".
     */
    private String usability;
    /**
     * Id of the case shown in the price line; it is sent as "case" with a product purchase.
     */
    private String caseId = "";
    /**
     * Currency prefix for prices; setAreaBuyInfo leaves it out when usability is "integral".
     */
    private String area_case_currency = "";
    /**
     * Answers whether the user already holds a coupon number, both on load and after a claim.
     */
    private MyCouponModel model;
    /**
     * Coupon number and limit from "coupon_got", which submit_buy_coupon sends, plus the
     * claim-button text and the banner icon from the page settings.
     */
    private String c_no, limit, coupontext, iconCoupons;
    /**
     * True once the user holds the coupon; onClick then ignores taps on the claim button.
     */
    private boolean isGetCoupon = false;

    @Override
    public void initData(Bundle bundle) {
        // Font sizes scaled by the app style; the sp values go to setTextSize, and the px values
        // below are for AbsoluteSizeSpan, which takes pixels.
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);
        back_url = SkbApp.style.icon("back");
        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_shopping_guide;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds the annotated views; every view styling call below depends on this binding.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCourseShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(sp24);
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(sp22);
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(sp22);
        tvLabel2.setTextColor(Style.gray2);
        tvPrompt.setTextSize(sp22);
        tvPrompt.setTextColor(Style.gray1);
        tvBuyInfo2.setTextSize(sp36);
        tvBuyInfo2.setTextColor(Style.red1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab titles use gray1 normally and themeA1 when selected, matching the indicator colour.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Points the ScrollableLayout at the fragment of the newly shown page so that
                // scrolling follows that page; each fragment in the adapter must implement
                // ScrollableContainer or this cast fails.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The button gets three background and text colours; the first uses the theme colour and
        // the other two share the second theme shade.
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        RequestOptions requestOptions = new RequestOptions();
        // Rotates the back icon by 90 degrees so it can serve as the expand arrow beside the
        // price.
        requestOptions.transform(new RotateTransformation(this, 90));
        // Loads into a SimpleTarget so the bitmap can be tinted before it is set; the load uses
        // the application context rather than the activity.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivArrowT.setImageDrawable(tint_drawable);
                    }
                });
        // case pop
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        View caseView = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) caseView.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Half-dp divider lines; setDrawHeaderFooter also draws a divider around the title header
        // added later.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, .5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);

        // Full-width popup that wraps the case list; it is shown from the bottom of the root
        // layout when the price area is tapped.
        popupWindow = new PopupWindow(caseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable plus focusable and outside-touchable lets a tap outside the popup
        // or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Restores full window opacity, undoing the 0.5 dimming that onClick applies when it shows
        // the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // recreate the fragments.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Font sizes filled in by initData; the px copies are the same sizes converted to pixels for
     * spans.
     */
    private int sp22;
    private int sp24;
    private int sp32;
    private int sp36;
    private int px22;
    private int px24;
    private int px36;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Page settings for the buy page; the paths below read from its "data.pages.buy" branch.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.icon");
        // Turns the configured icon name into a loadable icon reference before it is bound and
        // tinted.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        String btn_right_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_right.icon");
        btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btn_right_icon, Style.gray2, ivTopbarRight);
        // The course number comes from the unit's construct parameters and is the key for the
        // course record and for the purchase, share and virtual-goods calls.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        String courseData = Pdu.dp.get("p.course." + no);
        JSONObject courseDataJsonObj = JsonUtil.toJSONObject(courseData);
        // Without a course record, only the top bar gets filled and none of the areas, nor the
        // buy-bar fields, are set.
        if (courseDataJsonObj != null) {
            productNo = JsonUtil.getJsonData(courseDataJsonObj, "associated_no");
            // area_info
            String name = JsonUtil.getJsonData(courseDataJsonObj, "name");
            tvTitle.setText(name);
            String subtitle = JsonUtil.getJsonData(courseDataJsonObj, "subtitle");

            tvSubtitle.setText(subtitle);
            // An empty subtitle is hidden and the tv_subtitlev view is shown in its place.
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);

            }
            // fastjson's getBooleanValue gives false when the key is missing, so a course without
            // the flag hides the coupon tag.
            boolean isCoupon = courseDataJsonObj.getBooleanValue("coupon");
            if (isCoupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                String tagCouponIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.coupon.icon");
                tagCouponIcon = SkbApp.style.iconStr(tagCouponIcon);
                String TagCouponLabel = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.coupon.label");
                tvLabel1.setText(TagCouponLabel);
                CommonUtil.bindImgWithColor(tagCouponIcon, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }
            // A "coupon_got" object shows the coupon banner; its text, c_no and limit feed the
            // claim request.
            JSONObject couponsObject = courseDataJsonObj.getJSONObject("coupon_got");
            if (couponsObject != null) {
                coupontext = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.text");
                iconCoupons = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.icon");
                llCoupons.setVisibility(View.VISIBLE);
                iconCoupons = SkbApp.style.iconStr(iconCoupons);
                CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                tvCouponsDesc.setText(couponsObject.getString("text"));
                tvGetCoupon.setTextColor(Style.themeA1);
                EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
                EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));
                c_no = couponsObject.getString("c_no");
                limit = couponsObject.getString("limit");
                // If the user already holds this coupon, the claim button shows the hard-coded
                // label instead of the configured text.
                isGetCoupon = model.checkPossessCoupon(c_no);
                if (isGetCoupon) {
                    tvGetCoupon.setText("已领取");
                } else {
                    tvGetCoupon.setText(coupontext);
                }
            } else {
                llCoupons.setVisibility(View.GONE);
            }
            boolean isExpress = courseDataJsonObj.getBooleanValue("express");
            if (isExpress) {
                tvLabel2.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.VISIBLE);
                String TagExpressIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.express.icon");
                TagExpressIcon = SkbApp.style.iconStr(TagExpressIcon);
                String TagExpressLabel = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.express.label");
                tvLabel2.setText(TagExpressLabel);
                CommonUtil.bindImgWithColor(TagExpressIcon, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }
            // With neither tag, the whole tag row is hidden.
            if (!isCoupon && !isExpress) {
                llCoupon.setVisibility(View.GONE);
            }
            // area_info_prompt
            String prompt = courseDataJsonObj.getString("prompt");
            // A non-empty prompt shows the prompt strip and hides the three spacer lines it
            // replaces.
            if (prompt != null && !prompt.equals("")) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);
                tvPrompt.setText(prompt);
                String promptIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_prompt");
                promptIcon = SkbApp.style.iconStr(promptIcon);
                String promptBgIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_backgroud");
                promptBgIcon = SkbApp.style.iconStr(promptBgIcon);
                CommonUtil.bindImgWithColor(promptIcon, Style.themeA1, ivPrompt);
                Glide.with(SkbApp.getmContext())
                        .asBitmap()
                        .load(promptBgIcon)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                llPromptBg.setBackground(drawable);
                            }
                        });


            }
            // When both tags are present, the prompt strip is hidden and the spacer line is shown,
            // even if the prompt branch above just set the opposite.
            if (isCoupon && isExpress) {
                llPrompt.setVisibility(View.GONE);
                blankLine.setVisibility(View.VISIBLE);
            }
            // area_case
            String area_case_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.title");
            String area_case_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.icon");
            area_case_currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.currency");
            // The adapter keeps the icon and currency from its first creation; later calls only
            // refresh it.
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
                ervCase.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }
            caseAdapter.setOnItemClickListener(this);
            // Clears old headers before adding one, so repeated loads do not stack title headers.
            caseAdapter.removeAllHeader();
            caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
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
                    ViewGroup vg = (ViewGroup) headerView;
                    // The header stops its parents from intercepting touches while it is bound
                    // inside the popup list.
                    vg.requestDisallowInterceptTouchEvent(true);
                }
            });

            // area_list
            JSONArray introJsonArr = courseDataJsonObj.getJSONArray("intro");
            if (introJsonArr != null) {
                List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);
                JSONArray areaArray = courseDataJsonObj.getJSONArray("area_list");
                // A missing area_list is allowed; the null check inside the loop condition simply
                // skips the loop.
                for (int i = 0; areaArray != null && i < areaArray.size(); i++) {
                    JSONObject json = areaArray.getJSONObject(i);
                    String type = json.getString("type");
                    String title = json.getString("title");
                    if (type.equals("vod") || type.equals("live")) {
                        IntroBean bean = new IntroBean();
                        bean.setTitle(title);
                        bean.setType(type);
                        introBeanList.add(bean);
                    }
                }
                // With one page or none, the tab strip is hidden, since there is nothing to switch
                // between.
                if (introBeanList.size() <= 1) {
                    stlLabel.setVisibility(View.GONE);
                } else {
                    stlLabel.setVisibility(View.VISIBLE);
                }

                // The detail page's area_list settings go to the pager adapter together with the
                // unit key and course number.
                String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
                if (introBeanList.size() > 0) {
                    if (guidePagerAdapter == null) {
                        guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList, unit.unitKey, no, area_list);
                        vpContent.setAdapter(guidePagerAdapter);
                    } else {
                        // On a reload the existing adapter takes the new page list rather than
                        // being replaced.
                        guidePagerAdapter.setNewData(introBeanList, unit.unitKey, no, area_list);
                    }
                    stlLabel.setViewPager(vpContent);
                    // onPageSelected does not report the initial page, so the first fragment is
                    // set as the scroll container here.
                    slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(0));
                } else {
                    // With no pages, the ScrollableLayout is asked to stop intercepting touches,
                    // since there is no inner list to hand scrolling to.
                    slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
                }
            }
            // area_buy_cases
            usability = JsonUtil.getJsonData(courseDataJsonObj, "usability");
            String btn_right = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_buy.btn_right");
            String text_left = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_buy.text_left");
            JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);
            JSONObject textLeftJsonObj = JsonUtil.toJSONObject(text_left);
            // All three left-side texts are read from the "can_use" settings; text3 is the one
            // shown for an already-owned course.
            String can_use_text1 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text1");
            String can_use_text2 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text2");
            String has_buy_text3 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text3");
            // The buy bar has four outcomes. Qualified with virtual goods shows the "has_buy"
            // label. Qualified without virtual goods runs the "can_use" command. Unqualified with
            // identity usability runs the "identity" command. Any other case shows the selectable
            // price plan and runs the "product" command.
            isQualified = CommonUtil.checkQualification("course", no);
            if (isQualified) {
                isExistVirtualGoods = CommonUtil.checkVirtualGoods("course", no);
                if (isExistVirtualGoods) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    // A free course shows no owned-course text; any other mode shows text3.
                    if (!"free".equals(usability)) {
                        setAreaBuyInfo2(has_buy_text3);
                    }
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "has_buy.label");
                    btnBuy.setText(buy_btn_right_label);
                } else {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "can_use.label");
                    btnBuy.setText(buy_btn_right_label);
                    // Only "free" and "identity" set the info text; any other usability leaves it
                    // unchanged.
                    switch (usability) {
                        case "free":
                            setAreaBuyInfo2(can_use_text1);
                            break;
                        case "identity":
                            // Identity name is looked up under "p.identity.<productNo>.name" and
                            // put in front of text2.
                            String name1 = Pdu.dp.get("p.identity." + productNo + ".name");
                            setAreaBuyInfo2(name1 + can_use_text2);
                            break;
                    }
                }
            } else {
                if ("identity".equals(usability)) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    String name2 = Pdu.dp.get("p.identity." + productNo + ".name");
                    setAreaBuyInfo2(name2 + can_use_text2);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "identity.label");
                    btnBuy.setText(buy_btn_right_label);
                } else {
                    // Only this branch shows the tappable price area that opens the case popup.
                    llAreaBuyLeft.setVisibility(View.VISIBLE);
                    llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                    String case_list = JsonUtil.getJsonData(courseDataJsonObj, "case_list");
                    if (!TextUtils.isEmpty(case_list)) {
                        JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);
                        List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
                        // Replaces the popup list with the course's case_list. The price line
                        // shows the case marked default, and if several are marked, the last one
                        // wins.
                        caseAdapter.clear();
                        caseAdapter.addAll(caseBeanList);
                        for (ShoppingGuideCaseBean bean : caseBeanList) {
                            if (bean.defaultX) {
                                setAreaBuyInfo(bean);
                            }
                        }
                    }
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "product.label");
                    btnBuy.setText(buy_btn_right_label);
                }
            }
        }
    }

    /**
     * Builds the styled price line and records the case id. With currency "¥" and amount "199.50",
     * it appends "¥" at px24, "199" at px36, "." at px24 and "50" at px22, all red, then two
     * spaces and the short name at px24 in gray. In "integral" mode the currency is left out and
     * the suffix is a fixed word in red.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        caseId = bean.id;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        if (!usability.equals("integral")) {
            ssb.append(area_case_currency);
            ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The dot is escaped because split takes a regex; an amount without a dot yields a single
        // part, so only the large whole-number span is added.
        String[] amountArr = bean.amount.split("\\.");
        for (int i = 0; i < amountArr.length; i++) {
            start = ssb.length();
            if (i == 0) {
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px36), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(".");
                ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = ssb.length();
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px22), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        start = ssb.length();
        // Non-integral cases show their short name after two spaces; integral mode uses a fixed
        // word instead.
        ssb.append("  " + (!usability.equals("integral") ? bean.shortname : "积分"));
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(!usability.equals("integral") ? Style.gray2 : Style.red1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuyInfo.setText(ssb);
    }


    /**
     * Rebuilds the page from local data, so the qualification and usability checks below see fresh
     * values. A qualified non-identity course then opens the detail page with request code 1;
     * otherwise passivecmd runs.
     */
    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
        if (isQualified && !"identity".equals(usability)) {
            Intent intent = new Intent(this, UserCourseDetailActivity.class);
            intent.putExtra("unit", unit);
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
            constructParamJsonObj.put("type", isQualified);
            startActivityForResult(intent, 1);
        } else {
            passivecmd();
        }
    }

    /**
     * ButterKnife routes clicks on these five views here.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.tv_get_coupon, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(UserCourseShoppingGuideActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                // Toggles the case popup; showing it dims the window to half opacity, and the
                // dismiss listener set in initView restores it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserCourseShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                }
                break;
            case R.id.btn_buy:
                // For an unqualified user, the configured param must contain an
                // options.constructParam object. Identity mode puts the product number there as
                // "no"; other modes put it as "product" with the selected case id. Every mode adds
                // usability as "mode" before the command runs.
                if (!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonObject != null) {
                        JSONObject constructParam = jsonObject.getJSONObject("options").getJSONObject("constructParam");
                        if ("identity".equals(usability)) {
                            constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                        } else {
                            constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                            constructParam.put("case", caseId);
                        }
                        constructParam.put("mode", usability);
                        String param = jsonObject.toJSONString();
                        Pdu.cmd.run(UserCourseShoppingGuideActivity.this, buy_btn_right_cmdType, param);
                    }
                } else if (isExistVirtualGoods) {
                    Intent intent = new Intent(this, UserCourseDetailActivity.class);
                    intent.putExtra("unit", unit);
                    JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
                    constructParamJsonObj.put("type", isQualified);
                    startActivityForResult(intent, 1);
                } else {
                    // A qualified user without virtual goods runs the "can_use" command unchanged.
                    Pdu.cmd.run(UserCourseShoppingGuideActivity.this, buy_btn_right_cmdType, buy_btn_right_param);
                }
                break;
            case R.id.tv_get_coupon:
                // The claim request is skipped once the user already holds the coupon.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
            case R.id.ll_topbar_right:
                // Sharing is only offered when the share config exists. The "[title]" placeholder
                // in its content is replaced with the shown course name, and the share URL is
                // built from the configured URL and the course number.
                JSONObject share_course = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                if (share_course != null) {
                    String cmdType = "openWidget";
                    String widget = "share_page";
                    String content = share_course.getString("content");
                    content = content.replace("[title]", tvTitle.getText().toString());
                    JSONObject js2 = new JSONObject();
                    js2.put("title", share_course.getString("title"));
                    js2.put("description", content);
                    js2.put("thumbUrl", share_course.getString("img"));
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_course.getString("url"), no));
                    JSONObject js = new JSONObject();
                    js.put("widget", widget);
                    js.put("options", js2);
                    Pdu.cmd.run(UserCourseShoppingGuideActivity.this, cmdType, js.toJSONString());
                }
                break;
        }
    }

    /**
     * Sends the construct parameters plus the coupon code and limit to the unit's
     * "submit_buy_coupon" API, with the loading indicator shown until a response or error arrives.
     */
    private void submit_buy_coupon() {
        loading.start();
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", c_no);
        json.put("limit", limit);
        String param = json.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isUpdated) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(response);
                // A response that does not parse as JSON gets a fixed alert; a parsed one without
                // "rt" gets no message at all.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean success = rt.getBoolean("s");
                        if (success) {
                            // After a success, the button label changes only if the coupon model
                            // now reports the coupon as held; the server's "d.msg" is shown
                            // whether or not the claim succeeded.
                            isGetCoupon = model.checkPossessCoupon(c_no);
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        JSONObject dJson = rt.getJSONObject("d");
                        if (dJson != null) {
                            Alert.open(dJson.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here keeps it from outliving the activity's window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Single selection: every case is unmarked, then the tapped one is marked default, shown in
     * the price line with its id stored as caseId, the list redrawn and the popup closed.
     */
    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean shoppingGuideCaseBean : allData) {
            shoppingGuideCaseBean.defaultX = false;
        }
        ShoppingGuideCaseBean item = allData.get(position);
        item.defaultX = true;
        setAreaBuyInfo(item);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    public void setAreaBuyInfo2(String text) {
        tvBuyInfo2.setText(text);
    }

    /**
     * Treats the given activity as this page and sends its course number to the unit's
     * "submit_user_virtual_goods" API. On success it rebuilds from local data and runs passivecmd;
     * on failure it shows "d.msg". A network error only stops the loading indicator.
     */
    public void submit_user_virtual_goods(final Activity activity) {
        final UserCourseShoppingGuideActivity shoppingGuideActivity = (UserCourseShoppingGuideActivity) activity;
        Map<String, Object> map = new HashMap<>();
        map.put("no", shoppingGuideActivity.no);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                shoppingGuideActivity.loading.finish();
                JSONObject resJson = JsonUtil.toJSONObject(success_result);
                JSONObject rt = resJson == null ? null : resJson.getJSONObject("rt");
                if (rt == null) {
                    Alert.open("服务器忙");
                    return;
                }
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    shoppingGuideActivity.constructUnitData(LOCAL);
                    shoppingGuideActivity.passivecmd();
                } else {
                    String msg = rt.getJSONObject("d").getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String failed_result) {
                shoppingGuideActivity.loading.finish();
            }
        }, this);
        // The loading indicator starts before the request; both callbacks stop it.
        shoppingGuideActivity.loading.start();
        api.request();
    }

    @Override
    public void onBackPressed() {
        // 返回键与左上角按钮行为一致
        Pdu.cmd.run(UserCourseShoppingGuideActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
