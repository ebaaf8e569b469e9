/*
 * Shows a course detail screen: a colored header with title, subtitle, validity and action
 * buttons, a row of tag buttons, a notice that expands and collapses, and tabbed pages of course
 * areas in a ViewPager. initData resolves font sizes and the back icon, and initView styles the
 * views and builds a bottom popup of options. doBusiness starts the unit data load, and
 * onConstructUnitData fills the screen from two sources: the unit configuration under
 * data.pages.detail, and the course record held in Pdu.dp under "p.course.<no>". Tapping an
 * exercise item stores its id and opens the popup, whose options either run the stored exercise
 * command or confirm a reset, which posts a reset_data request. reload, the reset response and the
 * end of onConstructUnitData all call passivecmd.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.page;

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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.pdu.widget.Confirm;
import cn.net.eldatia.liantigou.finance.ui.adapter.PopOptionsAdapter;
import cn.net.eldatia.liantigou.finance.ui.adapter.RotateTransformation;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_course.adapter.UserCourseSGPagerAdapter;
import cn.net.eldatia.liantigou.finance.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.liantigou.finance.units.user_course.model.CourseBtnBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;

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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCourseDetailActivity extends BaseActivity implements
        RecyclerArrayAdapter.OnItemClickListener, UserCourseExerListFragment.ExerListOnClickListener {

    /**
     * Pixel text sizes that SkbApp.style.fontsize gives for the nominal sizes 20 to 36, filled in
     * initData and applied to views in initView.
     */
    private int sp20;
    private int sp22;
    private int sp24;
    private int sp28;
    private int sp36;
    /**
     * Icon resolved for "back"; it is drawn rotated as the notice arrow, at 270 degrees when the
     * notice is collapsed and 90 when expanded.
     */
    private String back_url;
    /**
     * Screen height in pixels; the popup option list is sized to 15% of it.
     */
    private int screenHeight;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Popup built once in initView and reused for every exercise item tap; showPopWin toggles it
     * and the dismiss listener restores the window alpha.
     */
    private PopupWindow popupWindow;
    private TextView tvPopTitle;
    /**
     * Title and serialized "btns" array from question_set.confirm, handed to Confirm.open when the
     * reset_data option is tapped.
     */
    private String confirmTitle;
    private String confirmBtns;
    /**
     * Command type and JSON param of the doexercise button; onExerListClick rewrites the param's
     * options.constructParam.qvid node for each tapped item.
     */
    private String doexerCmdType;
    private String doexerParam;
    /**
     * Exercise list fragment taken from the pager adapter after each construct; it is null when
     * the adapter has none, so every use is null-checked.
     */
    private UserCourseExerListFragment courseExerListFragment;
    private UserCourseSGPagerAdapter pagerAdapter;
    /**
     * Id of the most recently tapped exercise item, sent as "qvid" in the reset_data request.
     */
    private String qvNo;
    /**
     * Left header button command, run both by its click and by the back key.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Discussion group type and its value.androidkey from the course record; only the "qq" type
     * makes the right header button do anything.
     */
    private String discussionGroupType;
    private String discussionGroupValue;
    /**
     * Cache button label, icon and command; cacheCmdParam has its course number node overwritten
     * on every click.
     */
    private String cache_label;
    private String cache_icon;
    private String cacheCmdParam;
    private String cacheCmdType;

    /**
     * View fields filled by ButterKnife.bind in initView; each is null until that call.
     */
    @BindView(R.id.activity_user_course_detail)
    LinearLayout activityUserCourseDetail;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.underline)
    View underline;

    /**
     * Reads values that the view setup needs from the app style and screen utilities, each passing
     * false as the second fontsize argument.
     */
    @Override
    public void initData(Bundle bundle) {
        sp20 = SkbApp.style.fontsize(20, false);
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp36 = SkbApp.style.fontsize(36, false);
        back_url = SkbApp.style.icon("back");
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_detail;
    }

    /**
     * Styles the static views, wires the tag click handler and builds the options popup; content
     * is only filled later, in onConstructUnitData.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must run first, because every @BindView field used below is null until it does.
        ButterKnife.bind(this, view);
        activityUserCourseDetail.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(sp36);
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(sp28);
        // The validity line is drawn at 30% opacity under the full-opacity title and subtitle.
        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(sp28);
        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(sp20);
        tvCache.setTextColor(Style.white1);
        tvCache.setTextSize(sp20);
        tvNoticeTitle.setTextSize(sp24);
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(sp22);
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);
        underline.setBackgroundColor(Style.gray4);
        // Glide loads asynchronously, so the arrow stays empty until the rotated, gray2-tinted
        // bitmap arrives in onResourceReady.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 270));
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivNoticeArrow.setImageDrawable(tint_drawable);
                    }
                });

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab text colors come from gray1 and themeA1, themeA1 being the same color used for the
        // selected indicator.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);

        // The handler reads tagAdapter at click time, so it sees the adapter most recently set by
        // onConstructUnitData.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CourseBtnBean btnBean = tagAdapter.getItem(position);
                // Only the "webview" tag type acts: it builds
                // {"constructParam":{"wv":{"url":content,"model":"url"}}}, wraps it with
                // genClickEventJson for "user_webview" and runs it as an "openUnit" command; any
                // other type does nothing.
                String cmdType = "openUnit";
                switch (btnBean.type) {
                    case "webview":
                        Map<String, Object> map = new HashMap<>();
                        map.put("url", btnBean.content);
                        map.put("model", "url");
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("wv", new JSONObject(map));
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("constructParam", jsonObject2);
                        String param = CommonUtil.genClickEventJson("user_webview", jsonObject, "");
                        Pdu.cmd.run(UserCourseDetailActivity.this, cmdType, param);
                        break;
                }
                return false;
            }
        });

        //弹框相关
        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        // The popup content is a title bar over a list of option buttons, inflated without a
        // parent and given to the PopupWindow below.
        LinearLayout llTitleContainer = viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = viewPopExerOptions.findViewById(R.id.erv_btn);

        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The list height is fixed at 15% of the screen height; for example, a 1920 px screen
        // gives 1920 × 0.15 = 288 px, with the cast dropping any fraction.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        // Dividers are gray4, 1 unit high, with a 44 dp left inset converted to pixels.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0);
        ervBtn.addItemDecoration(itemDecoration);
        // onConstructUnitData clears and refills this adapter, so it relies on the adapter having
        // been created here.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }

        // Option taps are routed to onItemClick.
        popOptionsAdapter.setOnItemClickListener(this);

        // Full width and content height; being focusable and outside-touchable, it closes on the
        // back key or a touch outside it.
        popupWindow = new PopupWindow(viewPopExerOptions, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        // Semi-transparent black backdrop whose alpha byte is 0xB0, i.e. 176 of 255.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Dismissal resets the window alpha to 1.0, undoing the 0.5 dimming that showPopWin
        // applies.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //此处还原背景透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        // Keeps up to five pages on each side of the current one alive, so swiping does not
        // destroy the area fragments that reload refreshes.
        vpContent.setOffscreenPageLimit(5);

    }

    /**
     * Starts the unit data load; the result is handled in onConstructUnitData.
     */
    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Called with the unit configuration; serverResData is parsed only when isServer is true. It
     * can run more than once, so the adapters are refilled or updated rather than rebuilt.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        String area_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info");
        String questionSet = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list.question_set");
        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSet);
        // The question_set block is optional; when it is absent, the popup options, confirm text
        // and exercise command keep whatever values they already held.
        if (qsJsonObj != null) {
            List<PopOptionsBtnBean> btnBeanList = qsJsonObj.getJSONObject("area_left").getJSONArray("btn_list")
                    .toJavaList(PopOptionsBtnBean.class);
            // Clearing before addAll stops a repeat call from duplicating the options.
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btnBeanList);

            JSONObject confirmJsonObj = qsJsonObj.getJSONObject("confirm");
            confirmTitle = confirmJsonObj.getString("title");
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();

            // doexerCmdType and doexerParam are set only when area_right has a btn_doexercise
            // entry, and doexerParam is left unchanged if cmd_click has no param.
            JSONObject btnDoexerciseJsonObj = qsJsonObj.getJSONObject("area_right").getJSONObject("btn_doexercise");
            if (btnDoexerciseJsonObj != null) {
                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param = cmd_click.getJSONObject("param");
                if (param != null) {
                    doexerParam = param.toJSONString();
                }
            }
        }

        //顶部区域
        JSONObject areaInfoJsonObj = JsonUtil.toJSONObject(area_info);

        // The raw color value is passed through Pdu.dp.str before it is parsed.
        String defaultHeadBgColor = JsonUtil.getJsonData(areaInfoJsonObj, "color");
        defaultHeadBgColor = Pdu.dp.str(defaultHeadBgColor);
        //顶部区域背景色填充
        try {//及时是无效颜色代码这里也不会崩溃，但是会报异常
            // Color.parseColor throws on a string it cannot parse, and the status bar call comes
            // first, so a bad value leaves both the status bar and the header untouched and is
            // only logged.
            StatusBarUtil.setColor(this, Color.parseColor(defaultHeadBgColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(defaultHeadBgColor));
        } catch (Exception e) {
            LogUtil.e("UserCourseDetailActivity  颜色设置失败");
        }

        //背景图填充
        String backgroundUrl = JsonUtil.getJsonData(areaInfoJsonObj, "background");
        // Resolved through the style helper like every other icon here, then loaded by Glide and
        // set as the header background once the bitmap is ready.
        backgroundUrl = SkbApp.style.iconStr(backgroundUrl);
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(backgroundUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        llHeaderContainer.setBackground(drawable);
                    }
                });

        // Stored for the left header click and for onBackPressed.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.param");
        String btn_left_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.white1, ivHeadLeft);

        // The share icon comes from topbar.btn_right, not from area_info like the other header
        // buttons.
        String btn_share_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.topbar.btn_right.icon");
        btn_share_icon = SkbApp.style.iconStr(btn_share_icon);
        CommonUtil.bindImgWithColor(btn_share_icon, Style.white1, ivShare);

        // Validity is shown only when the data came from the server, rt.s is true and rt.d.expiry
        // is non-empty; the text is the area_expiry prefix plus the value, e.g. "Valid: " and "30
        // days" give "Valid: 30 days".
        String expiry_text = JsonUtil.getJsonData(areaInfoJsonObj, "area_expiry.text");
        if (isServer) {
            JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                if (d != null) {
                    String expiry = d.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)) {
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(expiry_text + expiry);
                    }
                }
            }
        }

        // The course number comes from the unit's constructParam and selects the course record;
        // for example, no "12" reads the Pdu.dp key "p.course.12".
        String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        String courseData = Pdu.dp.get("p.course." + no);
        JSONObject courseDataJsonObj = JsonUtil.toJSONObject(courseData);

        String name = JsonUtil.getJsonData(courseDataJsonObj, "name");
        tvTitle.setText(name);

        String subtitle = JsonUtil.getJsonData(courseDataJsonObj, "subtitle");
        tvSubtitle.setText(subtitle);

        String discussion_group = JsonUtil.getJsonData(courseDataJsonObj, "discussion_group");
        // The right header button shows only when the course has a discussion_group.
        if (!TextUtils.isEmpty(discussion_group)) {//讨论组相关

            JSONObject discussionGroupJsonObj = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussionGroupJsonObj, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionGroupJsonObj, "value.androidkey");
            String btn_right_icon = "";
            // A "qq" type takes btn_right.icon_qq and a "weixin" type takes btn_right.icon_weixin;
            // any other type leaves the icon as an empty string before it is resolved.
            switch (discussionGroupType) {
                case "qq":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.icon_qq");
                    break;
                case "weixin":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.icon_weixin");
                    break;
            }
            btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
            CommonUtil.bindImgWithColor(btn_right_icon, Style.white1, ivHeadRight);

            String btn_right_label = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.label");
            tvHeadRight.setText(btn_right_label);

            llHeadRight.setVisibility(View.VISIBLE);
        } else {
            llHeadRight.setVisibility(View.GONE);
        }

        // Cache label, icon and command are kept in fields for the ll_cache click.
        cache_label = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.label");
        tvCache.setText(cache_label);

        cache_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.icon");
        cache_icon = SkbApp.style.iconStr(cache_icon);
        CommonUtil.bindImgWithColor(cache_icon, Style.white1, ivCache);

        cacheCmdParam = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.cmd_click.param");
        cacheCmdType = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.cmd_click.cmdType");

        //按钮数据
        String btns_list = JsonUtil.getJsonData(courseDataJsonObj, "btns_list");
        // Tags come from the course's btns_list; the optional btn_course_introduce entry from
        // area_info is appended last, so it follows the course's own buttons.
        List<CourseBtnBean> tagBeanList = new ArrayList<>();
        tagBeanList = JsonUtil.toJSONArray(btns_list).toJavaList(CourseBtnBean.class);
        String introduceinfo = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.detail.area_info.btn_course_introduce");
        LogUtil.e("课程介绍：："+introduceinfo);
        if (!TextUtils.isEmpty(introduceinfo)) {
            JSONObject introducedata = JsonUtil.toJSONObject(introduceinfo);
            CourseBtnBean addtag = new CourseBtnBean();
            addtag.label = introducedata.getString("label");
            addtag.type = introducedata.getString("type");
            addtag.icon = introducedata.getString("icon");
            addtag.content = introducedata.getString("content");
            tagBeanList.add(addtag);
        }
        // A new adapter replaces the old one on each call; the tag click handler reads it through
        // the field.
        tagAdapter = new MyTagAdapter(tagBeanList);
        tagFlowLayout.setAdapter(tagAdapter);

        //notice区域
        String notice = JsonUtil.getJsonData(courseDataJsonObj, "notice");
        // The notice block shows only when the course record has a notice; its icon comes from the
        // unit configuration's area_notice.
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

        //内容区域
        String qsAreaList = JsonUtil.getJsonData(courseDataJsonObj, "area_list");
        // One page per entry of the course's area_list.
        JSONArray areaListJsonArr = JsonUtil.toJSONArray(qsAreaList);
        List<CourseAreaBean> courseAreaBeanList = areaListJsonArr.toJavaList(CourseAreaBean.class);

        // With zero or one area there is nothing to switch between, so the tab strip is hidden.
        if (courseAreaBeanList.size() <= 1) {
            stlLabel.setVisibility(View.GONE);
        } else {
            stlLabel.setVisibility(View.VISIBLE);
        }

        // The first call creates the adapter with the full area_list config, unit key, course
        // number and "cs"; later calls only pass the new area list to setNewData, keeping the
        // other arguments from the first call.
        if (pagerAdapter == null) {
            String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
            pagerAdapter = new UserCourseSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, no, area_list, "cs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }
        // Reattached on every call so the tab strip rebuilds from the current adapter pages.
        stlLabel.setViewPager(vpContent);

        // Re-fetched after each adapter update and given this activity as listener, so item taps
        // reach onExerListClick.
        courseExerListFragment = pagerAdapter.getCourseExerListFragment();
        if (courseExerListFragment != null) {
            courseExerListFragment.setExerListOnClickListener(this);
        }

        // Runs once the screen has been filled.
        passivecmd();
    }

    private MyTagAdapter tagAdapter;

    /**
     * Inflates a fresh view per tag, tints its background white1 and hides the icon when the tag
     * has none.
     */
    private class MyTagAdapter extends TagAdapter<CourseBtnBean> {

        public MyTagAdapter(List<CourseBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, CourseBtnBean courseDetailTagBean) {
            View view = View.inflate(UserCourseDetailActivity.this, R.layout.item_course_tag, null);
            // Tints the layout's own background drawable instead of loading a new one.
            Drawable tint_drawable = DrawableUtil.tintDrawable(view.getBackground(), Style.white1);
            view.setBackground(tint_drawable);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            TextView tvText = view.findViewById(R.id.tv_text);

            tvText.setTextColor(Style.white1);
            tvText.setTextSize(SkbApp.style.fontsize(24, false));
            tvText.setText(courseDetailTagBean.label);
            if (TextUtils.isEmpty(courseDetailTagBean.icon)) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                String iconUrl = SkbApp.style.iconStr(courseDetailTagBean.icon);
                CommonUtil.bindImgWithColor(iconUrl, Style.white1, ivIcon);
            }
            return view;
        }

    }

    /**
     * Refreshes whichever of the live, vod and exercise list fragments exist, then runs
     * passivecmd; the unit and course data are not re-read, so the header and tags stay as they
     * were.
     */
    @Override
    public void reload(String options) {
        if (pagerAdapter != null) {
            UserCourseLiveListFragment courseLiveListFragment = pagerAdapter.getCourseLiveListFragment();
            if (courseLiveListFragment != null) {
                courseLiveListFragment.refreshList();
            }
            UserCourseVodListFragment courseVodListFragment = pagerAdapter.getCourseVodListFragment();
            if (courseVodListFragment != null) {
                courseVodListFragment.refreshList();
            }
        }
        if (courseExerListFragment != null) {
            courseExerListFragment.refreshList();
        }
        passivecmd();
    }

    /**
     * Dispatches the header, share, cache and notice clicks by view id.
     */
    @SuppressLint("CheckResult")
    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.ll_share, R.id.ll_cache, R.id.ll_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_head_right:
                // Only the "qq" type opens a group; other types, "weixin" included, do nothing
                // here.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;
            case R.id.ll_share:
                // Sharing needs c.other.share_config.share_course in Pdu.dp; without it the click
                // does nothing.
                JSONObject share_course = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                if (share_course != null) {
                    String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                    String cmdType = "openWidget";
                    String content = share_course.getString("content");
                    // Replaces the "[title]" placeholder with the shown course title; for example,
                    // "Study [title] now" with title "Tax Law" becomes "Study Tax Law now".
                    content = content.replace("[title]", tvTitle.getText().toString());

                    JSONObject js2 = new JSONObject();
                    js2.put("title", share_course.getString("title"));
                    js2.put("description", content);
                    js2.put("thumbUrl", share_course.getString("img"));
                    // The share link is built from the configured url and the course number.
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_course.getString("url"), no));

                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", js2);

                    Pdu.cmd.run(this, cmdType, js.toJSONString());
                }
                break;
            case R.id.ll_cache:
                String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                // The current course number is written into options.constructParam.no before the
                // cache command runs.
                cacheCmdParam = Pdu.dp.updateNode(cacheCmdParam, "options.constructParam.no", no);
                Pdu.cmd.run(this, cacheCmdType, cacheCmdParam);
                break;
            case R.id.ll_notice:
                // isShown is true only when the view and all its ancestors are visible; a visible
                // notice body collapses, the underline appears and the arrow turns to 270 degrees.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new RotateTransformation(this, 270));
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(back_url)
                            .apply(requestOptions)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(tint_drawable);
                                }
                            });
                } else {
                    // Expanding hides the underline, shows the body and reloads the arrow at 90
                    // degrees.
                    underline.setVisibility(View.GONE);
                    tvNoticeContent.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new RotateTransformation(this, 90));
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(back_url)
                            .apply(requestOptions)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(tint_drawable);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Appends the key to a fixed group-join URI and starts an activity for it; returns true when
     * the start succeeds.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        boolean z;
        // startActivity throws when no installed app handles the URI; the catch shows an alert and
        // returns false instead of crashing.
        try {
            startActivity(intent);
            z = true;
        } catch (Exception e) {
            Alert.open("未安装手Q或安装的版本不支持");
            z = false;
        }
        return z;
    }

    /**
     * Keeps the tapped id for a later reset, titles the popup with the item name and toggles it,
     * then points the exercise command at the item; for example, id "88" sets
     * options.constructParam.qvid to "88".
     */
    @Override
    public void onExerListClick(String id, String title) {
        qvNo = id;
        tvPopTitle.setText(title);

        showPopWin();

        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", id);

    }

    /**
     * super is not called, so back navigation depends entirely on the left button command.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * The argument must be a UserCourseDetailActivity, or the cast throws ClassCastException.
     */
    public void reset_data(Activity activity) {
        UserCourseDetailActivity mActivity = (UserCourseDetailActivity) activity;
        mActivity.postRestData();
    }

    /**
     * Closes the popup, then posts reset_data for the stored qvNo under the unit key, showing the
     * loading indicator until either callback finishes it.
     */
    private void postRestData() {
        if(popupWindow!=null){
            popupWindow.dismiss();
        }

        // qvNo comes from the last onExerListClick; if no item has been tapped, it is null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qvid", qvNo);

        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                // A response that does not parse to an object gets a fixed busy message, and
                // passivecmd is skipped.
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    // The server's rt.d.msg is shown whatever the outcome; only a true rt.s
                    // refreshes the exercise list.
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (s) {
                        if (courseExerListFragment != null) {
                            courseExerListFragment.refreshList();
                        }
                    }
                    // Runs after any parsed response, success or not.
                    passivecmd();//调用被动指令
                } else {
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

    /**
     * Handles taps on the popup options.
     */
    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        // "doexercise" runs the stored command and closes the popup; "reset_data" opens the
        // confirm dialog and leaves the popup open, since postRestData closes it; other types are
        // ignored.
        switch (item.type) {
            case "doexercise":
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    private void showPopWin() {

        // Toggles: a second call while showing dismisses it, which also triggers the alpha
        // restore.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Anchored at the bottom center of the root layout.
            popupWindow.showAtLocation(activityUserCourseDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Dimming waits 300 ms, and the result is observed on the main thread because window
            // attributes are changed there.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Checked again, so a popup dismissed within the 300 ms never leaves
                            // the window dimmed.
                            if (popupWindow.isShowing()) {
                                //设置背景阴影
                                /**此处设置背景灰色透明0.5*/
                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                params.alpha = 0.5f;
                                getWindow().setAttributes(params);
                            }
                        }
                    });
        }
    }

    /**
     * Dismisses a popup that is still showing so it does not outlive this activity's window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
