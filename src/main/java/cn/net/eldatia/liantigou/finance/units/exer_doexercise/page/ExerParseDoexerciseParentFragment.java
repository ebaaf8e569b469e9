/*
 * Shows already-answered exercise questions for review: a pager of question pages, each marked
 * with the correct answer and the user's own picks, plus an analysis, knowledge-point tags and
 * notes, with an optional tabbed material panel above it. newInstance stores a JSON payload and a
 * start index; onCreate reads them back; getSuccessView inflates and colours the shell;
 * startBindData then runs initView and initData once. initData splits the payload's "uiList" into
 * one JSON string per page and builds the material tabs from "qdInfo". It builds the first two
 * pages, and loadNextPage adds one more each time a swipe settles on a new page. Each page is
 * built by genChildView, which calls initChildView, then initChildData, which ends in showParse.
 * listChildView, childViewHolderList and noteAdapterList grow in the same page order, and
 * refreshFontSize walks them to apply the current dynamic text sizes.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.KonwledgeModel;
import cn.net.eldatia.liantigou.finance.model.PointBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.User_course_vod;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.page.ExerVideoActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;
import cn.net.eldatia.liantigou.finance.widgets.DraweeSpan;
import cn.net.eldatia.liantigou.finance.widgets.DraweeTextView;
import cn.net.eldatia.liantigou.finance.widgets.ExerChildViewPager;
import cn.net.eldatia.liantigou.finance.widgets.WrapHeightViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 父管理fragment
 * Use the {@link ExerParseDoexerciseParentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExerParseDoexerciseParentFragment extends ExerParseBaseFragment {
    /**
     * Bundle keys shared by newInstance and onCreate: the first carries the JSON payload text, the
     * second the page index to open.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Raw JSON payload; initData parses it twice, once for its "uiList" array and once for its
     * "qdInfo" array.
     */
    private String mParam1;
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * One JSON string per question page, in uiList order; set in initData, and its size is the
     * page count that loadNextPage grows listChildView toward.
     */
    private List<String> listChildData;
    /**
     * Page views built so far. Pages are appended strictly in index order, so this list always
     * holds pages 0 to n-1 for some n no larger than the size of listChildData.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * Index of the selected page, written in onPageSelected; lastChildPagePos receives the value
     * it replaces.
     */
    public int curChildPagerPos = 0;
    private int lastChildPagePos = 0;

    /**
     * Page index for which the idle handler last ran loadNextPage; comparing it with
     * curChildPagerPos makes each settled page change load and resize at most once.
     */
    private int tempChildPagePos = 0;

    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private List<TextView> textViewList;
    /**
     * Pixel heights derived from activity.screenHeight: 60% is the largest height a drag can give
     * the material panel, and 40% caps its height after the first layout.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Natural height of the material panel, read once after its first layout and before the 40%
     * cap is applied.
     */
    private int flMaterialContainerInitHeight;
    /**
     * Holder for every page built, in build order, so index i matches index i of listChildView;
     * refreshFontSize iterates it.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * Material text views, one per qdInfo entry, kept so refreshFontSize can resize them.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * Note adapter of each page built, appended in initChildData in page order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    private JSONArray uiList;
    /**
     * Screen width minus 24dp in pixels; builderText never draws an inline image wider than this.
     */
    private int screentWidthNoPadding;
    /**
     * Set to true at the end of onCreate.
     */
    protected boolean isCreate = false;
    private FrameLayout flContainer;
    private FrameLayout flLoading;
    private FrameLayout tablayout_container;
    private FrameLayout fl_material_container;
    private LinearLayout llPageContent;
    /**
     * Text sizes copied from the activity in initView; only the two dynamic ones are read again,
     * in refreshFontSize.
     */
    private int sp30dynamic;
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp28dynamic;
    private int sp32;
    private View mView;
    private LinearLayout buttom_tuodong;
    private View tablayout_underline;
    /**
     * Icon URLs copied from the activity; refreshFavoriteImg picks the active or normal favourite
     * icon by state.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    /**
     * Pager that holds the question pages; its listener in initView drives lazy loading.
     */
    public  ExerChildViewPager vpChildContent;
    /**
     * Page to open when activity.qd_position is zero or more; read from arguments, 0 when absent.
     */
    private int id_position;
    /**
     * Receives one new empty list from every ChildPagerClick constructor, so its size equals the
     * number of pages built.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();
    /**
     * Consolidate button labels, filled from the first page JSON that carries them and then reused
     * for every later page.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;
    /**
     * Icon URLs tinted onto the note and question buttons of every page.
     */
    private String writenoteUrl;

    private String questionUrl;

    /**
     * Packs the payload and start index into fragment arguments so both survive recreation; for
     * example newInstance(json, 5) later opens page 5 when activity.qd_position is non-negative.
     */
    public static ExerParseDoexerciseParentFragment newInstance(String param1, int position) {
        ExerParseDoexerciseParentFragment fragment = new ExerParseDoexerciseParentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mParam1 stays null and id_position keeps 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            id_position = getArguments().getInt(ARG_PARAM2, 0);
        }
        // Marks that onCreate has run.
        isCreate = true;
    }

    @Override
    public void fetchData() {

    }

    /**
     * Inflates the page shell, caches its views and applies Style colours; no data is bound here,
     * which waits for startBindData.
     */
    @Override
    protected View getSuccessView() {
        //内容的view
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);

        // llPageContent holds the real content, while flLoading is the loading layer shown over it
        // during binding.
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);//内容界面的加载布局

        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);

        //主题色
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        // Unselected tab text uses gray1 and selected uses themeA1; the custom tab views set in
        // initData then carry their own colours.
        material_tablayout.setTabTextColors(Style.gray1,
                Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        // The material panel background is gray5, set apart from the white content.
        fl_material_container.setBackgroundColor(Style.gray5);

        return mView;
    }

    /**
     * Binds only once: the view must exist, binding must have been requested, and isDataInitiated
     * must still be false. Setting isDataInitiated at the end makes every later call a no-op.
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            // isAdded guards against building views when the fragment is not attached, since
            // initView and initData read the host activity.
            if (isAdded()) {
                // The content is hidden and the loading layer shown while initView and initData
                // run, and both are restored once they return.
                llPageContent.setVisibility(View.INVISIBLE);
                flLoading.setVisibility(View.VISIBLE);
                initView();
                initData();
                flLoading.setVisibility(View.INVISIBLE);
                llPageContent.setVisibility(View.VISIBLE);
                isDataInitiated = true;
            }
        }
    }

    /**
     * Copies sizes, URLs and screen measures from the activity and wires the pager and drag bar.
     * It must run before initData, because genChildView and builderText read the sp fields, the
     * icon URLs and screentWidthNoPadding set here.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;

        //获取图片的url
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;


        // Tracks the selected page and does the heavier work only once scrolling is idle.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only records positions; pages are not built while the pager animates.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE://空闲状态
                        LogUtil.i("viewpager空闲状态");
                        // Example: a swipe from page 1 to 2 sets curChildPagerPos to 2; on idle,
                        // tempChildPagePos 1 differs, so it becomes 2, one page is appended and
                        // sizes are refreshed. A swipe that springs back leaves both equal, and
                        // nothing happens.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage();
                            // Reapplies the current dynamic sizes to every page built, including
                            // the one just appended.
                            refreshFontSize();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://拖动状态
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://沉降状态
                        LogUtil.i("viewpager沉降状态");
                        break;
                }
            }
        });
        // Example: a screenHeight of 1920 px gives 1152 px for the drag limit and 768 px for the
        // initial cap, truncated to int.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // 24dp is converted to pixels for this device before it is subtracted.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);

        // A threshold of 9 px: finger movement under that from the down point still counts as a
        // tap on the bar.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));//拖动条调整资料区的高度

        // Tabs are taken from the material pager's adapter, which initData sets later;
        // MODE_SCROLLABLE lets many tabs overflow sideways.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Appends at most one page, the first index that has no view yet, then hands the updated
        // list to the adapter. Example: 2 views and 10 data entries builds index 2, giving 3
        // views. When every page exists, nothing is built and the adapter is not notified.
        int listChildViewCount = listChildView.size();//已生成的题目视图个数
        int listChildDataCount = listChildData.size();//题目数据的个数

        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;

            // Only the first index at or past the view count passes the test, because loadCount
            // drops to 0 after one page is built.
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount && loadCount > 0) {
                    loadCount--;

                    //跟新view
                    View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                    listChildView.add(child_view_item);
                }
            }
            //跟新adapter
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the payload, builds the material panel when "qdInfo" exists, builds the first pages
     * and optionally jumps to id_position. It expects initView to have run first.
     */
    private void initData() {
        listChildData = new ArrayList<>();
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");

        // Each element is written back to a JSON string, so every page keeps its own text and
        // genChildView parses it again when that page is built.
        for (int i = 0; i < uiList.size(); i++) {
            String s = uiList.getJSONObject(i).toJSONString();

            listChildData.add(s);
        }

        // 设置资料解析栏
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);

            // Parallel arrays with one slot per qdInfo entry: the "label" is the tab title and the
            // "text" is the page body.
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];

            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }

            List<View> listMaterialView = new ArrayList<>();

            // Each material entry gets an inflated page whose text, with inline images, comes from
            // builderText. The first size comes from fontsize(30, false), and refreshFontSize
            // later replaces it with sp30dynamic.
            for (int i = 0; i < listData.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);

                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);

                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));

                listMaterialView.add(view);

            }
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);
            // Zero for both specs means MeasureSpec.UNSPECIFIED with size 0, so the pager is
            // measured with no size limit.
            material_viewpager.measure(0, 0);

            //得到fl_material_container初始化之后的高度
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    flMaterialContainerInitHeight = fl_material_container.getHeight();

                    //初始高度超过屏幕高度的40%时，限制为屏幕高度的40%
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            textViewList = new ArrayList<>();

            // Tab i exists because setupWithViewPager created one tab per adapter page, so
            // getTabAt cannot return null inside this loop.
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);

                // Tab 0 starts selected, so it begins in themeA1 and the others in black1; after
                // any selection the unselected tabs turn gray1 instead.
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }

                textViewList.add(textView);

                material_tablayout.getTabAt(i).setCustomView(textView);
            }

            // Every selection recolours all custom tab views, selected themeA1 and others gray1,
            // because the custom views replace the TabLayout's own text colouring.
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == position) {
                            textViewList.get(i).setTextColor(Style.themeA1);
                        } else {
                            textViewList.get(i).setTextColor(Style.gray1);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            fl_material_container.setVisibility(View.GONE);
        }

        // Only pages 0 and 1 are built up front; the rest are added one at a time by loadNextPage.
        for (int i = 0; i < listChildData.size(); i++) {
            if (i < 2) {
                View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(child_view_item);
            }
        }

        // The pager adapter is created on the first run; if one already exists it gets the new
        // list and is notified instead.
        if (null == childPagerAdapter) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

        //如果有提线跳转
        if (activity.qd_position >= 0) {
            while (listChildView.size() <= id_position + 1 && listChildView.size() < listChildData.size()) {
                loadNextPage();
            }
            // false jumps straight to the page without a smooth-scroll animation.
            vpChildContent.setCurrentItem(id_position, false);
        }
    }

    /**
     * 得到视图
     *
     * @param childViewData 视图的数据
     * @param pagerIndex    页索引
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // The holder is registered before anything else, so index i in childViewHolderList always
        // refers to the page at index i of listChildView.
        childViewHolderList.add(childViewHolder);
        View view = View.inflate(activity, R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        // 每题
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvLookVideo = (TextView) view.findViewById(R.id.tv_look_video);
        childViewHolder.tvLookVideo2 = (TextView) view.findViewById(R.id.tv_look_video2);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) view.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) view.findViewById(R.id.fl_consolidate);
        childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);
        childViewHolder.answerA = (ImageView) view.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = (TextView) view.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) view.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = (ImageView) view.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = (TextView) view.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) view.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = (ImageView) view.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = (TextView) view.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) view.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = (ImageView) view.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = (TextView) view.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) view.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = (ImageView) view.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = (TextView) view.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) view.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = (ImageView) view.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = (TextView) view.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) view.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = (ImageView) view.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = (TextView) view.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = (LinearLayout) view.findViewById(R.id.linear_answer_g);
        childViewHolder.answerTrue = (ImageView) view.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = (TextView) view.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = (LinearLayout) view.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = (ImageView) view.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = (TextView) view.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = (LinearLayout) view.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = (TextView) view.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) view.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = view.findViewById(R.id.underline2);
        childViewHolder.underline3 = view.findViewById(R.id.underline3);
        childViewHolder.underline4 = view.findViewById(R.id.underline4);
        childViewHolder.underline5 = view.findViewById(R.id.underline5);
        childViewHolder.underline6 = view.findViewById(R.id.underline6);
        childViewHolder.underline7 = view.findViewById(R.id.underline7);
        childViewHolder.answerLine = view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);
        childViewHolder.tvCorrectAnswerTitle = (TextView) view.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) view.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = (TextView) view.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = (TextView) view.findViewById(R.id.tv_your_answer);
        // 解析人
        childViewHolder.tvParsemanTitle = (TextView) view.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = (TextView) view.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = (DraweeTextView) view.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = (TextView) view.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = (LinearLayout) view.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = (LinearLayout) view.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = (ImageView) view.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
        childViewHolder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) view.findViewById(R.id.ll_shopping_link);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);


        // Styling runs before binding, so data-dependent colours set in initChildData, such as the
        // title background, win over the defaults.
        initChildView(childViewHolder);
        initChildData(childViewHolder, childViewData, pagerIndex);

        return view;
    }


    //初始化子页面视图
    private void initChildView(final ChildViewHolder childViewHolder) {
        //字体大小
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28dynamic);
        childViewHolder.answerTextB.setTextSize(sp28dynamic);
        childViewHolder.answerTextC.setTextSize(sp28dynamic);
        childViewHolder.answerTextD.setTextSize(sp28dynamic);
        childViewHolder.answerTextE.setTextSize(sp28dynamic);
        childViewHolder.answerTextF.setTextSize(sp28dynamic);
        childViewHolder.answerTextG.setTextSize(sp28dynamic);
        childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
        childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
        childViewHolder.answerTextNo.setTextSize(sp28dynamic);
        childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
        childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);
        childViewHolder.tvNoteTitle.setTextSize(sp32);


        //字体颜色和背景颜色
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);

        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
        // switched back on in the next step.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);

        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);

        childViewHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);

        childViewHolder.answerTextA.setTextColor(Style.gray2);
        childViewHolder.answerTextB.setTextColor(Style.gray2);
        childViewHolder.answerTextC.setTextColor(Style.gray2);
        childViewHolder.answerTextD.setTextColor(Style.gray2);
        childViewHolder.answerTextE.setTextColor(Style.gray2);
        childViewHolder.answerTextF.setTextColor(Style.gray2);
        childViewHolder.answerTextG.setTextColor(Style.gray2);
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);
        childViewHolder.answerTextNo.setTextColor(Style.gray2);

        childViewHolder.answerLine.setBackgroundColor(Style.white1);
        childViewHolder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);


        // The note list's layout manager refuses vertical scrolling, so the list does not scroll
        // on its own inside the page.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }


    //初始化子页面的数据
    private void initChildData(final ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {

        // Every field below is read from the "data" object of the page JSON.
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        // cur_question_index is 0-based and shown plus one: index 0 with group_size 20 shows "1"
        // and "/20".
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        int group_size = childViewDataJsonObj.getIntValue("group_size");

        int answerStatusCode = childViewDataJsonObj.getIntValue("answerStatusCode");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");

        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);

        // Path doexercise.notearea.text_noselfnote; the text is handed to the note adapter.
        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);

        //获取该题已提交的数据
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        int wstatus = submitDataJsonObj.getIntValue("wstatus");
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");

        //设置做错对错的颜色
        switch (answerStatusCode) {
            case 0://没有做
                childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1://正确
                childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2://错误
                childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }

        // One listener per page holds that page's question and its own changing wstatus and
        // isFavorite; the self note's c value is what the write-note screen receives.
        final ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, noteSelfBean.c);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo2.setOnClickListener(childPagerClick);
        // The option rows share the listener, but showParse disables every row once the page is
        // bound.
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerNo.setOnClickListener(childPagerClick);
        childViewHolder.tvShoppingButton.setOnClickListener(childPagerClick);
        childViewHolder.ivWriteNote.setOnClickListener(childPagerClick);
        childViewHolder.ivQuestion.setOnClickListener(childPagerClick);

        childViewHolder.tvGroup.setText(groupTitle);
        // Adding 1 first and then "" builds the text, so 4 becomes "5", not "41".
        childViewHolder.tvCurrentPos.setText(cur_question_index + 1 + "");
        childViewHolder.tvSumPos.setText("/" + group_size);
        childViewHolder.tvQuestionType.setText(question_type);

        // Read only while empty, so the first page with non-empty labels supplies them for every
        // later page.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        }

        // Status 1 or 3 shows the consolidate button; any other status hides it.
        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);

        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        // 如果有视频图标打开
        if (!exerQuestionsBean.q_v.equals("")) {
            childViewHolder.tvLookVideo.setVisibility(View.VISIBLE);
        }
        if (!exerQuestionsBean.a_v.equals("")) {
            childViewHolder.tvLookVideo2.setVisibility(View.VISIBLE);
        }

        // 加载题干
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        // 初始化UI
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        // 初始化结果
        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        // With a stored answer, its "a" string and its "r" value parsed as an int go to showParse;
        // "r" must be numeric text. Without one, "?" and 0 are passed, which shows "未作答" when
        // answerStatusCode is 0.
        if (answerJsonObj != null) {
            String answer_a = answerJsonObj.getString("a");
            String answer_r = answerJsonObj.getString("r");

            // 展示显示解析
            showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean, answerStatusCode);
        } else {
            showParse("?", 0, childViewHolder, exerQuestionsBean, answerStatusCode);
        }


        //答案的文字
        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("answerarea");
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);
        String result;
        // Text of the correct answer: "t" gives the first option's c; "?" gives 不会; "f" gives 错;
        // for multiple choice the commas become 、, so "A,C" shows "A、C"; otherwise a.a is shown as
        // is.
        if ("t".equals(exerQuestionsBean.a.a)) {//判断对错
            result = exerQuestionsBean.a.opt.get(0).c;
        } else if ("?".equals(exerQuestionsBean.a.a)) {//不会
            result = "不会";
        } else if ("f".equals(exerQuestionsBean.a.a)) {//错
            result = "错";
        } else if ("multiple".equals(exerQuestionsBean.t)) {//多选
            result = exerQuestionsBean.a.a.replace(",", "、");
        } else {//单选或者不定性
            result = exerQuestionsBean.a.a;
        }
        childViewHolder.tvCorrectAnswer.setText(result);

        // 解析人相关信息
        JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");
        String parseman_icon = parsemanJsonObj.getString("portrait");
        Glide.with(SkbApp.getmContext()).load(parseman_icon).into(childViewHolder.ivParsemanHead);
        String parseman_name = parsemanJsonObj.getString("name");
        childViewHolder.tvParsemanName.setText(parseman_name);
        String parseman_title = parsemanJsonObj.getString("title");
        childViewHolder.tvParsemanTitle.setText(parseman_title);
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        // The analysis is shown through builderText, so its inline images become spans and open
        // the preview when tapped.
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);

        // With parse permission the analysis is shown and the shopping link hidden; without it the
        // link takes the analysis's place.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        // 知识点相关
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);
        // Wrapping the array as {"point": [...]} lets it map onto KonwledgeModel's point list.
        JSONObject jsonObject = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonObject, KonwledgeModel.class);
        List<String> list = new ArrayList<>();
        // For each key in po, in that order, every point with an equal key adds its name. Example:
        // po ["k2","k1"] with k1→X and k2→Y gives ["Y","X"]; keys with no match add nothing.
        for (String pointKey : exerQuestionsBean.po) {
            for (PointBean pointBean : konwledgeModel.point) {
                if (pointKey.equals(pointBean.key)) {
                    list.add(pointBean.name);
                }
            }
        }
        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(list));

        // 笔记相关
        String notearea_title = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(notearea_title);
        // A new note adapter per page, kept in noteAdapterList in the same order as the pages.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);

        //将笔记适配器添加到集合中
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);

        // The page JSON is parsed again here to read "note", whose "other" array becomes NoteBean
        // objects.
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);

        // The user's own note is flagged and placed first. Example: two other notes give [self,
        // o1, o2], with o2 marked isEnd.
        noteSelfBean.isSelf = true;
        otherNoteBeanList.add(0, noteSelfBean);

        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < otherNoteBeanList.size(); i++) {
            NoteBean noteBean = otherNoteBeanList.get(i);
            if (i == otherNoteBeanList.size() - 1) {
                noteBean.isEnd = true;
            }
            arrAll.add(noteBean);
        }
        // When "more" is true, an empty string entry follows the notes, after the entry marked
        // isEnd.
        if (noteJsonObj.getBooleanValue("more")) {
            arrAll.add("");
        }
        exerNoteAdapter.addAll(arrAll);

    }

    /**
     * Builds styled text from content holding [img=url(w,h)] tokens. Text is appended as it is;
     * each image becomes a five-character "[img]" placeholder covered by a DraweeSpan sized from
     * its (w,h) and the screen width.
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> list = trimTextContent(content);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A margin of 0dp, so the images get no top margin.
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            // Example: "[img=pic.png(300,200)]" is cut to "pic.png(300,200)"; "(300,200)" is found
            // and removed, leaving "pic.png"; ratio 1.5; with 1000 px available, 600 is under
            // 1000, so the image is 600 by 400.
            if (str.startsWith("[img")) { //替换掉拿到的url中[img和》
                int start = builder.length();
                builder.append("[img]");

                //截掉前五位"[img=",和最后的"]"
                String imgUrl = str.substring(5, str.length() - 1);

                //匹配出"(width,height)"
                Pattern p2 = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m2 = p2.matcher(imgUrl);

                // Without a "(w,h)" suffix the default (100,100) is used, and replacing text that
                // is not present leaves the URL unchanged.
                String width_height = "(100,100)";
                //如果找到就匹配出来
                if (m2.find()) {
                    width_height = m2.group();
                }
                //返回去掉后的值
                imgUrl = imgUrl.replace(width_height, "");

                //去掉"("和")"
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");

                // Both numbers come from the matched digits, so parseInt sees only digits here, or
                // the default values.
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);

                //宽高比
                float ratio = width * 1.0f / height;

                //得出宽高
                int imageWidth;
                // Doubled width capped at the available width. Example: width 700 with 1000 px
                // available gives 1000, and the height becomes 1000 divided by the ratio,
                // truncated.
                if ((width * 2) < screentWidthNoPadding) { //限制每个图片显示的尺寸，尽量不超过屏幕(width * 2)
                    imageWidth = (width * 2);
                } else {
                    imageWidth = screentWidthNoPadding;
                }
                int newHeight = (int) (imageWidth / ratio);


                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(imageWidth, newHeight).setMargin(0, topMargin, 0).build();

                // The span covers exactly the placeholder; EXCLUSIVE_EXCLUSIVE keeps text appended
                // later out of it.
                builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }

        return builder;
    }

    /**
     * Splits content into a list of text pieces and image tokens in reading order. Text next to an
     * image gets a line break on that side so each image sits on its own line. builderText
     * consumes the list.
     */
    private List<String> trimTextContent(String content) {
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();


        // Lazy match from "[img=" to the first "]", needing at least one character after "=".
        String regex = "\\[img=..*?\\]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        // Collects the tokens in order; token i sits between split piece i and piece i+1.
        while (m.find()) {
            String img = m.group();
            picList.add(img);
        }

        // Example: "ab[img=x(1,1)]cd" splits into ["ab","cd"] with one token, giving ["ab\n",
        // token, "\ncd"]. Java's split keeps a leading empty piece when the content starts with a
        // token but drops trailing empty ones.
        String[] split = content.split(regex);
        for (int i = 0; i < split.length; i++) {
            String text = split[i];

            // Empty pieces, such as between two adjacent tokens, get no line breaks but are still
            // added, so the token order is kept.
            if (!TextUtils.isEmpty(text)) {
                int startChar = text.charAt(0);
                // Every piece after the first follows a token, so it must start on a new line.
                if (i > 0 && startChar != '\n') {
                    text = '\n' + text;
                }

                int endChar = text.charAt(text.length() - 1);

                // Every piece but the last is followed by a token, so it must end with a line
                // break.
                if (i < (split.length - 1) && endChar != '\n') {
                    text += '\n';
                }
            }

            resultList.add(text);
            // Token i goes right after piece i, matching where it stood in the content.
            if (picList.size() > 0 && picList.size() > i) {
                resultList.add(picList.get(i));
            }
        }

        // Images after the last text piece get no piece from split (none at all when the content
        // consists only of images), so they are added here on their own.
        if (picList.size() > split.length) {
            for (int i = split.length; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }

        return resultList;
    }

    /**
     * 巩固图片动作
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        //巩固
        if (wstatus == 1) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);

            //已经安排
        } else if (wstatus == 3) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text2);
            tvConsolidate.setTextColor(Style.green1);
        } else {
            flConsolidate.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化回答选项的图标
     */
    private int[] image_default = new int[]{
            R.drawable.answer_a,
            R.drawable.answer_b,
            R.drawable.answer_c,
            R.drawable.answer_d,
            R.drawable.answer_e,
            R.drawable.answer_f,
            R.drawable.answer_g,
            R.drawable.npd_1,
            R.drawable.npd_2};

    /**
     * 正确的解析
     */
    private int[] image_true = new int[]{
            R.drawable.r_1,
            R.drawable.r_2,
            R.drawable.r_3,
            R.drawable.r_4,
            R.drawable.r_5,
            R.drawable.r_6,
            R.drawable.r_7,
            R.drawable.rpd_1,
            R.drawable.rpd_2};


    /**
     * 错误的解析
     */
    private int[] image_false = new int[]{
            R.drawable.w_1,
            R.drawable.w_2,
            R.drawable.w_3,
            R.drawable.w_4,
            R.drawable.w_5,
            R.drawable.w_6,
            R.drawable.w_7,
            R.drawable.wpd_1,
            R.drawable.wpd_2};

    /**
     * 多选错误的未选中
     */
    private int[] image_duoxuan_false = new int[]{
            R.drawable.dc_1,
            R.drawable.dc_2,
            R.drawable.dc_3,
            R.drawable.dc_4,
            R.drawable.dc_5,
            R.drawable.dc_6,
            R.drawable.dc_7};

    /**
     * 多选 正确或者错误的选中
     */
    private int[] image_duoxuan_tAndf = new int[]{
            R.drawable.ddc_1,
            R.drawable.ddc_2,
            R.drawable.ddc_3,
            R.drawable.ddc_4,
            R.drawable.ddc_5,
            R.drawable.ddc_6,
            R.drawable.ddc_7};


    /**
     * 多选真实答案
     */
    private int[] image_duoxuan_true = new int[]{
            R.drawable.dr_1,
            R.drawable.dr_2,
            R.drawable.dr_3,
            R.drawable.dr_4,
            R.drawable.dr_5,
            R.drawable.dr_6,
            R.drawable.dr_7};

    /**
     * 多选未选择
     */
    private int[] image_duoxuan_default = new int[]{
            R.drawable.dn_1,
            R.drawable.dn_2,
            R.drawable.dn_3,
            R.drawable.dn_4,
            R.drawable.dn_5,
            R.drawable.dn_6,
            R.drawable.dn_7,};


    /**
     * 初始化视图的ui
     *
     * @param exerQuestionsBean bean
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // One white normal and one gray5 pressed drawable, wrapped in a fresh selector for each
        // row that is shown.
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);

        //不会的选择按钮
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        // For each option key A to G, "t" or "f", it sets the default icon (the multiple-choice
        // set when t is "multiple"), the option text, shows the row and gives it a pressed
        // background. Keys outside these nine are skipped, and rows with no option keep their
        // layout visibility.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);

            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

                    break;
            }
        }
    }

    // 打开纠错Activity
    private void openErrorCorrectionActivity(String qId) {
        // Opens the error correction screen with the unit, the question id and the activity's
        // correction data; no result is expected.
        Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);

        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("correction", activity.correctionData);

        activity.startActivity(writeNoteIntent);


    }

    // 打开写笔记Activity
    private void openWriteNoteActivity(String qId, String noteContent) {
        // Started through the activity, so the result with request code 7 goes to the activity's
        // onActivityResult, not to this fragment.
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);

        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);

        activity.startActivityForResult(writeNoteIntent, 7);
    }

    // 改变收藏图标
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // Only stores the favourite state, with null and 0 in the other slots; the icon is redrawn
        // separately by refreshFavoriteImg.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * Loads the active or normal icon as a bitmap through Glide and tints it yellow1 for a
     * favourite or gray2 otherwise. The image is set when loading completes, not during this call.
     */
    private void refreshFavoriteImg(boolean isFavorite, final ImageView ivFavorite) {
        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }

        //通过glide获取图片的资源文件
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(icon_url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                        ivFavorite.setImageDrawable(tint_drawable);

                    }

                });
    }

    /**
     * 改变题目的状态
     */
    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        // Stores the new consolidate status with the current favourite flag through setSubmitData.
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    /**
     * Text of the user's answer: "t" gives the c of the option keyed "t"; "f" gives 错; "?" gives
     * 未作答 when status is 0 and 不会 otherwise; anything else has its commas replaced, so "B,D" shows
     * "B、D".
     */
    private void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        if ("t".equals(userSelectOpt)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(userSelectOpt)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(userSelectOpt)) {
            if (answerStatusCode == 0) {
                tvYourAnswer.setText("未作答");
            } else {
                tvYourAnswer.setText("不会");
            }
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * * 展示显示解析
     *
     * @param userSelectOpt     用户选择的选项
     * @param result            结果
     */
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean, answerStatusCode);

        // Disabled rows no longer react to taps, so the marked icons cannot be changed from the
        // page.
        childViewHolder.linearAnswerA.setEnabled(false);
        childViewHolder.linearAnswerB.setEnabled(false);
        childViewHolder.linearAnswerC.setEnabled(false);
        childViewHolder.linearAnswerD.setEnabled(false);
        childViewHolder.linearAnswerE.setEnabled(false);
        childViewHolder.linearAnswerF.setEnabled(false);
        childViewHolder.linearAnswerG.setEnabled(false);
        childViewHolder.linearAnswerNo.setEnabled(false);
        childViewHolder.linearAnswerTrue.setEnabled(false);
        childViewHolder.linearAnswerFalse.setEnabled(false);
        childViewHolder.llBottomParse.setVisibility(View.VISIBLE);
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);

        if (null != exerQuestionsBean) {
            if ("multiple".equals(exerQuestionsBean.t)) {//多选
                // The multiple-choice answer is a comma list such as "A,C", and each listed key
                // gets its correct icon.
                String[] split = exerQuestionsBean.a.a.split(",");

                for (int i = 0; i < split.length; i++) {
                    switch (split[i]) {
                        case "A":
                            childViewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(image_duoxuan_true[7]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(image_duoxuan_true[8]);
                            break;
                    }
                }
            } else {
                // A single answer selects exactly one row; a value outside the nine keys changes
                // nothing.
                switch (exerQuestionsBean.a.a) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_true[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_true[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_true[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_true[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_true[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_true[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_true[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_true[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_true[8]);
                        break;
                }
            }

            // The "?" path from initChildData also passes 0, and for single choice "?" matches no
            // case below.
            if (result == 0) {//错误
                if ("multiple".equals(exerQuestionsBean.t)) {//多选

                    String[] split = exerQuestionsBean.a.a.split(",");

                    // The user's multiple-choice picks, taken from the stored answer.
                    List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));
                    for (int i = 0; i < multipleAnswerList.size(); i++) {
                        String userAnswer = multipleAnswerList.get(i);
                        boolean isCorrect = false;
                        // A plain scan over the correct keys; isCorrect becomes true when any one
                        // of them equals the pick.
                        for (int j = 0; j < split.length; j++) {
                            if (userAnswer.equals(split[j])) {
                                isCorrect = true;
                            }
                        }
                        switch (userAnswer) {
                            case "A":
                                childViewHolder.answerA.setImageResource(isCorrect ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                                break;
                            case "B":
                                childViewHolder.answerB.setImageResource(isCorrect ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                                break;
                            case "C":
                                childViewHolder.answerC.setImageResource(isCorrect ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                                break;
                            case "D":
                                childViewHolder.answerD.setImageResource(isCorrect ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                                break;
                            case "E":
                                childViewHolder.answerE.setImageResource(isCorrect ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                                break;
                            case "F":
                                childViewHolder.answerF.setImageResource(isCorrect ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                                break;
                            case "G":
                                childViewHolder.answerG.setImageResource(isCorrect ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                                break;
                            case "t":
                                childViewHolder.answerTrue.setImageResource(isCorrect ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                                break;
                            case "f":
                                childViewHolder.answerFalse.setImageResource(isCorrect ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                                break;
                        }
                    }
                } else {
                    // The user's single pick gets its wrong-answer icon; the correct row keeps the
                    // icon set above.
                    switch (userSelectOpt) {
                        case "A":
                            childViewHolder.answerA.setImageResource(image_false[0]);
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(image_false[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(image_false[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(image_false[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(image_false[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(image_false[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(image_false[6]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(image_false[7]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(image_false[8]);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Click handler for one page: it keeps that page's question, note text and its own changing
     * consolidate status and favourite flag, and routes taps to video, favourite, consolidate,
     * shopping, correction or note actions.
     */
    public class ChildPagerClick implements View.OnClickListener {

        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, String noteContent) {
            this.childViewHolder = childViewHolder;
            // wstatus and isFavorite start from the stored submission and are then changed here on
            // each click, so repeated taps keep toggling from the last state.
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;

            // This list is kept for the page. Its position in the
            // outer list is the order in which pages were generated.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            // Views whose id has no case, such as the option rows, do nothing when tapped.
            switch (v.getId()) {
                case R.id.tv_look_video:
                    // Opens the video screen with the q_v URL; the second link below uses a_v the
                    // same way.
                    startActivity(new Intent(activity, ExerVideoActivity.class).
                            putExtra("unit", new User_course_vod()).putExtra("url", exerQuestionsBean.q_v));
                    break;
                case R.id.tv_look_video2:
                    startActivity(new Intent(activity, ExerVideoActivity.class).
                            putExtra("unit", new User_course_vod()).putExtra("url", exerQuestionsBean.a_v));
                    break;
                case R.id.fl_favorite:
                    // The flag is flipped first, so both the icon and the stored value use the new
                    // state.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.fl_consolidate:
                    // Toggles 1 and 3; any other status stays the same, is still stored, and keeps
                    // the button hidden.
                    if (wstatus == 1) {
                        wstatus = 3;
                    } else if (wstatus == 3) {
                        wstatus = 1;
                    }
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.tv_shopping_button:
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;

                    // With no cmd_click in the activity's common data, tapping the shopping link
                    // does nothing.
                    if (cmd_click != null) {
                        String cmdType = cmd_click.cmdType;
                        String unitKey = cmd_click.param.unitKey;
                        String action = cmd_click.param.action;
                        Object options = cmd_click.param.options;
                        // The command parameters are packed into a JSON string by
                        // genClickEventJson before Pdu.cmd.run receives them with the command
                        // type.
                        String param = CommonUtil.genClickEventJson(unitKey, options, action);

                        Pdu.cmd.run(activity, cmdType, param);
                    }
                    break;
                // The question icon opens error correction for this question; the note icon opens
                // the note editor with this page's self note.
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.iv_write_note:
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
            }
        }
    }


    /**
     * View references for one question page, filled once in genChildView and then used by
     * initChildView, initChildData, showParse and refreshFontSize.
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvLookVideo;
        TextView tvLookVideo2;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
        TextView tvConsolidate;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;
        ImageView answerA;
        TextView answerTextA;
        LinearLayout linearAnswerA;
        ImageView answerB;
        TextView answerTextB;
        LinearLayout linearAnswerB;
        ImageView answerC;
        TextView answerTextC;
        LinearLayout linearAnswerC;
        ImageView answerD;
        TextView answerTextD;
        LinearLayout linearAnswerD;
        ImageView answerE;
        TextView answerTextE;
        LinearLayout linearAnswerE;
        ImageView answerF;
        TextView answerTextF;
        LinearLayout linearAnswerF;
        ImageView answerG;
        TextView answerTextG;
        LinearLayout linearAnswerG;
        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;
        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;
        View answerLine;
        View middleWhiteSpace;
        View bottomWhiteSpace;
        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        TextView tvParsemanTitle;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;
        TextView tvNoteTitle;
        LinearLayout llParseAnswerBg;
        LinearLayout llBottomParse;
        ImageView ivParsemanHead;
        ImageView ivQuestion;
        ImageView ivWriteNote;
        TagFlowLayout tflPointLabel;
        LinearLayout llBottomNote;
        EasyRecyclerView ervNote;
        LinearLayout llShoppingLink;
        LinearLayout llTitleContainer;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        ScrollView scroll_view;
    }

    /**
     * Opens the large image preview, passing only the URL of the tapped image.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {

        @Override
        public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {

            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * Touch handler for the drag bar: vertical drags resize the material panel, and a touch that
     * never moves past the threshold is treated as a click on the bar.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private float dY = 0f;
        /**
         * Raw Y at the down event; the tap threshold is measured from here.
         */
        private float downY = 0f;
        private View stackView;
        /**
         * Pixel distance from the down point at which a touch stops counting as a tap.
         */
        private int clickLimitValue;
        private boolean clickAction;
        /**
         * Raw Y of the previous event, giving the change per move.
         */
        private int lastY = 0;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are relative to the screen, so they are not shifted when the bar
            // moves as the panel resizes.
            float rawYPos = event.getRawY();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {
                // Each gesture starts as a tap; returning true is needed to keep receiving the
                // move and up events.
                case MotionEvent.ACTION_DOWN:
                    clickAction = true;
                    downY = rawYPos;

                    dY = stackView.getY() - event.getRawY();

                    lastY = rawY;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dy = rawY - lastY;
                    // Once movement reaches the threshold, clickAction stays false, so every later
                    // move resizes. Example with 9: at 5 px nothing changes; at 10 px resizing
                    // starts with only the change since the last event, so the first few pixels
                    // are not applied.
                    if (Math.abs(rawYPos - downY) >= clickLimitValue || !clickAction) {
                        clickAction = false;

                        ViewGroup.LayoutParams layoutParams2 = fl_material_container.getLayoutParams();
                        // The new height is the current height plus the change, clamped between
                        // 100 px and 60% of the screen height. Example: 700 + 80 gives 780; 700 -
                        // 650 gives 50, raised to 100. Dragging down makes the panel taller.
                        int ll_material_container_height = fl_material_container.getHeight() + dy;
                        if (ll_material_container_height < 100) {

                            layoutParams2.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {

                            layoutParams2.height = screenHeightPercent6;
                        } else {

                            layoutParams2.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams2);
                    } else {
                        clickAction = true;
                    }

                    // lastY is updated on every move, even under the threshold, so the next change
                    // is relative to this event.
                    lastY = rawY;

                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture that never passed the threshold becomes a performClick on the bar,
                    // including when it was cancelled.
                    if (clickAction) {//未拖动，视为点击
                        stackView.performClick();
                    }
                    return true;
            }

            // Other actions are left unconsumed.
            return false;
        }
    }

    /**
     * Tag adapter for the knowledge-point names: every call to getView creates a new TextView at
     * fontsize(24, false) in gray1 with the tag background.
     */
    public class PointLabelAdapter extends TagAdapter<String> {

        /**
         * 通过构造方法传入数据源
         */
        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));
            tv.setTextColor(Style.gray1);
            tv.setBackgroundResource(R.drawable.tag_bg);
            tv.setText(s);

            return tv;
        }

    }

    /**
     * 根据fontsize，修改控件的字体大小
     */
    public void refreshFontSize() {
        if (null != activity && childViewHolderList.size() > 0) {
            sp30dynamic = activity.sp30dynamic;
            sp28dynamic = activity.sp28dynamic;

            for (int i = 0; i < tvMaterialContentList.size(); i++) {
                tvMaterialContentList.get(i).setTextSize(sp30dynamic);
            }
            for (int i = 0; i < childViewHolderList.size(); i++) {
                ChildViewHolder childViewHolder = childViewHolderList.get(i);
                childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
                childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
                childViewHolder.answerTextA.setTextSize(sp28dynamic);
                childViewHolder.answerTextB.setTextSize(sp28dynamic);
                childViewHolder.answerTextC.setTextSize(sp28dynamic);
                childViewHolder.answerTextD.setTextSize(sp28dynamic);
                childViewHolder.answerTextE.setTextSize(sp28dynamic);
                childViewHolder.answerTextF.setTextSize(sp28dynamic);
                childViewHolder.answerTextG.setTextSize(sp28dynamic);
                childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
                childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
                childViewHolder.answerTextNo.setTextSize(sp28dynamic);
            }
        }
    }
}
