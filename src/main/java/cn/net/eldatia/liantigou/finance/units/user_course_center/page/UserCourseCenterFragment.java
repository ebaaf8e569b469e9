/*
 * Builds a course center screen with a top bar, a "my course" summary, an ad banner and a list of
 * courses for the user's selected subject. onActivityCreated and onHiddenChanged read the unit's
 * "type" and call constructUnitData, and onConstructUnitData fills the page only when isServer is
 * true. The course list is built on an IO thread from the data pool's "p.course_order" and
 * "p.course" entries, and each course gets a status from ownership and qualification data. On the
 * main thread the code then shows either the empty view or the list and calls setLiveStatus, which
 * fetches live info, marks live courses, sets participant counts and hands the list to the
 * adapter. When "type" is "my", the first successful live response opens MyCourseActivity instead
 * of updating the list.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_center.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.ADBannerBean;
import cn.net.eldatia.liantigou.finance.model.CourseBean;
import cn.net.eldatia.liantigou.finance.model.LiveCourseBean;
import cn.net.eldatia.liantigou.finance.model.SubjectBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.RotateTransformation;
import cn.net.eldatia.liantigou.finance.ui.base.BaseMainFragment;
import cn.net.eldatia.liantigou.finance.ui.adapter.UserCourseCenterAdapter;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCourseCenterFragment extends BaseMainFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Log tag used when printing the raw live-info response.
     */
    public static String TAG = "xy";
    /**
     * Root view inflated in onCreateView; the ButterKnife bindings below resolve against it.
     */
    private View view;

    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.erv_course)
    RecyclerView ervCourse;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.underline)
    View underline;

    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_course_area)
    LinearLayout llCourseArea;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.fragment_user_course_center)
    LinearLayout fragmentUserCourseCenter;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    /**
     * Banner whose height follows the configured aspect ratio; it is hidden when no banner item
     * matches the user's subject group.
     */
    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;

    /* 课程列表适配器 */
    private UserCourseCenterAdapter adapter;
    /**
     * Set from the current subject's name, not from the top bar JSON.
     */
    private String topbarTitle;
    private String btnLeftIcon;
    /**
     * Command type and param that onClick runs for the top-left button, taken from
     * topbar.btn_left.cmd_click.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    /**
     * Read from the unit's constructParam under "type". The value "my" makes the next successful
     * live-info response open MyCourseActivity, after which it is set to "" so this happens once
     * per read.
     */
    private String type;
    private View emptyView;
    /**
     * List click command; the item click handler rewrites the param with the clicked course's no
     * before running it.
     */
    private String cmdListClickCmdType;
    private String cmdListClickParam;
    /**
     * JSON text of data.pages.mycourse, passed on to MyCourseActivity.
     */
    private String mycourse;
    boolean isFirst = true;
    /**
     * Keys of courses that are live, from the last successful live-info response; null until then
     * and passed to MyCourseActivity as is.
     */
    private String[] liveArr;
    private String[] particArr;
    List<LiveCourseBean> list_live;
    /**
     * Courses shown in the list. After the first rebuild this field refers to the same list object
     * as tempCourseBeanList, so clearing one empties the other.
     */
    private List<CourseBean> courseBeanList;
    private List<CourseBean> tempCourseBeanList;
    /**
     * When it equals 1, the main-thread subscriber empties the delivered list, so the page shows
     * the empty view.
     */
    int clearFlag = 0;
    /**
     * Set from p.user.qualification during a list rebuild; checkQualification reads it for
     * "product" courses.
     */
    JSONObject qualification;
    /**
     * Screen width in pixels, used to derive the banner height.
     */
    private int screenWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_course_center, null);
        // Binding must happen before initData or any field use, because the bound views are null
        // until then.
        ButterKnife.bind(this, view);

        // Records the screen width here, so it is ready when initView sizes the banner in
        // onActivityCreated.
        initData();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before constructUnitData, because the lists, the adapter and the listeners that
        // the data load uses are created in initView.
        initView();
        type = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.baseUnit.constructParam), "type");
        constructUnitData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the fragment becomes visible again is type re-read and the data reloaded, so
        // returning to this screen refreshes it.
        if (!hidden) {
            type = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.baseUnit.constructParam), "type");
            constructUnitData();
        }
    }

    private void initData() {
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }


    @SuppressLint("CheckResult")
    private void initView() {
        // Both views are handled by id in onClick.
        llCourseArea.setOnClickListener(this);
        llTopbarLeft.setOnClickListener(this);

        // Created here, before the adapter, so the adapter and the item click handler start from
        // these list objects.
        courseBeanList = new ArrayList<>();
        tempCourseBeanList = new ArrayList<>();
        list_live = new ArrayList<>();

        barLayout.setBackgroundColor(Style.white1);   // 页面顶部白色背景
        topbarUnderline.setBackgroundColor(Style.gray4);  // 页面顶部分割线样式

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);

        llCourseArea.setBackgroundColor(Style.white1);     //这是我的课程区域 顶部白色背景
        fragmentUserCourseCenter.setBackgroundColor(Style.gray5);   //页面灰色背景
        underline.setBackgroundColor(Style.gray4);

        ervCourse.setBackgroundColor(Style.gray5);

        // The "back" icon is loaded as a bitmap and rotated 180 degrees, so it points right and
        // serves as the arrow of the "my course" area.
        String back_url = SkbApp.style.icon("back");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(activity, 180));
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The loaded bitmap is wrapped as a drawable and tinted gray2 before it is
                        // shown.
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);

                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivArrowR.setImageDrawable(tint_drawable);
                    }
                });

        // Vertical scrolling is turned off so the enclosing NestedScrollView scrolls the whole
        // page and the list shows all of its rows.
        ervCourse.setLayoutManager(new LinearLayoutManager(activity) {
            /* 禁用列表自身的纵向滚动 */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        srl.setColorSchemeColors(Style.themeA1);
        srl.setOnRefreshListener(this);
        // Adds 12dp of spacing between rows, converted to pixels for this device.
        ervCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(activity, 12)));
        // The adapter starts with the initial empty list; later lists reach it through setData in
        // setLiveStatus.
        adapter = new UserCourseCenterAdapter(activity, courseBeanList);


        ervCourse.setAdapter(adapter);

        //课程条目点击事件监听
        adapter.setOnItemClickListener(new UserCourseCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes the courseBeanList field, which after a rebuild is the list
                // last given to the adapter.
                CourseBean item = courseBeanList.get(position);

                // Writes the item's no into options.constructParam.no and stores the result back
                // in the field, so the param keeps the last clicked no between clicks.
                cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", item.no); //更新要跳转的no
                Pdu.cmd.run(activity, cmdListClickCmdType, cmdListClickParam);   //要跳转的unit
            }
        });

        // Sizes the banner early from its config, using the same computation as
        // bindPublicPoolData. Example: width 750 and height 300 give a ratio of 2.5, so a 1080 px
        // wide screen gets a 432 px tall banner.
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.course_banner");
        if (bannerJsonObj != null) {
            JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
            int width = configJsonObj.getIntValue("width");
            int height = configJsonObj.getIntValue("height");

            // Multiplying by 1f forces float division; integer division would turn 750/300 into 2.
            float ratio = width * 1f / height;
            float bannerHeight = screenWidth / ratio;
            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
            layoutParams.height = (int) bannerHeight;
            homebanner.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取公共池数据
     */
    private void bindPublicPoolData() {
        // Reads and filters banner data on an IO thread, then delivers the list to the main thread
        // to fill the banner.
        Observable.create(new Observable.OnSubscribe<List<ADBannerBean>>() {
            @Override
            public void call(Subscriber<? super List<ADBannerBean>> subscriber) {
                // Subject group key; only banner items whose sg_key equals it are kept.
                String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
                JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.course_banner");

                List<ADBannerBean> bannerDatas = new ArrayList<>();
                if (bannerJsonObj != null) {
                    JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
                    int width = configJsonObj.getIntValue("width");
                    int height = configJsonObj.getIntValue("height");

                    float ratio = width * 1f / height;
                    int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                    final float bannerHeight = screenWidth / ratio;
                    // The layout change is posted to the UI thread because this block runs on an
                    // IO thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
                            layoutParams.height = (int) bannerHeight;
                            homebanner.setLayoutParams(layoutParams);
                        }
                    });

                    // Parses every banner item, then filters the list in place.
                    bannerDatas = bannerJsonObj.getJSONArray("datas").toJavaList(ADBannerBean.class);
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        String sg_key = bannerDatas.get(i).sg_key;
                        if (!subjectGroupKey.equals(sg_key)) {
                            // The post-decrement keeps the index on the element that shifted into
                            // slot i. Example: [A(g1), B(g2), C(g1)] with key g1 removes B at i=1,
                            // i goes back to 0 and then to 1, so C is still checked.
                            bannerDatas.remove(i--);
                        }
                    }
                    subscriber.onNext(bannerDatas);
                } else {
                    // With no banner config an empty list is sent, which hides the banner.
                    subscriber.onNext(bannerDatas);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ADBannerBean>>() {
                    @Override
                    public void call(final List<ADBannerBean> bannerDatas) {
                        // The banner is shown only when at least one item passed the subject group
                        // filter.
                        if (bannerDatas.size() > 0) {

                            List<String> imagelist = new ArrayList<>();
                            for (int i = 0; i < bannerDatas.size(); i++) {
                                imagelist.add(bannerDatas.get(i).img);
                            }
                            homebanner.setVisibility(View.VISIBLE);
                            homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                                @Override
                                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                                    // Picasso loads each image URL into its banner item view.
                                    Picasso.with(activity).load(model).into(itemView);
                                }
                            });

                            // Auto play only makes sense with more than one image, so it is turned
                            // on only then.
                            homebanner.setAutoPlayAble(imagelist.size() > 1);
                            // Tip texts are always three empty strings, whatever the image count.
                            homebanner.setData(imagelist, Arrays.asList("", "", ""));

                            homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                                @Override
                                public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                                    // Position matches bannerDatas because imagelist was built
                                    // from it in the same order.
                                    ADBannerBean homeBannerBean = bannerDatas.get(position);

                                    if (homeBannerBean.click != null) {
                                        String cmdType = homeBannerBean.click.cmdType;

                                        String unitKey = homeBannerBean.click.param.unitKey;
                                        String action = homeBannerBean.click.param.action;
                                        Object options = homeBannerBean.click.param.options;

                                        // Builds the command param from the item's unitKey,
                                        // options and action, then runs the item's cmdType; items
                                        // without click data do nothing.
                                        String param = CommonUtil.genClickEventJson(unitKey, options, action);

                                        Pdu.cmd.run(activity, cmdType, param);
                                    }

                                }
                            });
                        } else {
                            homebanner.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        // Only server-sourced data builds the page; other calls change nothing.
        if (isServer) {
            // The spinner stays on until the list turns out empty, or until the live-info request
            // answers or fails.
            srl.setRefreshing(true);
            bindPublicPoolData();
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);

            // Splits the unit data into the main page JSON and the mycourse page JSON, which is
            // kept for MyCourseActivity.
            String main = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main");
            mycourse = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.mycourse");
            JSONObject mainJsonObj = JsonUtil.toJSONObject(main);


            //------------头部区域------------------
            String topData = JsonUtil.getJsonData(mainJsonObj, "topbar");
            JSONObject topObj = JsonUtil.toJSONObject(topData);
            //左边按钮点击跳转
            btnLeftCmdType = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.cmdType");
            btnLeftParam = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.param");

            //显示标题tv
            SubjectBean subjectBean = CommonUtil.getSubject();
            // With no current subject, the title keeps its previous text.
            if (subjectBean != null) {
                topbarTitle = subjectBean.name;
                tvTopbarTitle.setText(topbarTitle);
            }

            //左边按钮
            btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left.icon");
            // iconStr resolves the configured icon name before the image is bound with a gray2
            // tint.
            btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);

            barLayout.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);     //左边返回按钮

            llTopbarLeft.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the right slot's space, so the title stays in
            // place.
            llTopbarRight.setVisibility(View.INVISIBLE);
            topbarUnderline.setVisibility(View.VISIBLE);


            //------------我的课程区域------------------
            String areaMycourseLabel = JsonUtil.getJsonData(mainJsonObj, "area_mycourse.label");
            tvTitle.setText(areaMycourseLabel);

            //------------课程列表外部noitem显示------------------
            String area_list = JsonUtil.getJsonData(mainJsonObj, "area_list");
            final JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);

            String noitem = JsonUtil.getJsonData(areaListJsonObj, "noitem");
            // The empty view is placed in fl, which is shown only when the list has no items.
            emptyView = CommonUtil.getEmptyView(noitem);
            fl.addView(emptyView);


            //------------获取课程条目点击事件------------------
            cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.cmdType");
            cmdListClickParam = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.param");


            // 显示已获得的课程数量
            JSONArray courseJsonArr = Pdu.dp.getJsonArray("p.user.virtual_goods.course");
            // The count comes from the user's owned course goods, not from the filtered list
            // below; a missing array counts as zero.
            if (courseJsonArr == null) {
                tvSubtitle.setText("已获得0个课程");
            } else {
                tvSubtitle.setText("已获得" + courseJsonArr.size() + "个课程");
            }

            //------------获取完整课程数据------------------

            Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
                @Override
                public void call(Subscriber<? super List<CourseBean>> subscriber) {

                    // These labels are read on the IO thread and copied onto every course kept for
                    // the current subject.
                    final String liveLabel = JsonUtil.getJsonData(areaListJsonObj, "live.label");
                    final String participantsLabel = JsonUtil.getJsonData(areaListJsonObj, "participants.text");

                    final String statusText1 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text1");
                    final String statusText2 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text2");
                    final String statusText3 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text3");

                    String couponIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.icon");
                    couponIcon = SkbApp.style.iconStr(couponIcon);
                    final String couponLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.label");

                    String expressIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.express.icon");
                    expressIcon = SkbApp.style.iconStr(expressIcon);
                    final String expressLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.express.label");

                    /**
                     *  用户选择的科目键值，用于筛选出本科目下的课程
                     */
                    String subjectKey = Pdu.dp.get("p.user.setting.subject");
                    // Without a course order the current list is emitted unchanged.
                    final JSONArray courseOrderJsonArr = Pdu.dp.getJsonArray("p.course_order");
                    if (courseOrderJsonArr == null) {
                        subscriber.onNext(courseBeanList);
                    } else {
                        // Always true here, because this code runs only inside the isServer
                        // branch.
                        if (isServer) {
                            tempCourseBeanList.clear();
                            final JSONObject virtual_goods = Pdu.dp.getJsonObject("p.user.virtual_goods");
                            JSONObject courseObj = Pdu.dp.getJsonObject("p.course");
                            qualification = Pdu.dp.getJsonObject("p.user.qualification");
                            // The list follows p.course_order. Keys are skipped when p.course is
                            // missing, and a course is kept only when its subject_key contains the
                            // selected subject key.
                            for (int i = 0; i < courseOrderJsonArr.size(); i++) {
                                String courseOrderKey = courseOrderJsonArr.getString(i);
                                if (courseObj != null) {
                                    CourseBean courseBean = JsonUtil.toJSONObject(courseObj.getJSONObject(courseOrderKey), CourseBean.class);
                                    boolean flag = courseBean.subject_key.contains(subjectKey);
                                    if (flag) {
                                        courseBean.liveLabel = liveLabel;
                                        courseBean.participantsLabel = participantsLabel;
                                        courseBean.couponIcon = couponIcon;
                                        courseBean.couponLabel = couponLabel;
                                        courseBean.expressIcon = expressIcon;
                                        courseBean.expressLabel = expressLabel;

                                        // Status mapping: 4 with statusText2 for courses the user
                                        // has; 2 with statusText1 for free courses not yet added;
                                        // 3 with identity_name plus statusText3 for identity
                                        // courses; 1 with a price for products. Any other
                                        // usability leaves status and statusText as parsed.
                                        switch (courseBean.usability) {

                                            case "free": {
                                                // A free course counts as added when its no is in
                                                // virtual_goods.course.
                                                boolean isAdd = checkVirtualGoods(virtual_goods, "course", courseBean.no);  //判断是否有虚拟商品
                                                if (isAdd) {
                                                    courseBean.status = 4;
                                                    courseBean.statusText = statusText2;
                                                } else {
                                                    courseBean.status = 2;
                                                    courseBean.statusText = statusText1;
                                                }
                                                break;
                                            }
                                            case "identity": {
                                                // An identity course gets status 4 only when it
                                                // passes both the qualification check and the
                                                // virtual goods check; otherwise it gets status 3.
                                                boolean isAdd2 = checkQualification(courseObj, "course", courseBean.no);
                                                if (isAdd2) {
                                                    boolean isAdd3 = checkVirtualGoods(virtual_goods, "course", courseBean.no);  //判断是否有虚拟商品
                                                    if (isAdd3) {
                                                        courseBean.status = 4;
                                                        courseBean.statusText = statusText2;
                                                    } else {
                                                        courseBean.status = 3;
                                                        courseBean.statusText = courseBean.identity_name + statusText3;
                                                    }
                                                } else {
                                                    courseBean.status = 3;
                                                    courseBean.statusText = courseBean.identity_name + statusText3;
                                                }
                                                break;
                                            }
                                            case "product": {
                                                // A product course depends only on the qualification
                                                // check.
                                                boolean isAdd3 = checkQualification(courseObj, "course", courseBean.no);
                                                if (isAdd3) {
                                                    courseBean.status = 4;
                                                    courseBean.statusText = statusText2;
                                                } else {
                                                    courseBean.status = 1;
                                                    //取默认价格
                                                    for (int j = 0; j < courseBean.case_list.size(); j++) {
                                                        CourseBean.CaseListBean caseListBean = courseBean.case_list.get(j);
                                                        if (caseListBean.defaultX) {
                                                            courseBean.statusText = "￥" + caseListBean.amount;
                                                            break;
                                                        }
                                                    }
                                                }
                                                break;
                                            }

                                        }
                                        tempCourseBeanList.add(courseBean);
                                    }
                                }
                            }


                            // From here on both list fields refer to the same list.
                            courseBeanList = tempCourseBeanList;
                        }


                        subscriber.onNext(courseBeanList);
                    }

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<CourseBean>>() {
                        @Override
                        public void call(List<CourseBean> courseBeanList) {

                            // The list is cleared here, on the main thread, before the empty
                            // check.
                            if (clearFlag == 1) {
                                courseBeanList.clear();
                            }

                            // With an empty list the spinner is stopped here, because
                            // setLiveStatus is not called on this path; otherwise setLiveStatus
                            // stops it later.
                            if (courseBeanList.size() == 0) {
                                fl.setVisibility(View.VISIBLE);
                                ervCourse.setVisibility(View.GONE);
                                srl.setRefreshing(false);
                            } else {
                                fl.setVisibility(View.GONE);
                                ervCourse.setVisibility(View.VISIBLE);
                                setLiveStatus(true);
                            }
                        }
                    });

        }
    }

    @Override
    public void reload(String options) {
        // Options are ignored; a reload repeats the full data construction.
        constructUnitData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(activity, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.ll_course_area:
                // Opens MyCourseActivity with the unit, the mycourse JSON and liveArr, which is
                // null if no live info has arrived yet, using request code 1.
                Intent intent = new Intent(activity, MyCourseActivity.class);
                intent.putExtra("unit", activity.baseUnit);
                intent.putExtra("mycourse", mycourse);
                intent.putExtra("liveArr", liveArr);
                activity.startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Only true is ever passed in the calls shown. Requests "get_in_live_info" for this unit, and
     * the callback updates the list and the spinner.
     */
    private void setLiveStatus(boolean isServer) {
        if (isServer) {
            Api api = new Api(baseUnit.unitKey, "get_in_live_info", "", new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    Log.e(TAG, "onResponse: " + success_result);

                    JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                    if (jsonObject != null) {
                        // rt.s is the success flag; rt.d.live holds the keys of live courses, and
                        // rt.d.participants holds counts keyed by course no.
                        JSONObject rt = jsonObject.getJSONObject("rt");
                        boolean s = rt.getBooleanValue("s");
                        if (s) {

                            JSONArray liveJsonArr = rt.getJSONObject("d").getJSONArray("live");
                            JSONObject partic = rt.getJSONObject("d").getJSONObject("participants");

                            liveArr = liveJsonArr.toArray(new String[liveJsonArr.size()]);
                            // In "my" mode the code opens MyCourseActivity and returns, so the
                            // adapter is not updated and passivecmd is not called on this path.
                            if (type != null && type.equals("my")) {
                                if (srl.isShown()) {
                                    srl.setRefreshing(false);
                                }

                                Intent intent = new Intent(activity, MyCourseActivity.class);
                                intent.putExtra("unit", activity.baseUnit);
                                intent.putExtra("mycourse", mycourse);
                                intent.putExtra("liveArr", liveArr);
                                activity.startActivityForResult(intent, 1);

                                type = "";
                                return;
                            }

                            // Marks every course whose no appears in the live list, by comparing
                            // each live key with each course.
                            for (int i = 0; i < liveJsonArr.size(); i++) {
                                String courseKey = liveJsonArr.getString(i);
                                for (int j = 0; j < courseBeanList.size(); j++) {
                                    CourseBean courseBean = courseBeanList.get(j);
                                    if (courseBean.no.equals(courseKey)) {
                                        courseBean.isLive = true;
                                    }
                                }
                            }


                            for (int i = 0; i < courseBeanList.size(); i++) {
                                CourseBean courseBean = courseBeanList.get(i);
                                // Participant count for the course's no; it is null when the
                                // response has no entry for it.
                                courseBean.particNum = partic.getString(courseBean.no);
                            }
                        }

                        // Runs even when s is false, rebinding the list without live or
                        // participant updates.
                        adapter.setData(courseBeanList);

                        if (srl.isShown()) {
                            srl.setRefreshing(false);
                        }

                        // Called only after the adapter has new data and the spinner is stopped.
                        activity.passivecmd();
                    }
                }

                @Override
                public void onError(String failed_result) {
                    // On error the spinner is stopped and the message logged; the list keeps its
                    // current state.
                    srl.setRefreshing(false);
                    LogUtil.e(failed_result);
                }
            }, activity);
            api.request();
        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh only fetches live info again; the course list itself is not rebuilt.
        setLiveStatus(true);
    }

    /**
     * 判断是否拥有相关虚拟商品
     *
     * @param jsonObject virtual_goods
     * @param type       商品类型
     */
    public static boolean checkVirtualGoods(JSONObject jsonObject, String type, String no) {
        // True only when the object has an array under the given type that contains no. Example:
        // {"course":["c1"]} with "course" and "c1" gives true, and a missing array gives false.
        boolean result = false;
        JSONArray jsonArray = jsonObject.getJSONArray(type);
        if (jsonArray != null) {
            result = jsonArray.contains(no);
        }
        return result;
    }


    /**
     * Looks up the usability and associated_no of entry no in the course object. "course" and
     * "identity" recurse on associated_no with the usability as the new type, and "free" is true.
     * "product" is true when qualification's array under type contains no, and any other value is
     * false. Example: identity course c2 linked to product p1 becomes a check of whether
     * qualification.identity contains p1.
     */
    public boolean checkQualification(JSONObject jsonObject, String type, String no) {
        boolean result = false;
        String usability = JsonUtil.getJsonData(jsonObject, no + ".usability");
        String associated_no = JsonUtil.getJsonData(jsonObject, no + ".associated_no");
        switch (usability) {
            case "course":      // 课程
                result = checkQualification(jsonObject, usability, associated_no);
                break;
            case "free":        // 免费
                result = true;
                break;
            case "identity":    // 身份
                result = checkQualification(jsonObject, usability, associated_no);
                break;
            case "product":     // 产品
                if (qualification != null) {
                    JSONArray jsonArray = qualification.getJSONArray(type);
                    result = jsonArray.contains(no);
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
