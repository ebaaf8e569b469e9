/*
 * Builds the detail screen for one question set. It fills a colored header with title, validity,
 * notice, progress counters and tabbed content pages, and a popup of actions for a chosen daily
 * exercise item. onConstructUnitData reads the unit's JSON config and the set's local record,
 * fills the views and the pager, and sums progress counts on an IO thread before showing them on
 * the main thread. Scrolling fades a top bar in over the header using the header height measured
 * after first layout. Exercise-list clicks open the popup, whose buttons run a stored command or
 * confirm and post a reset request. initView must run before onConstructUnitData, because the
 * popup adapter it fills is created there.
 */
package cn.net.eldatia.liantigou.finance.units.user_question_set.page;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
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
import cn.net.eldatia.liantigou.finance.model.PopOptionsBtnBean;
import cn.net.eldatia.liantigou.finance.model.QVArrangeBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.pdu.widget.Confirm;
import cn.net.eldatia.liantigou.finance.ui.adapter.PopOptionsAdapter;
import cn.net.eldatia.liantigou.finance.ui.adapter.RotateTransformation;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.liantigou.finance.units.user_question_set.adapter.QuestionSGPagerAdapter;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;
import cn.net.eldatia.liantigou.finance.widgets.ObservableScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own listener for three callbacks: scroll changes from the scroll view, item clicks
 * in the popup's button list, and item clicks in the daily-exercise list fragment.
 */
