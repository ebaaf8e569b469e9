/*
 * Shows a study portfolio screen for the current subject, with three areas: registration days,
 * questions done and video watch times; a grid of exercise progress percentages; and a list of
 * owned courses. onConstructUnitData reads the unit's JSON config for titles, label texts and
 * command type and param pairs, which click handlers later pass to Pdu.cmd.run. Local counts come
 * from Pdu.dp lookups run on an io thread through RxJava, and their results are applied to views
 * on the main thread. The watch count comes from a server Api call. subjectKey is shared state and
 * must be read before the count and progress helpers run.
 */
package cn.net.eldatia.liantigou.finance.units.user_portfolio.page;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import cn.net.eldatia.liantigou.finance.model.CourseBean;
import cn.net.eldatia.liantigou.finance.model.PointBean;
import cn.net.eldatia.liantigou.finance.model.QuestionSetBean;
import cn.net.eldatia.liantigou.finance.model.SubjectBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.RotateTransformation;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_portfolio.adapter.UserPortfolioAdapter;
import cn.net.eldatia.liantigou.finance.units.user_portfolio.adapter.UserPortfolioGridViewAdapter;
import cn.net.eldatia.liantigou.finance.units.user_portfolio.model.ExerciseProgressBean;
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
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserPortfolioActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.activity_user_portfolio)
    LinearLayout activityUserPortfolio;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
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
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_days1)
    TextView tvDays1;
    @BindView(R.id.tv_days2)
    TextView tvDays2;
    @BindView(R.id.tv_questions1)
    TextView tvQuestions1;
    @BindView(R.id.tv_questions2)
    TextView tvQuestions2;
    @BindView(R.id.tv_times1)
    TextView tvTimes1;
    @BindView(R.id.tv_times2)
    TextView tvTimes2;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.erv_course)
    EasyRecyclerView ervCourse;
    @BindView(R.id.grid_progress)
    GridView gridProgress;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.iv_left2)
    ImageView ivLeft2;
    @BindView(R.id.iv_left3)
    ImageView ivLeft3;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.iv_right3)
    ImageView ivRight3;


    /**
     * The course list adapter; onItemClick(int) reads clicked courses back from it by position.
     */
    private UserPortfolioAdapter adapter;
    /**
     * Command type and param pairs read from the unit config and passed unchanged to Pdu.cmd.run
     * when a top bar button or the back key is used; they stay null until onConstructUnitData has
     * run.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String btnCenterCmdType;
    private String btnCenterParam;

    /**
     * Kept as a field because the setTimes response callback rebuilds the times text after
     * onConstructUnitData has returned.
     */
    private String timesText1;
    /**
     * Pixel sizes for the large number part and the small label part built by getSpannableString;
     * both are computed in initData.
     */
    private int px48;
    private int px24;
    /**
     * Status label stamped onto each owned course; it is assigned before the course Observable is
     * created, so the io thread reads the loaded value.
     */
    private String statusText2;
    private String courseListCmdType;
    private String courseListParam;

    /**
     * Click commands for the progress grid item types 0, 1 and 2; questionSetParam is rewritten on
     * each type 2 click.
     */
    private String chapterCmdType;
    private String chapterParam;
    private String wrongsCmdType;
    private String wrongsParam;
    private String questionSetCmdType;
    private String questionSetParam;
    private UserPortfolioGridViewAdapter gridAdapter;
    /**
     * Subject key that two io-thread subscribers read from Pdu.dp just before calling
     * getQuestionsDone or getGridProgressList, which with getQuestionsWrongsProgress depend on it.
     */
    private String subjectKey;
    /**
     * Start time of the questions count task, used only for the elapsed time logged when it
     * finishes.
     */
    long start;

    @Override
    public void initData(Bundle bundle) {
        // Scales the base sizes 24 and 48 through the app style, then converts sp to pixels,
        // because AbsoluteSizeSpan(int) takes pixels.
        int fontSize24 = SkbApp.style.fontsize(24, false);
        int fontSize48 = SkbApp.style.fontsize(48, false);
        px24 = DensityUtil.sp2px(UserPortfolioActivity.this, fontSize24);
        px48 = DensityUtil.sp2px(UserPortfolioActivity.this, fontSize48);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_portfolio;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come first; every @BindView field is null before this call.
        ButterKnife.bind(this, view);
        //------比例设置
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setVisibility(View.GONE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        activityUserPortfolio.setBackgroundColor(Style.white1);
        ivTopbarMiddle.setVisibility(View.VISIBLE);
        tvTitle1.setTextColor(Style.gray1);
        tvTitle1.setTextSize(SkbApp.style.fontsize(30, false));
        tvTitle2.setTextColor(Style.gray1);
        tvTitle2.setTextSize(SkbApp.style.fontsize(30, false));
        tvTitle3.setTextColor(Style.gray1);
        tvTitle3.setTextSize(SkbApp.style.fontsize(30, false));
        tvDays2.setTextColor(Style.gray2);
        tvDays2.setTextSize(SkbApp.style.fontsize(24, false));
        tvQuestions2.setTextColor(Style.gray2);
        tvQuestions2.setTextSize(SkbApp.style.fontsize(24, false));
        tvTimes2.setTextColor(Style.gray2);
        tvTimes2.setTextSize(SkbApp.style.fontsize(24, false));
        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        // Grid items are ExerciseProgressBean rows, and their clicks go to
        // onItemClick(AdapterView...).
        gridAdapter = new UserPortfolioGridViewAdapter(this, R.layout.item_grid_progress);
        gridProgress.setAdapter(gridAdapter);
        gridProgress.setOnItemClickListener(this);
        //Recycler View
        ervCourse.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserPortfolioAdapter(this);
        ervCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Loads the back icon as a bitmap through the application context, rotates it 270 degrees
        // and tints it gray2 before showing it as the middle top bar icon.
        String back = SkbApp.style.icon("back");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(UserPortfolioActivity.this, 270));
        Glide.with(SkbApp.getmContext())
                .asBitmap().load(back).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivTopbarMiddle.setImageDrawable(tint_drawable);
            }
        });


        // Decorative left and right icons for areas two and three, all tinted gray4.
        String portfolioLeft = SkbApp.style.icon("portfolio_left");
        String portfolioRight = SkbApp.style.icon("portfolio_right");
        CommonUtil.bindImgWithColor(portfolioLeft, Style.gray4, ivLeft2, ivLeft3);
        CommonUtil.bindImgWithColor(portfolioRight, Style.gray4, ivRight2, ivRight3);
    }

    @Override
    public void doBusiness() {
        // Starts the unit build; reload does the same, so a reload refills every area and reruns
        // the three background tasks and the times request.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Every setting is read from the config by dotted path; the top bar and the area1, area2
        // and area3 blocks are filled in that order.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        //-------------工具条
        btnLeftCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        btnCenterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_center.cmd_click.cmdType");
        btnCenterParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_center.cmd_click.param");
        // The title comes from the current subject, not the config, and stays unchanged when no
        // subject is returned.
        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            tvTopbarTitle.setText(subject.name);
        }
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        // Resolves the configured icon name through the style before binding it tinted gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        //-------------1.模块
        String area1title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.title");
        tvTitle1.setText(area1title);
        //--- days
        String daysText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text1");
        String daysText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text2");
        //---  ToQues
        String questionsText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text1");
        String questionsText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text2");
        //---  Times
        timesText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text1");
        String timesText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text2");
        // Days are computed synchronously; 12 days gives a large "12" followed by the small
        // daysText1.
        tvDays1.setText(getSpannableString(getDays() + "", daysText1));
        tvDays2.setText(daysText2);
        // Shows a "--" placeholder until the background count below replaces it.
        tvQuestions1.setText(getSpannableString("--", questionsText1));
        // Counts questions done on an io thread, since the count walks question sets and Pdu.dp
        // data, then sets the text on the main thread; subjectKey is read first because
        // getQuestionsDone depends on it.
        Observable.create(new Observable.OnSubscribe<SpannableStringBuilder>() {
            @Override
            public void call(Subscriber<? super SpannableStringBuilder> subscriber) {
                start = System.currentTimeMillis();
                LogUtil.e("开始：：" + System.currentTimeMillis());
                LogUtil.e("questionsText1：：" + questionsText1);
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                SpannableStringBuilder ssb = getSpannableString(getQuestionsDone() + "", questionsText1);
                subscriber.onNext(ssb);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SpannableStringBuilder>() {
            @Override
            public void call(SpannableStringBuilder ssb) {
                tvQuestions1.setText(ssb);
                LogUtil.e("结尾：：" + (System.currentTimeMillis() - start));
            }
        });
        tvQuestions2.setText(questionsText2);
        // The same placeholder pattern for times; setTimes replaces it only when the server
        // reports success.
        tvTimes1.setText(getSpannableString("--", timesText1));
        setTimes();
        tvTimes2.setText(timesText2);
        //-------------2.模块
        chapterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.cmdType");
        chapterParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.param");
        questionSetCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.cmdType");
        questionSetParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.param");
        wrongsCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.cmdType");
        wrongsParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.param");

        String area2title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.title");
        tvTitle2.setText(area2title);
        // Builds the progress grid off the main thread; on return the adapter contents are
        // replaced, the grid height is recomputed from the new items, and then the change is
        // announced.
        Observable.create(new Observable.OnSubscribe<List<ExerciseProgressBean>>() {
            @Override
            public void call(Subscriber<? super List<ExerciseProgressBean>> subscriber) {
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                List<ExerciseProgressBean> gridProgressList = getGridProgressList();
                subscriber.onNext(gridProgressList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ExerciseProgressBean>>() {
            @Override
            public void call(List<ExerciseProgressBean> gridProgressList) {
                gridAdapter.clear();
                gridAdapter.addAll(gridProgressList);
                setListViewHeightBasedOnChildren(gridProgress);
                gridAdapter.notifyDataSetChanged();
            }
        });

        //-------------3.模块
        courseListCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.cmdType");
        courseListParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.param");

        String area3title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.title");
        // Read before the course Observable below is created, so getMyCouseList on the io thread
        // sees this label.
        statusText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.status_text.text2");
        tvTitle3.setText(area3title);
        // Loads owned courses on an io thread and swaps the course adapter's contents on the main
        // thread.
        Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
            @Override
            public void call(Subscriber<? super List<CourseBean>> subscriber) {
                List<CourseBean> myCouseList = getMyCouseList();
                subscriber.onNext(myCouseList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CourseBean>>() {
            @Override
            public void call(List<CourseBean> myCouseList) {
                adapter.clear();
                adapter.addAll(myCouseList);
            }
        });
    }

    @Override
    public void reload(String options) {
        constructUnitData();
    }

    @Override
    @OnClick({R.id.ll_topbar_Left, R.id.fl_topbar_middle})
    public void onClick(View view) {
        // Each top bar button runs the command pair stored from the config; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.fl_topbar_middle:
                Pdu.cmd.run(this, btnCenterCmdType, btnCenterParam);
                break;

        }
    }

    //返回SpannableStringBuilder
    private SpannableStringBuilder getSpannableString(String s1, String s2) {
        // Puts s1 in the large px48 size and s2 in the small px24 size, both in themeA1. For s1
        // "5" and s2 "days" the result is "5days", with spans over 0..1 and 1..5. The local start
        // shadows the timing field.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        ssb.append(s1);
        ssb.setSpan(new AbsoluteSizeSpan(px48), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.themeA1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(s2);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.themeA1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    //注册天数
    private int getDays() {
        // Returns 0 when the registration date is missing or any step throws.
        int result = 0;
        try {
            String register = Pdu.dp.get("p.user.profile.register");
            // The date has only day precision, so the count starts from midnight of the
            // registration day in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long oldDate = sdf.parse(register).getTime();
            long nowDate = System.currentTimeMillis();
            // Converts milliseconds to fractional days and rounds up, so any part of a day counts
            // as a whole one; 1.2 days after that midnight gives 2.
            float day = (nowDate - oldDate) * 1.0f / 1000 / 60 / 60 / 24;
            result = (int) Math.ceil(day); //向上取整
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //题数
    private int getQuestionsDone() {
        // Total answered questions is the done count of every enabled question set plus the
        // chapter done count stored for subjectKey; sets with 30 and 12 done and a chapter record
        // of 8 give 50.
        int result = 0;
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (QuestionSetBean i : questionSetList) {
            result += i.done;
        }
        // The chapter record is one JSON object per subject; when it is absent, only the question
        // set counts are used.
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null) {
            result += proPointJsonObj.getIntValue("done");
        }
        LogUtil.e("最后练题数量：：：：" + result);
        return result;
    }


    private void setTimes() {
        // Asks the server for this unit's video watch count; onError does nothing, so the "--"
        // placeholder remains after a failure.
        Api api = new Api(unit.unitKey, "get_vod_times", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    // A response with rt.s true carries the count at rt.d.data.times, which is
                    // shown in the same large number and small label style.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        int times = rt.getJSONObject("d").getJSONObject("data").getIntValue("times");
                        SpannableStringBuilder stringBuilder1 = getSpannableString(times + "", timesText1);
                        tvTimes1.setText(stringBuilder1);
                    }
                    // passivecmd runs for every response that parses, whether or not rt.s was
                    // true.
                    passivecmd();
                }
            }

            @Override
            public void onError(String failed_result) {

            }
        }, this);
        api.request();
    }

    // 练习进度：章节练习、错题巩固、综合练习
    private List<ExerciseProgressBean> getGridProgressList() {
        // Grid items in display order: the chapter item, then the wrongs item, then one item per
        // enabled question set.
        List<ExerciseProgressBean> list = new ArrayList<>();
        //  ————————————————章节练习
        //章节全部题目 科目题数 + 各个科目题数
        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        ExerciseProgressBean chapterProgressBean = new ExerciseProgressBean();
        chapterProgressBean.label = "章节练习";
        chapterProgressBean.type = 0;
        int chapterTotal = 0;
        int chapterDone = 0;
        // The subject group is an array of subjects, each with child subjects. The loop finds
        // subjectKey either as a top level entry, taking its questiontotal, or as a child of an
        // entry, taking the child's, and stops at the first match.
        String subjectGroup = Pdu.dp.get("p." + "subject." + subjectGroupKey);
        JSONArray subjectGroupJsonArr = JsonUtil.toJSONArray(subjectGroup);
        for (int i = 0; i < subjectGroupJsonArr.size(); i++) {
            JSONObject jsonObject = subjectGroupJsonArr.getJSONObject(i);
            String key = jsonObject.getString("key");
            if (!TextUtils.equals(subjectKey, key)) {
                JSONArray child = jsonObject.getJSONArray("child");
                boolean flag = false;
                for (int j = 0; j < child.size(); j++) {
                    JSONObject childJsonObject = child.getJSONObject(j);
                    String childKey = childJsonObject.getString("key");
                    if (TextUtils.equals(subjectKey, childKey)) {
                        flag = true;
                        chapterTotal += childJsonObject.getIntValue("questiontotal");
                        break;
                    }
                }
                // An entry with no matching child is skipped and the search moves on; a match ends
                // the loop at the break that follows.
                if (!flag) {
                    continue;
                }
                break;
            } else {
                chapterTotal = jsonObject.getIntValue("questiontotal");
                break;
            }
        }
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null) {
            chapterDone = proPointJsonObj.getIntValue("done");
        }
        // Rounds the percent to nearest by adding 0.5 before truncation: 37 done of 120 gives
        // 30.83 + 0.5 = 31.33, shown as 31.
        chapterProgressBean.progress = (int) (chapterDone * 100.0f / chapterTotal + 0.5f);
        list.add(chapterProgressBean);
        //  ————————————————错题巩固
        //错题 巩固
        ExerciseProgressBean wrongsProgressBean = new ExerciseProgressBean();
        wrongsProgressBean.label = "错题巩固";
        wrongsProgressBean.type = 1;
        // The type value decides the click target in onItemClick(AdapterView...).
        wrongsProgressBean.progress = getQuestionsWrongsProgress();
        list.add(wrongsProgressBean);
        //  ————————————————综合练习题
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < questionSetList.size(); i++) {
            QuestionSetBean questionSetBean = questionSetList.get(i);
            ExerciseProgressBean QSProgressBean = new ExerciseProgressBean();
            QSProgressBean.label = questionSetBean.name;
            QSProgressBean.type = 2;
            // The set number is stored so that a click can place it in the question set command
            // param.
            QSProgressBean.qsNo = questionSetBean.no;
            // The same rounding per set: 9 done of 40 gives 22.5 + 0.5 = 23.
            QSProgressBean.progress = (int) (questionSetBean.done * 100.0f / questionSetBean.questiontotal + 0.5f);
            list.add(QSProgressBean);
        }
        return list;
    }

    //返回错题进度
    private int getQuestionsWrongsProgress() {
        // Sums wrong and consolidated counts from every enabled question set and from the chapter
        // record of each point of the subject, then returns consolidated as a rounded percent of
        // wrong; 20 wrong with 5 consolidated gives 25.
        int wrongsWrong = 0;
        int wrongsConsolidate = 0;
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < questionSetList.size(); i++) {
            wrongsWrong += questionSetList.get(i).wrong;
            wrongsConsolidate += questionSetList.get(i).consolidate;
        }
        String processPoint = Pdu.dp.get("p.user.process.exercise.chapter.point");
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processPoint);
        String pointStr = Pdu.dp.get("p.point." + subjectKey);
        List<PointBean> pointBeen = JsonUtil.toJSONArray(pointStr, PointBean.class);
        // Point counts are added only when both the subject's point list and the chapter point
        // record exist; points that have no record are skipped.
        if (pointBeen != null && proPointJsonObj != null) {
            for (int i = 0; i < pointBeen.size(); i++) {
                PointBean pointBean = pointBeen.get(i);
                String key = pointBean.key;
                JSONObject jsonObject = proPointJsonObj.getJSONObject(key);
                if (jsonObject != null) {
                    wrongsWrong += jsonObject.getIntValue("wrong");
                    wrongsConsolidate += jsonObject.getIntValue("consolidate");
                }
            }
        }
        return (int) (wrongsConsolidate * 100.0f / wrongsWrong + 0.5f);
    }

    //我的课程获得的虚拟商品（课程）
    private List<CourseBean> getMyCouseList() {
        // The owned courses are a JSON array of course keys; each key is looked up under p.course
        // and parsed into a CourseBean.
        String virtualGoodsCourse = Pdu.dp.get("p.user.virtual_goods.course");
        JSONArray courseJsonArr = JsonUtil.toJSONArray(virtualGoodsCourse);
        List<CourseBean> courseBeanList = new ArrayList<>();
        for (int i = 0; i < courseJsonArr.size(); i++) {
            String courseKey = courseJsonArr.getString(i);
            String courseValue = Pdu.dp.get("p.course." + courseKey);
            CourseBean courseBean = JsonUtil.toJSONObject(courseValue, CourseBean.class);
            // Keys whose data is missing or does not parse are dropped, so the list can be shorter
            // than the key array.
            if (courseBean != null) {
                // Every owned course gets status 4 and the configured label before it reaches the
                // adapter.
                courseBean.status = 4;
                courseBean.statusText = statusText2;
                courseBeanList.add(courseBean);
            }
        }
        return courseBeanList;
    }


    /**
     * Sets the grid's height from its content by measuring the first item of each row and adding
     * vertical spacing, taking four columns per row.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        // Fixed at four, apart from the grid's own column setting; for 6 items the loop measures
        // items 0 and 4, so two rows are counted.
        int col = 4;
        int totalHeight = 0;
        int verticalSpaceHeight = listView.getVerticalSpacing();
        int adaptersize = listAdapter.getCount();
        for (int i = 0; i < adaptersize; i += col) {
            // Each sampled item is built through the adapter and measured unconstrained; its
            // height stands for its whole row.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            if (i != listAdapter.getCount() - 2) {//最后一行不需要添加行间距
                //加行间距高度
                totalHeight += verticalSpaceHeight;
            }
        }
        // Applies the summed height as the grid's fixed layout height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }


    @Override
    public void onItemClick(int position) {
        // Writes the clicked course's number into options.constructParam.no of the stored param
        // and keeps the result, so each click replaces the previous number before the command
        // runs.
        CourseBean item = adapter.getItem(position);
        courseListParam = Pdu.dp.updateNode(courseListParam, "options.constructParam.no", item.no);
        Pdu.cmd.run(this, courseListCmdType, courseListParam);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Branches on the type set in getGridProgressList; type 2 first writes the item's set
        // number into options.constructParam.no of questionSetParam.
        ExerciseProgressBean item = gridAdapter.getItem(position);
        switch (item.type) {
            case 0://跳转到章节练习
                Pdu.cmd.run(this, chapterCmdType, chapterParam);
                break;
            case 1://跳转到错题巩固
                Pdu.cmd.run(this, wrongsCmdType, wrongsParam);
                break;
            case 2://跳转到综合练题
                questionSetParam = Pdu.dp.updateNode(questionSetParam, "options.constructParam.no", item.qsNo);
                Pdu.cmd.run(this, questionSetCmdType, questionSetParam);
                break;
        }
    }

    //点击手机返回键，执行左上角返回键的命令
    @Override
    public void onBackPressed() {
        // Runs the same command as the top left button in place of the default back handling, so
        // the config decides what leaving the screen does.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
