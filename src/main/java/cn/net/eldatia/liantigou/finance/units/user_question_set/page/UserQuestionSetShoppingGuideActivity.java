/*
 * Shows the purchase guide page for one question set and decides which buy action it offers. The
 * set's "no" is read from the unit's construct parameters in initData, and initView styles the
 * views and builds the case-picker popup. onConstructUnitData then fills the page from two JSON
 * sources: the unit's page config, which supplies labels, icons and commands, and the stored
 * question-set record, which supplies the name, coupon, intro tabs, usability and case list. The
 * qualification check, the usability value and the virtual-goods flag choose the bottom bar's text
 * and the command that onClick runs for the buy button. Choosing a case in the popup updates
 * caseId and the price line, and both are later sent with the buy command.
 */
package cn.net.eldatia.liantigou.finance.units.user_question_set.page;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:答题包 -> 详情
 */

public class UserQuestionSetShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
	@BindView(R.id.iv_topbar_left)
	ImageView ivTopbarLeft;
	@BindView(R.id.tv_topbar_title)
	TextView tvTopbarTitle;
	@BindView(R.id.iv_topbar_middle)
	ImageView ivTopbarMiddle;
	@BindView(R.id.iv_topbar_right)
	ImageView ivTopbarRight;
	@BindView(R.id.bar_layout)
	RelativeLayout barLayout;
	@BindView(R.id.topbar_underline)
	View topbarUnderline;
	@BindView(R.id.activity_question_set_shopping_guide)
	RelativeLayout activityQuestionSetShoppingGuide;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_subtitle)
	TextView tvSubtitle;
	@BindView(R.id.tv_label1)
	TextView tvLabel1;
	@BindView(R.id.iv_icon1)
	ImageView ivIcon1;
	@BindView(R.id.tv_label2)
	TextView tvLabel2;
	@BindView(R.id.iv_icon2)
	ImageView ivIcon2;
	@BindView(R.id.iv_coupons)
	ImageView ivCoupons;
	@BindView(R.id.tv_coupons_desc)
	TextView tvCouponsDesc;
	@BindView(R.id.tv_get_coupon)
	TextView tvGetCoupon;
	@BindView(R.id.ll_coupon)
	LinearLayout llCoupon;
	@BindView(R.id.ll_coupons)
	LinearLayout llCoupons;
	@BindView(R.id.ll_area_buy_left)
	LinearLayout llAreaBuyLeft;
	@BindView(R.id.ll_area_buy_left2)
	LinearLayout llAreaBuyLeft2;
	@BindView(R.id.tv_buy_info)
	TextView tvBuyInfo;
	@BindView(R.id.tv_buy_info2)
	TextView tvBuyInfo2;
	@BindView(R.id.ll_topbar_Left)
	LinearLayout llTopbarLeft;
	@BindView(R.id.fl_topbar_middle)
	FrameLayout flTopbarMiddle;
	@BindView(R.id.ll_middle_type1)
	LinearLayout llMiddleType1;
	@BindView(R.id.ll_middle_type2)
	LinearLayout llMiddleType2;
	@BindView(R.id.ll_topbar_right)
	LinearLayout llTopbarRight;
	@BindView(R.id.area_buy_underline)
	View areaBuyUnderline;
	@BindView(R.id.ll_area_buy)
	LinearLayout llAreaBuy;
	@BindView(R.id.stl_label)
	SmartTabLayout stlLabel;
	@BindView(R.id.vp_content)
	ViewPager vpContent;
	@BindView(R.id.sl_root)
	ScrollableLayout slRoot;
	@BindView(R.id.ll_area_info)
	LinearLayout llAreaInfo;
	@BindView(R.id.ll_prompt_bg)
	LinearLayout llPromptBg;
	@BindView(R.id.btn_buy)
	StateButton btnBuy;
	@BindView(R.id.tv_subtitlev)
	View tv_subtitlev;
	@BindView(R.id.blank_line)
	View blankLine;
	@BindView(R.id.ll_prompt)
	LinearLayout llPrompt;
	@BindView(R.id.iv_prompt)
	ImageView ivPrompt;
	@BindView(R.id.tv_prompt)
	TextView tvPrompt;
	@BindView(R.id.blank_line_topline)
	View blankLineTopline;
	@BindView(R.id.blank_line_underline)
	View blankLineUnderline;
	@BindView(R.id.tv_topbar_right)
	TextView tvTopbarRight;
	@BindView(R.id.iv_arrow_t)
	ImageView ivArrowT;
	/**
	 * Command type and parameter for the top-left button, read from the page config; onClick and
	 * onBackPressed both run them.
	 */
	private String topbar_btn_left_cmdType, topbar_btn_left_param;
	private ShoppingGuidePagerAdapter guidePagerAdapter;
	private EasyRecyclerView ervCase;
	private ShoppingGuideCaseAdapter caseAdapter;
	private PopupWindow popupWindow;
	/**
	 * Command run by the buy button; each branch of onConstructUnitData that sets it picks it from
	 * one of the can_use, identity or product sections of the button config.
	 */
	private String buy_btn_right_cmdType;
	private String buy_btn_right_param;
	/**
	 * Pixel sizes derived in initData from style font sizes; setAreaBuyInfo uses them as absolute
	 * span sizes for the price parts.
	 */
	private int px22;
	private int px24;
	private int px36;
	private String back_url;
	private String no;
	/**
	 * Whether the user already holds this question set; set in initData and checked again in
	 * reload, and it picks the buy-button branch in onClick.
	 */
	private boolean isQualified;
	private MyCouponModel model;
	/**
	 * Coupon code and limit from the record's coupon_got object; submit_buy_coupon sends them as
	 * "code" and "limit".
	 */
	private String c_no;
	private String limit;
	/**
	 * True once the coupon is held; the get-coupon click does nothing while it is true.
	 */
	private boolean isGetCoupon = false;
	private String coupontext;
	private String iconCoupons;
	private String usability;
	/**
	 * The record's associated_no, used to look up the identity name and sent as "no" or "product"
	 * with the buy command.
	 */
	private String productNo = "";
	/**
	 * Id of the selected case; set by setAreaBuyInfo and sent as "case" when buying.
	 */
	private String caseId = "";
	/**
	 * Currency prefix from the page config, shown at the start of the price line and passed to the
	 * case adapter.
	 */
	private String area_case_currency = "";
	/**
	 * Set only on the qualified branch; when true the buy button opens the detail page instead of
	 * running a command.
	 */
	private boolean isExistVirtualGoods;

	@Override
	public void initData(Bundle savedInstanceState) {
		//设置尺寸
		int sp_22 = SkbApp.style.fontsize(22, false);
		// The style font sizes are converted to pixels because AbsoluteSizeSpan in setAreaBuyInfo
		// is built with pixel values.
		int sp_24 = SkbApp.style.fontsize(24, false);
		int sp_36 = SkbApp.style.fontsize(36, false);
		px22 = DensityUtil.sp2px(this, sp_22);
		px24 = DensityUtil.sp2px(this, sp_24);
		px36 = DensityUtil.sp2px(this, sp_36);

		//左上角
		back_url = SkbApp.style.icon("back");

		// The unit's construct parameters carry the question-set number that keys both the
		// qualification check and the stored record lookup.
		String constructParam = unit.constructParam;
		JSONObject jsonObject = JsonUtil.toJSONObject(constructParam);
		no = JsonUtil.getJsonData(jsonObject, "no");
		isQualified = CommonUtil.checkQualification("question_set", no);
		// Used to check whether the user already holds the coupon named in the record.
		model = new MyCouponModel();
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_user_question_set_shopping_guide;
	}

	@SuppressLint("CheckResult")
	@Override
	public void initView(Bundle savedInstanceState, View contentView) {
		//绑定view
		ButterKnife.bind(this, contentView);

		// Text sizes and colours come from the app style, so the layout file holds no fixed theme
		// values.
		tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
		barLayout.setBackgroundColor(Style.white1);
		topbarUnderline.setBackgroundColor(Style.gray4);
		activityQuestionSetShoppingGuide.setBackgroundColor(Style.gray6);

		llAreaInfo.setBackgroundColor(Style.white1);
		tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
		tvTitle.setTextColor(Style.gray1);
		tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
		tvSubtitle.setTextColor(Style.gray2);
		tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
		tvLabel1.setTextColor(Style.gray2);
		tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
		tvLabel2.setTextColor(Style.gray2);

		tvBuyInfo2.setTextSize(SkbApp.style.fontsize(36, false));
		tvBuyInfo2.setTextColor(Style.red1);

		blankLineTopline.setBackgroundColor(Style.gray4);
		blankLine.setBackgroundColor(Style.gray6);
		llPrompt.setBackgroundColor(Style.gray6);
		blankLineUnderline.setBackgroundColor(Style.gray4);

		areaBuyUnderline.setBackgroundColor(Style.gray4);
		llAreaBuy.setBackgroundColor(Style.white1);

		stlLabel.setBackgroundColor(Style.white1);
		stlLabel.setSelectedIndicatorColors(Style.themeA1);
		ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
		stlLabel.setDefaultTabTextColor(colorStateListSelected);
		// The scrollable root needs to know which page's content scrolls; each time the selected
		// page changes, that page's fragment becomes the current container.
		vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Relies on guidePagerAdapter, which is only created in onConstructUnitData when
				// the intro list is not empty, so this listener assumes pages exist before any
				// selection happens.
				slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The three colours passed for background and text cover the button's normal and two other
		// states; the last two get the same value.
		btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
		btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

		//返回图标旋转后作为箭头
		RequestOptions requestOptions = new RequestOptions();
		// The back icon is rotated 90 degrees and tinted gray so it can be reused as the arrow
		// beside the case picker.
		requestOptions.transform(new RotateTransformation(UserQuestionSetShoppingGuideActivity.this, 90));
		// The load is asynchronous, so ivArrowT stays empty until the bitmap arrives in
		// onResourceReady.
		Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				Drawable drawable = DrawableUtil.bitmap2drawable(resource);
				Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
				ivArrowT.setImageDrawable(tint_drawable);
			}
		});

		//初始化popupwindow
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// The case list lives in a popup rather than the page layout; its height is fixed at half
		// the screen height, so a 1920-pixel screen gives a 960-pixel list.
		View view = View.inflate(this, R.layout.view_case_list, null);
		ervCase = (EasyRecyclerView) view.findViewById(R.id.erv_case);
		ervCase.setBackgroundColor(Style.white1);
		ervCase.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.5f)));
		ervCase.setLayoutManager(new LinearLayoutManager(this));
		DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
		// Divider lines are drawn around the header too, so the title header added later gets a
		// separator.
		itemDecoration.setDrawHeaderFooter(true);
		ervCase.addItemDecoration(itemDecoration);
		popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
		// A focusable popup that closes on outside touch; together with the background drawable
		// this lets a tap outside or the back key dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.setting_anim);
		// Opening the popup in onClick dims the window to alpha 0.5; this listener sets it back to
		// 1.0 however the popup is closed.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});

		// Up to five pages on each side of the current one stay alive, so their fragments keep
		// state and stay valid as scroll containers.
		vpContent.setOffscreenPageLimit(5);
	}

	@Override
	public void doBusiness() {
		// Starts loading the unit data, which arrives in onConstructUnitData.
		constructUnitData();
	}

	@Override
	public void onConstructUnitData(String unitData, boolean isrefresh, String option) {
		JSONObject jsonObject = JsonUtil.toJSONObject(unitData);
		// These values are kept in fields because the top-left click and the back key both run
		// this command later.
		topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
		topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click.param");
		String topbarTitle = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.title");
		tvTopbarTitle.setText(topbarTitle);

		String btnLeftIcon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.icon");
		btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
		String btnRightIcon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_right.icon");
		btnRightIcon = SkbApp.style.iconStr(btnRightIcon);
		CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
		CommonUtil.bindImgWithColor(btnRightIcon, Style.gray2, ivTopbarRight);

		// The question-set record is read from the local store by number; if it is missing or does
		// not parse, only the top bar gets filled and the rest of the page keeps its layout
		// defaults.
		String questionSetData = Pdu.dp.get("p.question_set." + no);
		JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSetData);
		if (qsJsonObj != null) {
			productNo = JsonUtil.getJsonData(qsJsonObj, "associated_no");
			String name = JsonUtil.getJsonData(qsJsonObj, "name");
			tvTitle.setText(name);
			String subtitle = JsonUtil.getJsonData(qsJsonObj, "subtitle");
			tvSubtitle.setText(subtitle);
			// An empty subtitle hides the text and shows a separate spacer view in its place.
			if (subtitle.equals("")) {
				tvSubtitle.setVisibility(View.GONE);
				tv_subtitlev.setVisibility(View.VISIBLE);
			}

			// A missing "coupon" key reads as false, so the coupon tag stays hidden.
			boolean isCoupon = qsJsonObj.getBooleanValue("coupon");
			if (isCoupon) {
				tvLabel1.setVisibility(View.VISIBLE);
				ivIcon1.setVisibility(View.VISIBLE);
				String tagCouponIcon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.coupon.icon");
				tagCouponIcon = SkbApp.style.iconStr(tagCouponIcon);
				String tagCouponLabel = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.coupon.label");
				tvLabel1.setText(tagCouponLabel);
				CommonUtil.bindImgWithColor(tagCouponIcon, Style.gray2, ivIcon1);
			} else {
				tvLabel1.setVisibility(View.GONE);
				ivIcon1.setVisibility(View.GONE);
			}

			// coupon_got is optional; when present it drives the coupon strip, and c_no and limit
			// are kept for claiming.
			JSONObject couponsObject = qsJsonObj.getJSONObject("coupon_got");
			if (couponsObject != null) {
				//1.优惠券文案
				coupontext = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.coupons.text");
				//2.优惠券icon
				iconCoupons = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.coupons.icon");
				//3.优惠券layout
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
				// The label reflects whether the user already holds the coupon, so after a reload
				// a claimed coupon shows "已领取" instead of the claim text.
				isGetCoupon = model.checkPossessCoupon(c_no);
				if (isGetCoupon) {
					tvGetCoupon.setText("已领取");
				} else {
					tvGetCoupon.setText(coupontext);
				}
			} else {
				//数据缺失，这里没有优惠券，则优惠券信息不展示
				llCoupons.setVisibility(View.GONE);
			}

			boolean isExpress = qsJsonObj.getBooleanValue("express");
			if (isExpress) {
				tvLabel2.setVisibility(View.VISIBLE);
				ivIcon2.setVisibility(View.VISIBLE);
				String tagExpressIcon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.express.icon");
				tagExpressIcon = SkbApp.style.iconStr(tagExpressIcon);
				String tagExpressLabel = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.express.label");
				tvLabel2.setText(tagExpressLabel);
				CommonUtil.bindImgWithColor(tagExpressIcon, Style.gray2, ivIcon2);
			} else {
				tvLabel2.setVisibility(View.GONE);
				ivIcon2.setVisibility(View.GONE);
			}

			//不存在优惠券，也不是快递，则该区域不显示；
			if (!isCoupon && !isExpress) {
				llCoupon.setVisibility(View.GONE);
			}

			String prompt = qsJsonObj.getString("prompt");
			// When a prompt exists it takes the place of the three blank spacer lines.
			if (!prompt.equals("")) {
				llPrompt.setVisibility(View.VISIBLE);
				blankLineTopline.setVisibility(View.GONE);
				blankLine.setVisibility(View.GONE);
				blankLineUnderline.setVisibility(View.GONE);
				// The record stores line breaks as a literal backslash followed by n; these are
				// turned into real newlines before display.
				tvPrompt.setText(prompt.replace("\\n", "\n"));
				String promptIcon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.prompt.icon_prompt");
				promptIcon = SkbApp.style.iconStr(promptIcon);
				String promptBgIcon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.prompt.icon_backgroud");
				promptBgIcon = SkbApp.style.iconStr(promptBgIcon);
				CommonUtil.bindImgWithColor(promptIcon, Style.themeA1, ivPrompt);
				// The prompt background is loaded as a bitmap and set on the layout as its
				// background once it arrives.
				Glide.with(SkbApp.getmContext()).asBitmap().load(promptBgIcon).into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						Drawable drawable = DrawableUtil.bitmap2drawable(resource);
						llPromptBg.setBackground(drawable);
					}
				});
			}

			//多个方案
			final String area_case_title = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.title");
			final String area_case_icon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.icon");
			area_case_currency = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.currency");
			// The adapter is created once and reused on later reloads, so the icon and currency it
			// was built with stay those of the first load.
			if (caseAdapter == null) {
				caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
				ervCase.setAdapter(caseAdapter);
			} else {
				caseAdapter.notifyDataSetChanged();
			}
			caseAdapter.setOnItemClickListener(this);
			// Headers are removed before adding one so that repeated calls to this method do not
			// stack several title headers.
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
					ViewGroup parent = (ViewGroup) headerView;
					// Stops parent views from taking over touch events while the list is handled,
					// so scrolling inside the popup list is not stolen.
					parent.requestDisallowInterceptTouchEvent(true);
				}
			});

			JSONArray introJsonArr = qsJsonObj.getJSONArray("intro");
			List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);
			// Tabs are only useful with two or more intro pages; with one or none the tab strip is
			// hidden.
			if (introBeanList.size() <= 1) {
				stlLabel.setVisibility(View.GONE);
			} else {
				stlLabel.setVisibility(View.VISIBLE);
			}
			if (introBeanList.size() > 0) {
				if (guidePagerAdapter == null) {
					// First load creates the pager adapter; later loads only swap its data so the
					// ViewPager keeps the same adapter.
					guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
					vpContent.setAdapter(guidePagerAdapter);
				} else {
					guidePagerAdapter.setNewData(introBeanList);
				}
				stlLabel.setViewPager(vpContent);
				// Page 0 is the page shown after binding, so it becomes the scroll container right
				// away without waiting for a page change.
				slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(0));
			} else {
				// With no intro pages there is no container, so the root is told not to intercept
				// touch events.
				slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
			}
			// The same record string is parsed again here; usability, which can be "free" or
			// "identity" in the branches below, and case_list are read from it.
			JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(questionSetData);
			usability = JsonUtil.getJsonData(questionSetDataJsonObj, "usability");
			String btn_right = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.btn_right");
			String text_left = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.text_left");

			JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);
			JSONObject textLeftJsonObj = JsonUtil.toJSONObject(text_left);
			// text1, text2 and text3 are the bottom-left texts for the free, identity and
			// virtual-goods cases respectively.
			String text1 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text1");
			String text2 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text2");
			String text3 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text3");
			if (isQualified) {
				//如果包含虚拟物品，则进入详情页，其他，执行购买
				isExistVirtualGoods = CommonUtil.checkVirtualGoods("question_set", no);
				if (isExistVirtualGoods) {
					// INVISIBLE rather than GONE keeps the case picker's space so the bar layout
					// does not shift between states.
					llAreaBuyLeft.setVisibility(View.INVISIBLE);
					llAreaBuyLeft2.setVisibility(View.VISIBLE);

					// For free sets no text is set here, so tvBuyInfo2 keeps whatever it showed
					// before.
					if (!"free".equals(usability)) {
						setAreaBuyInfo2(text3);
					}
					// This branch sets only the label; the buy command is not set because onClick
					// opens the detail page when virtual goods exist.
					String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "has_buy.label");
					btnBuy.setText(buy_btn_right_label);
				} else {
					//已购买
					llAreaBuyLeft.setVisibility(View.INVISIBLE);
					llAreaBuyLeft2.setVisibility(View.VISIBLE);
					// Only "free" and "identity" change the text; any other usability value leaves
					// tvBuyInfo2 unchanged.
					switch (usability) {
						case "free":
							setAreaBuyInfo2(text1);
							break;
						case "identity":
							// The identity's name is looked up by the associated product number
							// and joined with text2, e.g. a name "X" and text2 "Y" show "XY".
							String leftText = Pdu.dp.get("p.identity." + productNo + ".name");
							setAreaBuyInfo2(leftText + text2);
							break;
					}
					buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.cmdType");
					buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.param");
					String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "can_use.label");
					btnBuy.setText(buy_btn_right_label);
				}
			} else {
				//没有购买
				if ("identity".equals(usability)) {
					//实名认证
					llAreaBuyLeft.setVisibility(View.INVISIBLE);
					llAreaBuyLeft2.setVisibility(View.VISIBLE);
					String leftText = Pdu.dp.get("p.identity." + productNo + ".name");
					setAreaBuyInfo2(leftText + text2);
					// Identity sets use the identity command and label; onClick will then fill in
					// "no" with productNo.
					buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.cmdType");
					buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.param");
					String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "identity.label");
					btnBuy.setText(buy_btn_right_label);
				} else {
					//需要购买
					llAreaBuyLeft.setVisibility(View.VISIBLE);
					llAreaBuyLeft2.setVisibility(View.INVISIBLE);
					// The case list comes from the record; when it is empty the popup list keeps
					// its old items and the price line is not changed.
					String case_list = JsonUtil.getJsonData(questionSetDataJsonObj, "case_list");
					if (!TextUtils.isEmpty(case_list)) {
						JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);
						List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
						// Clearing first replaces the list rather than appending to the previous
						// load's cases.
						caseAdapter.clear();
						caseAdapter.addAll(caseBeanList);
						// Every case marked default is applied in order, so if several are marked,
						// the last one decides caseId and the price text.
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
	 * 用于:购买下拉列表选择后
	 */
	private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
		// Stores the selected case so the buy command can send it as "case".
		caseId = bean.id;
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		int start = ssb.length();
		ssb.append(area_case_currency);
		ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The amount is split at the decimal point so the integer and fraction parts get different
		// sizes: "99.50" becomes currency at px24, "99" at px36, "." at px24 and "50" at px22, all
		// red.
		String[] amountArr = bean.amount.split("\\.");
		// An amount without a point yields one element, so only the large integer part is shown,
		// e.g. "99".
		for (int i = 0; i < amountArr.length; i++) {
			start = ssb.length();
			if (i == 0) {
				ssb.append(amountArr[i]);
				ssb.setSpan(new AbsoluteSizeSpan(px36), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ssb.append(".");
				ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = ssb.length();
				ssb.append(amountArr[i]);
				ssb.setSpan(new AbsoluteSizeSpan(px22), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		start = ssb.length();
		// Two spaces separate the price from the case's short name, which is drawn smaller and in
		// gray.
		ssb.append("  " + bean.shortname);
		ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(Style.gray2), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvBuyInfo.setText(ssb);
	}

	@Override
	public void reload(String options) {
		isQualified = CommonUtil.checkQualification("question_set", no);
		constructUnitData(LOCAL);
		// A qualified user whose set is not identity-based goes to the detail page; otherwise the
		// passive command runs.
		if (isQualified && !"identity".equals(usability)) {
			Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
			intent.putExtra("unit", unit);
			JSONObject constructParam_jsonObj = JsonUtil.toJSONObject(unit.constructParam);
			constructParam_jsonObj.put("type", isQualified);
			// Request code 1 is the same one the buy button uses for this detail page.
			startActivityForResult(intent, 1);
		} else {
			passivecmd();
		}
	}

	@OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.tv_get_coupon, R.id.btn_buy, R.id.ll_topbar_right})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_topbar_Left:
				Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
				break;
			case R.id.ll_area_buy_left:
				// A second tap on the picker row closes the open popup instead of showing it
				// again.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					return;
				}
				// The popup is anchored to the page root at the bottom, centred across the width.
				popupWindow.showAtLocation(this.activityQuestionSetShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				// 设置背景颜色变暗
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 0.5f;
				getWindow().setAttributes(params);
				break;
			case R.id.btn_buy:
				// Unqualified users run the stored buy command after its parameters are filled in
				// with this set's details.
				if (!isQualified) {
					JSONObject jsonObject = JsonUtil.toJSONObject(this.buy_btn_right_param);
					if (jsonObject != null) {
						// Assumes the command parameter holds options.constructParam; the identity
						// or product data are written into that nested object.
						JSONObject constructParam = jsonObject.getJSONObject("options").getJSONObject("constructParam");
						if ("identity".equals(usability)) {
							// An empty productNo is sent as null rather than an empty string.
							constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
						} else {
							// For product purchases the selected case from setAreaBuyInfo goes
							// along with the product number.
							constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
							constructParam.put("case", caseId);
						}
						// The edited object is serialised again, so the command runs with the
						// filled-in parameters, not the original string.
						String param = jsonObject.toJSONString();
						Pdu.cmd.run(this, this.buy_btn_right_cmdType, param);
					}
				} else {
					// Qualified users with virtual goods go to the detail page; otherwise the
					// can_use command stored by onConstructUnitData runs.
					if (isExistVirtualGoods) {
						Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
						intent.putExtra("unit", unit);
						JSONObject constructParam_jsonObj = JsonUtil.toJSONObject(unit.constructParam);
						constructParam_jsonObj.put("type", isQualified);
						startActivityForResult(intent, 1);
					} else {
						Pdu.cmd.run(this, this.buy_btn_right_cmdType, this.buy_btn_right_param);
					}
				}
				break;
			case R.id.tv_get_coupon:
				//点击领取优惠券
				if (!isGetCoupon) {
					submit_buy_coupon();
				}
				break;
			case R.id.ll_topbar_right:
				// Sharing needs a share config in the store; without it the tap does nothing.
				JSONObject share_questionset = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
				if (share_questionset != null) {
					String title = share_questionset.getString("title");
					// The "[title]" placeholder in the configured share title is replaced by the
					// set name shown on the page.
					title = title.replace("[title]", tvTitle.getText().toString());
					String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");

					/*构造cmd命令*/
					String cmdType = "openWidget";
					// The share is opened as the share_page widget, with title, description,
					// thumbnail and link passed as its options.
					JSONObject js2 = new JSONObject();
					js2.put("title", title);
					js2.put("description", share_questionset.getString("content"));//分享内容
					js2.put("thumbUrl", share_questionset.getString("img"));//分享图标
					// The share link is built from the configured URL and this set's number.
					js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_questionset.getString("url"), no));
					JSONObject js = new JSONObject();
					js.put("widget", "share_page");
					js.put("options", js2);
					Pdu.cmd.run(this, cmdType, js.toJSONString());
				}
				break;
		}
	}

	/**
	 * 用于:触发提交购买优惠卷接口
	 */
	private void submit_buy_coupon() {
		// Shows the loading indicator; both callbacks below finish it.
		loading.start();
		// The claim request reuses the unit's construct parameters and adds the coupon code and
		// limit.
		JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
		json.put("code", c_no);
		json.put("limit", limit);
		String param = json.toJSONString();
		Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
			@Override
			public void onResponse(String success_result, boolean dp_isupdated) {
				loading.finish();
				JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
				// A response that does not parse is shown as a busy-server alert.
				if (jsonObject == null) {
					Alert.open("服务器忙");
				} else {
					JSONObject rt = jsonObject.getJSONObject("rt");
					if (rt != null) {
						boolean ss = rt.getBoolean("s");
						// After a successful claim, possession is checked again through the model,
						// and the label only changes if the model now reports the coupon as held.
						if (ss) {
							isGetCoupon = model.checkPossessCoupon(c_no);
							if (isGetCoupon) {
								tvGetCoupon.setText("已领取");
							}
						}
						// The server message in rt.d is shown whether the claim succeeded or not.
						JSONObject d = rt.getJSONObject("d");
						if (d != null) {
							Alert.open(d.getString("msg"));
						}
					}
				}
			}

			@Override
			public void onError(String failed_result) {
				loading.finish();
				// Any request failure shows a network-error alert and leaves the claim label
				// unchanged.
				Alert.open("网络错误");
			}
		}, this);

		api.request();

	}

	@Override
	protected void onDestroy() {
		// A popup still showing when the activity goes away would leak its window, so it is closed
		// here.
		super.onDestroy();
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onItemClick(int position) {
		// Selection is exclusive: every case's default flag is cleared before the tapped one is
		// marked.
		List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
		for (ShoppingGuideCaseBean shoppingGuideCaseBean : allData) {
			shoppingGuideCaseBean.defaultX = false;
		}
		ShoppingGuideCaseBean item = allData.get(position);
		item.defaultX = true;
		// Updates caseId and the price line, then redraws the list so the new default shows and
		// closes the picker.
		setAreaBuyInfo(item);
		caseAdapter.notifyDataSetChanged();
		popupWindow.dismiss();
	}

	/**
	 * Sets the bottom-left text used by the qualified and identity branches of the buy bar.
	 */
	public void setAreaBuyInfo2(String text) {
		tvBuyInfo2.setText(text);
	}


	/**
	 * The passed activity is cast to this class and its number, unit key and loading indicator are
	 * used, so it must be an instance of this page.
	 */
	public void submit_user_virtual_goods(Activity activity) {
		final UserQuestionSetShoppingGuideActivity shoppingGuideActivity = (UserQuestionSetShoppingGuideActivity) activity;
		Map<String, Object> map = new HashMap<>();
		map.put("no", shoppingGuideActivity.no);
		String param = new JSONObject(map).toJSONString();
		Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
			@Override
			public void onResponse(String success_result, boolean dp_isupdated) {
				shoppingGuideActivity.loading.finish();
				JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
				// A missing or unparseable response and a missing rt object both end in the
				// busy-server alert.
				JSONObject rt = resultJsonObj == null ? null : resultJsonObj.getJSONObject("rt");
				if (rt == null) {
					Alert.open("服务器忙");
					return;
				}
				boolean s = rt.getBooleanValue("s");
				if (s) {
					// On success the page is rebuilt from local data and the passive command runs,
					// like the non-detail path of reload.
					shoppingGuideActivity.constructUnitData(LOCAL);
					shoppingGuideActivity.passivecmd();
				} else {
					// On failure the server's message in rt.d is shown.
					String msg = rt.getJSONObject("d").getString("msg");
					Alert.open(msg);
				}
			}

			@Override
			public void onError(String failed_result) {
				shoppingGuideActivity.loading.finish();
			}
		}, this);
		// Loading starts only after the request object is built and just before it is sent; every
		// callback path finishes it.
		shoppingGuideActivity.loading.start();
		api.request();
	}

	@Override
	public void onBackPressed() {
		// The back key runs the same configured command as the top-left button instead of the
		// default back handling.
		Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
	}
}