public class UserQuestionSetDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, RecyclerArrayAdapter.OnItemClickListener,UserQuestionExerListFragment.ExerListOnClickListener{

    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.rl_head_top)
    RelativeLayout rlHeadTop;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.activity_question_set_detail)
    RelativeLayout activityQuestionSetDetail;
    @BindView(R.id.title_bar_underline)
    View title_bar_underline;
    /**
     * Command type and parameter read from the header config's btn_left.cmd_click; both the left
     * header button and the back key run this same command.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.tv_label_left1)
    TextView tvLabelLeft1;
    @BindView(R.id.tv_label_left1_sub)
    TextView tvLabelLeft1Sub;
    @BindView(R.id.tv_label_left2)
    TextView tvLabelLeft2;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.tv_label_middle1)
    TextView tvLabelMiddle1;
    @BindView(R.id.tv_label_middle1_sub)
    TextView tvLabelMiddle1Sub;
    @BindView(R.id.tv_label_right1)
    TextView tvLabelRight1;
    @BindView(R.id.tv_label_right1_sub)
    TextView tvLabelRight1Sub;
    @BindView(R.id.tv_label_right2)
    TextView tvLabelRight2;
    @BindView(R.id.ll_label_right)
    LinearLayout llLabelRight;
    @BindView(R.id.tv_label_middle2)
    TextView tvLabelMiddle2;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    /**
     * Screen height in pixels, captured in initData and used only to size the popup's button list.
     */
    private int screenHeight;

    /**
     * Bottom popup created once in initView and reused; showPopWin toggles it, and onItemClick,
     * postRestData and onDestroy dismiss it.
     */
    private PopupWindow popupWindow;

    /**
     * Created on the first onConstructUnitData call; later calls only hand it new tab data.
     */
    private QuestionSGPagerAdapter pagerAdapter;
    /**
     * Discussion group type ("qq", "weixin" or other) and Android key from the question set
     * record; the right header button acts only when the type is "qq".
     */
    private String discussionGroupType;
    private String discussionGroupValue;
    /**
     * Icon URL used for the notice arrow, loaded rotated 270 degrees when the notice is collapsed
     * and 90 degrees when it is expanded.
     */
    private String back_url;
    /**
     * Title and button JSON for the reset confirmation dialog, read from
     * data.pages.detail.confirm.
     */
    private String confirmTitle;
    private String confirmBtns;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Header height in pixels, set once after the first layout pass; onScrollChanged uses it as
     * the distance over which the top bar fades in.
     */
    private int headerHeight;
    /**
     * Interpolates between two ARGB ints, including the alpha byte, so the bar can fade from fully
     * transparent.
     */
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    private PopOptionsAdapter popOptionsAdapter;

    /**
     * Daily-exercise list page taken from the pager adapter; it may be null, so every use checks
     * first.
     */
    private UserQuestionExerListFragment questionExerListFragment;

    /**
     * Id of the exercise item last clicked, sent as "qvid" by postRestData.
     */
    private String qvNo;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resolves the shared "back" icon through the app style so the notice arrow can reuse it.
        back_url = SkbApp.style.icon("back");
        screenHeight = ScreenUtils.getScreenHeight();
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_detail;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first; every view field below is null until ButterKnife fills it from
        // the content view.
        ButterKnife.bind(this, contentView);
        activityQuestionSetDetail.setBackgroundColor(Style.white1);
        //header标题
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        //header副标题
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(28, false));
        //有效期
        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(SkbApp.style.fontsize(28, false));
        //右上角文本
        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(SkbApp.style.fontsize(20, false));
        //label左按钮文本
        tvLabelLeft2.setTextColor(Style.white1);
        tvLabelLeft2.setTextSize(SkbApp.style.fontsize(24, false));
        //label中间按钮文本
        tvLabelMiddle2.setTextColor(Style.white1);
        tvLabelMiddle2.setTextSize(SkbApp.style.fontsize(24, false));
        //label右按钮文本
        tvLabelRight2.setTextColor(Style.white1);
        tvLabelRight2.setTextSize(SkbApp.style.fontsize(24, false));
        // 左结果文本
        tvLabelLeft1.setTextColor(Style.white1);
        tvLabelLeft1Sub.setTextColor(Style.white1);
        // 中间结果
        tvLabelMiddle1.setTextColor(Style.white1);
        tvLabelMiddle1Sub.setTextColor(Style.white1);
        // 右结果
        tvLabelRight1.setTextColor(Style.white1);
        tvLabelRight1Sub.setTextColor(Style.white1);
        //通告
        tvNoticeTitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(SkbApp.style.fontsize(22, false));
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);

        underline.setBackgroundColor(Style.gray4);

        //label左结果文本
        tvLabelLeft1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelLeft1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        //label中间结果文本
        tvLabelMiddle1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelMiddle1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        //label右结果文本
        tvLabelRight1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelRight1Sub.setTextSize(SkbApp.style.fontsize(24, false));

        // The header's height is unknown until layout, so it is read in a one-shot global layout
        // callback.
        flHeaderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once keeps this from running again on every later
                // layout pass.
                flHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = flHeaderContainer.getHeight();
                // The scroll listener is attached only after headerHeight is set, so
                // onScrollChanged never sees the initial 0.
                scrollview.setScrollViewListener(UserQuestionSetDetailActivity.this);
            }
        });
        tv_head_title.setTextSize(SkbApp.style.fontsize(36, false));
        // 0xffffff has a zero alpha byte, so the collapsed title starts fully transparent and
        // onScrollChanged fades it in.
        tv_head_title.setTextColor(0xffffff);

        RequestOptions requestOptions = new RequestOptions();
        // Same 270-degree arrow as the collapsed branch of the notice click, so the icon starts in
        // the collapsed state.
        requestOptions.transform(new RotateTransformation(this, 270));
        Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivNoticeArrow.setImageDrawable(tint_drawable);
            }
        });
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab text uses gray1 normally and themeA1 when selected, matching the indicator color.
        ColorStateList colorStateListSelected=DrawableUtil.createColorStateListSelected(Style.gray1,Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);

        //PopUpWindow界面初始化
        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = (LinearLayout) viewPopExerOptions.findViewById(R.id.ll_title_container);
        // Kept as a field so onExerListClick can put the clicked item's title into the popup
        // header.
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) viewPopExerOptions.findViewById(R.id.erv_btn);
        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // Button list height is 15% of screen height; for example a 1920 px screen gives
        // (int)(1920 * 0.15) = 288 px.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        // One-pixel gray4 divider, inset 44 dp on the left and 0 on the right.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1,
                DensityUtil.dp2px(this, 44), 0);
        ervBtn.addItemDecoration(itemDecoration);
        // On a fresh activity the adapter is always null here, so it is created and attached;
        // onConstructUnitData later replaces its contents.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);
        popupWindow = new PopupWindow(viewPopExerOptions, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A translucent black background plus focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);  //设置加载动画
        // showPopWin dims the window to alpha 0.5; this restores full opacity however the popup is
        // closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // ViewPager keeps five pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        // Starts loading the unit data; the result arrives in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Reads the reset confirmation's title and buttons; the chained getJSONObject calls expect
        // data.pages.detail.confirm to exist whenever the unit data parses.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        if (pbUnitDataJsonObj != null) {
            JSONObject dataJsonObj = pbUnitDataJsonObj.getJSONObject("data");
            JSONObject confirmJsonObj = dataJsonObj.getJSONObject("pages").getJSONObject("detail").getJSONObject("confirm");
            confirmTitle = confirmJsonObj.getString("title");
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();

        }
        // area_info drives the header; area_list holds the popup buttons and the continue-exercise
        // command.
        String area_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info");
        String questionSet = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");

        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSet);
        // The popup's button list comes from area_left.btn_list; each bean's type is what
        // onItemClick switches on.
        if (qsJsonObj != null) {
            //构建左侧下拉列表数据
            List<PopOptionsBtnBean> btnBeanList = qsJsonObj.getJSONObject("area_left").getJSONArray("btn_list").
                    toJavaList(PopOptionsBtnBean.class);
            // Clearing before addAll makes a reload replace the buttons instead of appending
            // duplicates.
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btnBeanList);
            //构建底部继续做题按钮
            JSONObject btnDoexerciseJsonObj = qsJsonObj.getJSONObject("area_right").getJSONObject("btn_doexercise");
            // Saves the continue-exercise command; doexerParam keeps its old value when the
            // command has no param object.
            if (btnDoexerciseJsonObj != null) {
                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param = cmd_click.getJSONObject("param");
                if (param != null) {
                    doexerParam = param.toJSONString();
                }
            }
        }

        JSONObject areaInfoJosnObj = JsonUtil.toJSONObject(area_info);
        //设置标题背景颜色
        String defaultHeadBgColor = JsonUtil.getJsonData(areaInfoJosnObj, "color");
        // The color value is passed through Pdu.dp.str and, if it is still non-empty, parsed with
        // Color.parseColor, which throws on a format it does not accept; an empty value falls back
        // to themeA1.
        if (!TextUtils.isEmpty(defaultHeadBgColor))
            defaultHeadBgColor = Pdu.dp.str(defaultHeadBgColor);
        if (!TextUtils.isEmpty(defaultHeadBgColor)) {
            StatusBarUtil.setColor(this, Color.parseColor(defaultHeadBgColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(defaultHeadBgColor));
        } else {
            StatusBarUtil.setColor(this, Style.themeA1);
            flHeaderContainer.setBackgroundColor(Style.themeA1);
        }
        //header背景图片链接
        String backgroundUrl = JsonUtil.getJsonData(areaInfoJosnObj, "background");
        backgroundUrl = SkbApp.style.iconStr(backgroundUrl);
        Glide.with(SkbApp.getmContext()).asBitmap().load(backgroundUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                llHeaderContainer.setBackground(drawable);
            }
        });
        //左返回键
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.cmd_click.param");
        String btn_left_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.white1, ivHeadLeft);
        //右分享键
        String btn_share_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.topbar.btn_right.icon");
        btn_share_icon = SkbApp.style.iconStr(btn_share_icon);
        CommonUtil.bindImgWithColor(btn_share_icon, Style.white1, ivTopRight);
        //有效期
        String expiry_text=JsonUtil.getJsonData(areaInfoJosnObj,"area_expiry.text");
        if (isServer) {
            JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                if (d != null) {
                    String expiry = d.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)){
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(expiry_text+expiry);
                    }
                }
            }
        }

        //label信息
        String btn1_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn1.label");
        String btn2_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn2.label");
        String btn3_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.label");
        btn3_cmdType = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.cmd_click.cmdType");
        btn3_param = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.cmd_click.param");
        tvLabelLeft2.setText(btn1_label);
        tvLabelMiddle2.setText(btn2_label);
        tvLabelRight2.setText(btn3_label);
        //题集信息
        String jsonData = unit.constructParam;
        JSONObject jsonObject = JsonUtil.toJSONObject(jsonData);
        String no = JsonUtil.getJsonData(jsonObject, "no");
        String questionSetData = Pdu.dp.get("p.question_set." + no);
        JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(questionSetData);
        String name = JsonUtil.getJsonData(questionSetDataJsonObj, "name");
        // The name goes to both the large header title and the collapsed top bar title that fades
        // in on scroll.
        tvTitle.setText(name);
        tv_head_title.setText(name);
        String subtitle = JsonUtil.getJsonData(questionSetDataJsonObj, "subtitle");
        tvSubtitle.setText(subtitle);

        // With a discussion group present, the right button is shown with an icon picked by type;
        // an unmatched type leaves the icon path empty.
        String discussion_group = JsonUtil.getJsonData(questionSetDataJsonObj, "discussion_group");
        if (!TextUtils.isEmpty(discussion_group)) {
            ivHeadRight.setVisibility(View.VISIBLE);
            tvHeadRight.setVisibility(View.VISIBLE);
            JSONObject discussionGroupJsonObj = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussionGroupJsonObj, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionGroupJsonObj, "value.androidkey");
            String btn_right_icon = "";
            switch (discussionGroupType) {
                case "qq":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.icon_qq");
                    break;
                case "weixin":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.icon_weixin");
                    break;
                default:
                    break;
            }
            btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
            CommonUtil.bindImgWithColor(btn_right_icon, Style.white1, ivHeadRight);
            String btn_right_label = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.label");
            tvHeadRight.setText(btn_right_label);
            String btn_right_type = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.type");
        } else {
            // INVISIBLE rather than GONE keeps the header layout the same whether or not the
            // button shows.
            ivHeadRight.setVisibility(View.INVISIBLE);
            tvHeadRight.setVisibility(View.INVISIBLE);
        }
        //通告
        String notice = JsonUtil.getJsonData(questionSetDataJsonObj, "notice");
        if (!TextUtils.isEmpty(notice)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeJsonObj = JsonUtil.toJSONObject(notice);
            String noticeTitle = noticeJsonObj.getString("title");
            String noticeContent = noticeJsonObj.getString("content");
            tvNoticeTitle.setText(noticeTitle);
            tvNoticeContent.setText(noticeContent);
            String areaNoticeIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_notice.icon");
            areaNoticeIcon = SkbApp.style.iconStr(areaNoticeIcon);
            CommonUtil.bindImgWithColor(areaNoticeIcon, Style.gray2, ivNoticeIcon);

        } else {
            llNotice.setVisibility(View.GONE);
        }

        //ViewPage添加需要的fragment,构建tab信息
        String qsAreaList = JsonUtil.getJsonData(questionSetDataJsonObj, "area_list");
        JSONArray areaListJsonArr = JsonUtil.toJSONArray(qsAreaList);
        List<CourseAreaBean> courseAreaBeanList = areaListJsonArr.toJavaList(CourseAreaBean.class);
        //构建所有tab之外的UI配置信息
        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
        String area_exam_doexam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_exam_doexam");
        // Page-level UI config shared by the tabs is packed into one JSON string under the keys
        // question_set and exam_doexam.
        JSONObject areaJsonObject = new JSONObject();
        areaJsonObject.put("question_set", JsonUtil.toJSONObject(area_list));
        areaJsonObject.put("exam_doexam", JsonUtil.toJSONObject(area_exam_doexam));
        // The first call builds the adapter with the tab list, unit key, set number, config and
        // "qs"; a reload only swaps in the new tab list.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, no, areaJsonObject.toJSONString(), "qs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }
        // Binding the tab strip after the adapter is set lets it build one tab per page.
        stlLabel.setViewPager(vpContent);
        //设置每日一练回调
        questionExerListFragment = pagerAdapter.getQuestionExerListFragment();
        if (questionExerListFragment != null) {
            questionExerListFragment.setExerListOnClickListener(this);
        }

        //请求本地汇总数据
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> qvArrangeList;
                if (!TextUtils.isEmpty(no)) {
                    qvArrangeList = CommonUtil.getQVArrangeList(no);
                } else {
                    qvArrangeList = new ArrayList<>();
                }
                // Totals are reset before summing so repeated loads do not add onto the previous
                // run.
                allConsolidate = 0;
                allDone = 0;
                allWrong = 0;
                allQuestiontotal = 0;
                // Each record adds its consolidate, done, wrong and question-total counts to the
                // activity-wide fields.
                for (int i = 0; i < qvArrangeList.size(); i++) {
                    QVArrangeBean qvArrangeBean = qvArrangeList.get(i);
                    allConsolidate += qvArrangeBean.consolidate;
                    allDone += qvArrangeBean.done;
                    allWrong += qvArrangeBean.wrong;
                    allQuestiontotal += qvArrangeBean.questiontotal;
                }
                subscriber.onNext(qvArrangeList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QVArrangeBean>>() {
            @Override
            public void call(List<QVArrangeBean> qvArrangeList) {
                // Done percentage is rounded half up: 37 done of 120 gives 3700 / 120 = 30.83,
                // plus 0.5 is 31.33, cast to 31; with 0 questions, 0 / 0.0 is NaN, which casts to
                // 0.
                int doneProgress = (int) (allDone * 100.0 / allQuestiontotal + 0.5);
                tvLabelLeft1.setText("" + doneProgress);
                tvLabelLeft1Sub.setText("%");
                tvLabelMiddle1.setText("" + allDone);
                // The middle label shows done over total, and the right label shows consolidated
                // over wrong.
                tvLabelMiddle1Sub.setText("/" + allQuestiontotal);
                tvLabelRight1.setText("" + allConsolidate);
                tvLabelRight1Sub.setText("/" + allWrong);
            }
        });
        passivecmd();
    }

    @Override
    public void reload(String options) {
        // Rebuilds the page from local unit data, refreshes the exercise list, then runs
        // passivecmd.
        constructUnitData(LOCAL);
        if (questionExerListFragment!=null){
            questionExerListFragment.refreshList();
        }
        passivecmd();

    }


    @SuppressLint("CheckResult")
    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.ll_notice,R.id.ll_label_right,R.id.ll_top_right})
    public void onClick(View v) {
        // One handler serves the five bound click areas and tells them apart by view id.
        switch (v.getId()) {
            case R.id.ll_head_left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_head_right:
                // Only a "qq" group type opens the join flow; other types do nothing on click.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;
            case R.id.ll_notice:
                // Toggles the notice body; the underline shows only when the body is collapsed,
                // and the arrow turns 270 degrees when collapsed and 90 when expanded.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new RotateTransformation(this, 270));
                    Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                            ivNoticeArrow.setImageDrawable(tint_drawable);
                        }
                    });
                } else {
                    underline.setVisibility(View.GONE);
                    tvNoticeContent.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new RotateTransformation(this, 90));
                    Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                            ivNoticeArrow.setImageDrawable(tint_drawable);
                        }
                    });
                }
                break;
            case R.id.ll_label_right:
                Pdu.cmd.run(this,btn3_cmdType,btn3_param);
                break;
            case R.id.ll_top_right:
                // Sharing needs the share_questionset config; without it the click does nothing.
                JSONObject share_questionset=Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if(share_questionset!=null){
                    String title=share_questionset.getString("title");
                    // Replaces the "[title]" placeholder in the configured title with the set name
                    // currently shown.
                    title=title.replace("[title]",tvTitle.getText().toString());
                    String jsonData = unit.constructParam;
                    String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "no");
                    String cmdType ="openWidget";
                    JSONObject js2 =new JSONObject();
                    js2.put("title",title);
                    js2.put("description",share_questionset.getString("content"));
                    js2.put("thumbUrl",share_questionset.getString("img"));
                    // The share URL is built from the configured URL and the current set number.
                    js2.put("shareUrl",CommonUtil.spellShareUrl(this,share_questionset.getString("url"),no));
                    JSONObject js = new JSONObject();
                    js.put("widget","share_page");
                    js.put("options",js2);
                    // Opens the share_page widget through the generic command runner, with the
                    // share fields as its options.
                    Pdu.cmd.run(this,cmdType,js.toJSONString());
                }
                break;
            default:
                break;
        }
    }

    /****************
     *
     * 发起手Q客户端申请加群流程
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // Appends the key to the end of a fixed URI and asks the system to open it.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles the URI; the catch shows an alert and
        // returns false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the left header button; super is not called, so nothing
        // else happens on back.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here keeps its window from staying attached after the activity is
        // destroyed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        int bgColor;
        int imgColor;
        int underlineColor;
        int titleColor;
        // At or above the top, every color except the icon tint is transparent; past the full
        // header height, all four colors are solid; in between they are interpolated.
        if (y <= 0) {   //顶部处理
            bgColor = 0xffffff;
            imgColor = Style.white1;
            underlineColor = 0xffffff;
            titleColor = 0xffffff;
        } else if (y > headerHeight) { //滑动超过整个头部处理
            bgColor = Style.white1;
            imgColor = Style.gray2;
            underlineColor = Style.gray4;
            titleColor = Style.gray2;
        } else { //滑动过程中渐变
            // The fraction is y / headerHeight; for example headerHeight 400 and y 100 give 0.25,
            // so each color is a quarter of the way from its top value to its solid value.
            bgColor = (int) evaluator.evaluate(y * 1f / headerHeight, 0xffffff, Style.white1);
            imgColor = (int) evaluator.evaluate(y * 1f / headerHeight, Style.white1, Style.gray2);
            underlineColor = (int) evaluator.evaluate(y * 1f / headerHeight, 0xffffff, Style.gray4);
            titleColor = (int) evaluator.evaluate(y * 1f / headerHeight, 0xffffff, Style.gray2);
        }
        //不管怎么滑动都要变色
        rlHeadTop.setBackgroundColor(bgColor);
        // The left icon may not have loaded yet, so it is tinted only when a drawable is present.
        Drawable drawable = ivHeadLeft.getDrawable();
        if (drawable != null) {
            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, imgColor);
            ivHeadLeft.setImageDrawable(tint_drawable);
        }
        title_bar_underline.setBackgroundColor(underlineColor);
        tv_head_title.setTextColor(titleColor);

    }

    /*************************
     * 每日一练列表
     ************************/
    private TextView tvPopTitle;
    private String doexerCmdType;
    private String doexerParam;

    /*********************
     * 每日一练点击cmd
     ********************/
    @Override
    public void onExerListClick(String id, String title) {
        // Stores the clicked item id for a later reset, shows its title in the popup, and toggles
        // the popup.
        qvNo = id;
        tvPopTitle.setText(title);
        showPopWin();
        // Writes the item id into options.constructParam.qvid of the stored command, so
        // "doexercise" opens the item just clicked.
        doexerParam=Pdu.dp.updateNode(doexerParam,"options.constructParam.qvid",id);
    }

    /*****************
     * 调用处置再练方法
     ****************/
    public void reset_data(Activity activity) {
        // The activity passed in must be this class, or the cast throws ClassCastException.
        UserQuestionSetDetailActivity mActivity = (UserQuestionSetDetailActivity) activity;
        mActivity.postRestData();
    }
    private String btn3_cmdType;
    private String btn3_param;
    /****************
     * 底部弹出栏点击cmd
     ***************/
    @Override
    public void onItemClick(int position) {
        // Dispatches on the button type from config; "doexercise" runs the stored command and
        // closes the popup, "reset_data" asks for confirmation, and other types are ignored.
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        switch (item.type) {
            case "doexercise":
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                // The popup stays open while the dialog shows; postRestData dismisses it.
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
            default:
                break;
        }

    }

    /**********
     * API调取
     *******/
    private void postRestData() {
        // Closes the popup first, then posts a reset for the item stored in qvNo and shows the
        // loading indicator until the response or error arrives.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qvid", qvNo);
        // Each callback calls loading.finish, so the indicator never stays up after either path.
        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                // A parsed response always shows the server's message; a success flag also
                // refreshes the exercise list.
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    JSONObject d = rt.getJSONObject("d");
                    String msg = d.getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (s) {
                        //需要重现刷新对应每日一练列表
                        if (questionExerListFragment != null) {
                            questionExerListFragment.refreshList();
                        }
                    }
                    // passivecmd runs after any parsed response, whether the reset succeeded or
                    // not.
                    passivecmd();
                } else {
                    // An unparseable response shows a busy alert and skips passivecmd.
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                Alert.open(failed_result);
            }
        }, this);
        api.request();
    }

    //设置屏幕背景变暗
    private void showPopWin() {
        // Toggles the popup; when showing it at the bottom, the window is dimmed to alpha 0.5
        // after a 300 ms delay.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(activityQuestionSetDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //延迟时间后修改背景色
            Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // The check skips dimming when the popup was closed within the 300 ms, so the
                    // screen is not left dark.
                    if (popupWindow.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.5f;
                        getWindow().setAttributes(params);
                    }
                }
            });
        }
    }

    /**
     * Totals summed on the IO thread in onConstructUnitData and read by its main-thread subscriber
     * to fill the three progress labels.
     */
    private int allConsolidate;
    private int allDone;
    private int allWrong;
    private int allQuestiontotal;

}
