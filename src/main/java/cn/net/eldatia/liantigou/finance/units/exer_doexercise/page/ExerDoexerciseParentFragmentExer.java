package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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
import android.view.LayoutInflater;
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
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.User_course_vod;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.page.ExerVideoActivity;
import cn.net.eldatia.liantigou.finance.units.user_feedback.model.FeedbackBtnBean;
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
import com.bumptech.glide.request.RequestOptions;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link ExerDoexerciseParentFragmentExer#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExerDoexerciseParentFragmentExer extends ExerBaseFragment {
    /**
     * Bundle key under which newInstance stores the page JSON; onCreate reads it back under the
     * same key into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * JSON text of this parent page; initData parses it for "uiList" (the child question pages)
     * and "qdInfo" (the material tabs).
     */
    private String mParam1;

    /**
     * Height of the material container after its first layout; when it is above 40% of the screen
     * height, the container is capped to that 40%.
     */
    private int flMaterialContainerInitHeight;
    /**
     * Label for the review-plan button when wstatus is 1. It is read from the first child page
     * whose JSON supplies it and reused for every later page.
     */
    private String btn_consolidate_text1;
    /**
     * Label for the review-plan button when wstatus is 3, cached the same way as the text for
     * wstatus 1.
     */
    private String btn_consolidate_text2;
    /**
     * Option images for single-choice and true/false questions: indexes 0 to 6 match keys A to G,
     * index 7 is "t" and index 8 is "f". image_true and image_false use the same index layout.
     */
    private int[] image_default = new int[]{R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2};
    /**
     * In showParse, marks the correct option of a non-multiple question.
     */
    private int[] image_true = new int[]{R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4, R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2};
    /**
     * In showParse, marks the option a user picked on a non-multiple question that was answered
     * wrong.
     */
    private int[] image_false = new int[]{R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4, R.drawable.w_5, R.drawable.w_6, R.drawable.w_7, R.drawable.wpd_1, R.drawable.wpd_2};
    //多选题选项A-G未选中与答案正确时图片
    private int[] image_duoxuan_false = new int[]{R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4, R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7};
    /**
     * In a wrong multiple-choice result, marks a user pick that is part of the correct answer;
     * image_duoxuan_false marks a pick that is not part of it.
     */
    private int[] image_duoxuan_tAndf = new int[]{R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3, R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7};
    //多选题选项A-G正确时图片
    private int[] image_duoxuan_true = new int[]{R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};
    //多选题选项A-G未选中与答案错误时图片
    private int[] image_duoxuan_default = new int[]{R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};
    /**
     * Child page views built so far, in pager order. The list only grows by appending, so entry i
     * is always page i, and its size is the number of pages built.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * JSON string of every child page, one per "uiList" entry. Its size is the target that
     * loadNextPage builds listChildView up to.
     */
    private List<String> listChildData;
    /**
     * Created once in initData; later changes go through setData and notifyDataSetChanged on the
     * same instance.
     */
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Number of child pages in this parent page; setAnswer compares it with curChildPagerPos to
     * tell whether the last child page is showing.
     */
    public int curChildPagerTotal = 0;
    /**
     * Index of the child page currently selected, set in onPageSelected. Used to index
     * childViewHolderList, listChildData and the "uiList" in activity.uiData.
     */
    public int curChildPagerPos = 0;
    /**
     * Page that was showing before the latest selection. When the pager goes idle, its pending
     * multiple-choice picks are graded.
     */
    private int lastChildPagePos = 0;
    private int tempChildPagePos = 0;//相同viewpager滚动状态只执行一次页面切换

    /**
     * Root view inflated in getSuccessView; the fields below are looked up in it.
     */
    private View mView;

    private FrameLayout flContainer;
    /**
     * 加载提示img
     */
    private FrameLayout flLoading;
    /**
     * 页面内容
     */
    private LinearLayout llPageContent;
    /**
     * 子viewpager容器
     */
    public ExerChildViewPager vpChildContent;
    /**
     * Holds the material tabs and pager. initData caps its first height at 40% of the screen, and
     * the drag handle resizes it between 100 px and 60% of the screen.
     */
    private FrameLayout fl_material_container;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    /**
     * Drag handle under the material panel; its StackViewTouchListener resizes
     * fl_material_container.
     */
    private LinearLayout buttom_tuodong;
    /**
     * 60% of the screen height, the largest height the drag handle allows for the material panel.
     */
    private int screenHeightPercent6;
    /**
     * 40% of the screen height, the cap applied to the material panel's first measured height.
     */
    private int screenHeightPercent4;
    /**
     * Screen width minus 24 dp; builderText never lets an inline image grow wider than this.
     */
    private int screentWidthNoPadding;

    /**
     * Text sizes copied from the activity in initView. The two "dynamic" ones are read again in
     * refreshFontSize, so they follow later size changes on the activity, and the rest keep their
     * first values.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp30dynamic;
    private int sp28dynamic;
    private int sp32;
    /**
     * Icon URLs for the favourite button in its two states; refreshFavoriteImg picks one by the
     * isFavorite flag.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    /**
     * Icon URLs for the error-report and write-note buttons, loaded and tinted for each child
     * page.
     */
    private String questionUrl;
    private String writenoteUrl;
    /**
     * Custom text views that replace the material tab labels; the tab listener recolours them to
     * show which tab is selected.
     */
    private List<TextView> textViewList;
    /**
     * The "uiList" array of this parent page, parsed from mParam1 in initData.
     */
    private JSONArray uiList;
    /**
     * Overwritten in initChildData, so it holds the id of the most recently built child page,
     * which is not always the page on screen.
     */
    private String qid;
    /**
     * Text views of all material tabs, kept so refreshFontSize can resize them.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * One holder per built child page, appended in genChildView in build order, so index i is the
     * holder of page i.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    private View tablayout_underline;
    private FrameLayout tablayout_container;
    /**
     * Note adapter of each built child page, appended in the same order as the pages.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * Pending multiple-choice picks, one list per page. Each ChildPagerClick constructor appends
     * one, and one is made per page in build order, so setMultipleAnswer can index it by pager
     * position.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();
    /**
     * Time stamps taken around initChildData in genChildView and logged as its duration.
     */
    private long startTime;
    private long endTime;

    /**
     * Empty public constructor; the platform uses it to re-create the fragment, and the page JSON
     * then comes back from the arguments bundle.
     */
    public ExerDoexerciseParentFragmentExer() {
    }


    /**
     * Stores the page JSON in the arguments bundle rather than a field, so that it survives the
     * fragment being re-created and onCreate can read it again.
     */
    public static ExerDoexerciseParentFragmentExer newInstance(String param1) {
        ExerDoexerciseParentFragmentExer fragment = new ExerDoexerciseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments set, mParam1 stays null, and initData has no page JSON to parse.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }


    /**
     * Left empty: the content is built in startBindData from the JSON passed to newInstance, not
     * fetched.
     */
    @Override
    public void fetchData() {

    }

    /**
     * Only inflates the layout, looks up the container views and applies Style colours; no page
     * data is bound here, since startBindData does that later.
     */
    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = (View) mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);

        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        // Tab text goes gray1 when unselected and themeA1 when selected; the custom tab views set
        // in initData get their own colours on top of this.
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);

        return mView;
    }

    /**
     * Runs its body at most once per fragment: it needs the view made and binding allowed, skips
     * if data is already bound, and sets isDataInitiated at the end. isAdded guards against a
     * fragment that is no longer attached to the activity.
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            // initView must come first: it copies the text sizes and computes the screen width
            // limit that genChildView and builderText use inside initData.
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    /**
     * Copies text sizes and icon URLs from the activity, wires the child pager listener, computes
     * the screen-based bounds, attaches the drag listener to the handle and links the material
     * tabs to their pager.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;
        // onPageSelected records positions and refreshes the bottom button at once; the heavier
        // work waits for the idle state so it runs once per settled swipe.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old position is saved before it is overwritten, so the idle handler knows
                // which page was left and can grade its pending picks.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtil.i("viewpager空闲状态");
                        // Idle fires after every scroll, including one that snaps back to the same
                        // page. tempChildPagePos lets only a settle on a new page do the work.
                        // Example: swiping from 0 to 1 sets curChildPagerPos 1 and
                        // lastChildPagePos 0; at idle, tempChildPagePos 0 differs from 1, so it
                        // becomes 1, page 2 is built and page 0 is checked.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage();
                            refreshFontSize();
                            // Reads activity.uiData rather than mParam1, because setMultipleAnswer
                            // writes pending picks into the "uiList" copy held there.
                            String data = activity.uiData.get(activity.curPagePos);
                            JSONArray uiList = JsonUtil.toJSONObject(data).getJSONArray("uiList");
                            JSONObject childViewDataJsonObj = uiList.getJSONObject(lastChildPagePos);
                            String userAnswer = childViewDataJsonObj.getJSONObject("data").getJSONObject("question").getString("userAnswer");
                            // A non-empty userAnswer means multiple-choice picks were made on the
                            // page left but were never confirmed; leaving the page grades them.
                            // showParse2ChildPage clears the field, so a later swipe does not
                            // grade that page again.
                            if (!TextUtils.isEmpty(userAnswer)) {
                                showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                            }
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.i("viewpager沉降状态");
                        break;
                }
            }
        });

        // Both bounds are truncated to whole pixels; example: a screenHeight of 1920 gives 1152
        // and 768.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);

        // 9 is the click threshold in pixels: a touch that moves less than that from where it went
        // down still counts as a tap on the handle.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));

        // The tabs are linked before the material pager has an adapter; initData sets the adapter
        // later and then swaps in custom tab views.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * Sets btnNext's text and the activity's nextType for the current child page. It acts only
     * when the first "uiList" entry of this parent page has type 3; for any other type the button
     * is left unchanged.
     */
    private void refreshParentBottomButton() {
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;
        String parentCurPagerData = activity.uiData.get(curPagePos);
        // Stays 0 when there is no next parent page or its JSON cannot be parsed; the branch below
        // treats 0 as "no next page".
        int nextDataType = 0;
        if (curPagePos < activity.uiData.size() - 1) {//如果父页面存在下一个页面就获取下一个页面初始化的类型(也就是下一个子页面的类型)
            String nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObject != null) {
                // The type of the next parent page is taken from its first child entry.
                nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        JSONArray uiList = JsonUtil.toJSONObject(parentCurPagerData).getJSONArray("uiList");
        int type = uiList.getJSONObject(0).getIntValue("type");
        if (type == 3) {
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");
            String btnText;
            // With no next parent page: a question never answered gets "查看解析" and nextType 2; an
            // answered one gets nextType 3 and the text worked out by activity.lastQ2CalBtnText.
            if (nextDataType == 0) {//如果当前父页面不存在下一个页面
                String questionId = questionJsonObj.getString("id");
                String submitData = activity.getSubmitData(questionId);
                // The submit data's "answer" becomes non-empty once saveAnswerAndShowParse has
                // stored an answer for this question id.
                String lastAnswer = JsonUtil.toJSONObject(submitData).getString("answer");
                if (TextUtils.isEmpty(lastAnswer)) {//如果当前子页面没做过
                    activity.nextType = 2;
                    btnText = "查看解析";
                } else {//如果当前子页面做过了，还原为查看解析之前的状态
                    activity.nextType = 3;
                    btnText = activity.lastQ2CalBtnText(questionId, childCurPagerDataJsonObj, nextDataType);
                }
            } else {//当前父页面存在下一个页面，那么考虑当前子页面是不是选择题
                String t = questionJsonObj.getString("t");
                // With a next parent page, a multiple-choice question with pending picks gets
                // "选择完成" and nextType 1; in every other case activity.nextType2Or3 picks the text.
                if ("multiple".equals(t)) {//如果是选择题
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    if (!TextUtils.isEmpty(userAnswer)) {//如果当前子页面已经选择好了
                        activity.nextType = 1;
                        btnText = "选择完成";
                    } else {
                        btnText = activity.nextType2Or3(childCurPagerDataJsonObj, nextDataType);
                    }
                } else {//不是选择题就不用考虑了，直接判断当前子页面是做过了或者是没做过
                    btnText = activity.nextType2Or3(childCurPagerDataJsonObj, nextDataType);
                }
            }
            activity.btnNext.setText(btnText);
        }
    }

    /**
     * 根据显示页面自动加载后面的页面
     */
    private void loadNextPage() {

        // Builds at most one more child page per call, the first index not yet built. Example:
        // with 5 entries and 2 views built, index 2 is built and the list grows to 3. When every
        // entry is built the call does nothing.
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        if (listChildViewCount < listChildDataCount) {

            // The counter stops the loop after one build, even though the loop runs over every
            // index.
            int loadCount = 1;//每次滑动加载一页
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount && loadCount > 0) {
                    loadCount--;
                    ChildViewHolder childViewHolder = new ChildViewHolder();
                    View child_view_item = genChildView(childViewHolder, listChildData.get(i), i);
                    listChildView.add(child_view_item);
                }
            }
            // The adapter is given the same growing list and told to refresh, so the new page
            // becomes swipeable.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Fills listChildData from "uiList", builds the material tabs when "qdInfo" is present,
        // builds the first two child pages, sets or refreshes the adapter, and jumps to
        // activity.locateQid if one of the pages holds that question.
        listChildData = new ArrayList<>();

        // The total comes from "uiList", not from the pages built, so setAnswer knows the real
        // last page even while only two pages are built.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();//子viewPager的大小
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");

        for (int i = 0; i < uiList.size(); i++) {
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }

        // A null "qdInfo" means the page has no reading material, so the whole material panel is
        // hidden.
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);

            // Tab titles come from each entry's "label" and tab bodies from its "text"; the two
            // arrays share indexes.
            String tabTitles[] = new String[qdInfo.size()];
            String listData[] = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }

            List<View> listMaterialView = new ArrayList<>();
            for (int i = 0; i < listData.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                // Material text may contain [img=...] markers; builderText turns them into image
                // spans.
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(sp30dynamic);
                listMaterialView.add(view);
            }
            // The titles go to the adapter, so the tab layout linked in initView creates one tab
            // per material entry.
            final ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);

            // Measuring with both specs 0 (UNSPECIFIED) lets the wrap-height pager work out its
            // natural height before the first layout pass.
            material_viewpager.measure(0, 0);
            // One-shot listener, removed on its first call, that reads the real height after
            // layout. Example: with screenHeight 2000 the cap is 800; a measured 1100 is cut to
            // 800, while 600 is left as it is.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // The first tab starts in themeA1 as the selected one and the rest in black1; once a
            // tab is picked, the unselected ones switch to gray1.
            textViewList = new ArrayList<>();
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                // getTabAt(i) returns a tab here because linking the pager already created one tab
                // per adapter page.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            // On each selection every tab view is recoloured, so exactly one shows themeA1.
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

        // Only pages 0 and 1 are built now; the rest come from loadNextPage one at a time as the
        // user swipes.
        for (int i = 0; i < listChildData.size(); i++) {
            if (i < 2) {//初始化时先加载两页
                ChildViewHolder childViewHolder = new ChildViewHolder();
                View child_view_item = genChildView(childViewHolder, listChildData.get(i), i);
                listChildView.add(child_view_item);
            }
        }

        // If initData runs again with an adapter already in place, the adapter is kept and only
        // given the new list.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
        // A material's page opens at the question to start at (such as a note's), with the next one built.
        for (int i = 1; i < listChildData.size(); i++) {
            // The loop starts at 1 because page 0 already shows first. On a match, locateQid is
            // cleared so that no later page or later parent page jumps again.
            if (JsonUtil.toJSONObject(listChildData.get(i)).getJSONObject("data").getJSONObject("question").getString("id").equals(activity.locateQid)) {
                activity.locateQid = null;
                // Builds pages until page i+1 exists, or all pages if fewer. Example: i = 3 with 6
                // entries builds up to 5 views (0 to 4). The jump then happens without animation.
                while (listChildView.size() < Math.min(i + 2, listChildData.size())) {
                    loadNextPage();
                }
                vpChildContent.setCurrentItem(i, false);
            }
        }
    }

    /**
     * Adds the holder to childViewHolderList before building, so the holder's index matches the
     * page index. Then it inflates the page, looks up every view, styles them in initChildView and
     * fills them in initChildData.
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        childViewHolderList.add(childViewHolder);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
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
        childViewHolder.flShare = (FrameLayout) view.findViewById(R.id.fl_share);
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);
        childViewHolder.ivShare = (ImageView) view.findViewById(R.id.iv_share);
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
        childViewHolder.underline2 = (View) view.findViewById(R.id.underline2);
        childViewHolder.underline3 = (View) view.findViewById(R.id.underline3);
        childViewHolder.underline4 = (View) view.findViewById(R.id.underline4);
        childViewHolder.underline5 = (View) view.findViewById(R.id.underline5);
        childViewHolder.underline6 = (View) view.findViewById(R.id.underline6);
        childViewHolder.underline7 = (View) view.findViewById(R.id.underline7);
        childViewHolder.answerLine = (View) view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = (View) view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = (View) view.findViewById(R.id.bottom_white_space);

        childViewHolder.tvCorrectAnswerTitle = (TextView) view.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) view.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = (TextView) view.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = (TextView) view.findViewById(R.id.tv_your_answer);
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
        childViewHolder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

        // Styling comes before data so that the text sizes and colours are in place before content
        // and answer images are set.
        initChildView(childViewHolder);

        // Only initChildData is timed; the result is logged under the "3=" label.
        startTime = System.currentTimeMillis();
        initChildData(childViewHolder, childViewData, pagerIndex);

        endTime = System.currentTimeMillis();
        LogUtil.e("3=" + (endTime - startTime));
        return view;
    }

    /**
     * Applies text sizes, colours and backgrounds to one child page. The order bar is hidden
     * whenever activity.exerDynamicInfoBean is set.
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        if (activity.exerDynamicInfoBean != null) {
            childViewHolder.llOrder.setVisibility(View.GONE);
        }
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
        // The fixed sizes set here are never updated; refreshFontSize changes only the question,
        // parse and option text sizes.
        childViewHolder.tvNoteTitle.setTextSize(sp32);

        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);

        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);//抗锯齿

        childViewHolder.underline.setBackgroundColor(Style.gray4);//分割线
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
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.llBottomNote.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);
        childViewHolder.llBottomParse.setBackgroundColor(Style.white1);
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);

        // The two drawables are shared by all ten option rows, each row getting its own selector
        // that shows gray5 while pressed.
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));


        // Vertical scrolling is turned off so the note list lays out all its items inside the
        // page's ScrollView instead of scrolling on its own.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Fills one child page from the "data" object of its JSON and from the activity's submit data
     * for that question id. It wires one click handler to every button, sets the header and
     * options, restores a prior answer, shows the reference answer and parse, builds the
     * knowledge-point tags and loads the notes.
     */
    private void initChildData(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {

        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        int cur_group_index = childViewDataJsonObj.getIntValue("cur_group_index");//首页传过来真正(当前组)数据序列和当前页面在这一组的序号
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");//组标题
        String question_type = childViewDataJsonObj.getString("question_type");//当前题类型
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);
        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);

        // The submit data is keyed by question id. wstatus and favorite seed the buttons; an
        // "answer" object is present once this question has been answered.
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        int wstatus = submitDataJsonObj.getIntValue("wstatus");//复习计划状态
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");

        qid = exerQuestionsBean.id;//题id

        // One handler per page carries that page's state. Its constructor also appends an empty
        // pick list, which keeps multipleAnswerListOfList in step with the pages.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, cur_group_index, cur_question_index, pagerIndex, noteSelfBean.c);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flShare.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);

        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo2.setOnClickListener(childPagerClick);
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
        childViewHolder.tvCurrentPos.setText("" + (cur_question_index + 1));//当前题在组中的序号
        // Example: cur_question_index 4 in a group of 10 questions shows "5" and "/10".
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());//得到该组题目有多少道题目
        childViewHolder.tvQuestionType.setText(question_type);//设置当前页面是属于哪种题类型
        // The review-plan labels are read only while still empty, so the first page that supplies
        // them sets them for all later pages.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        }
        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(activity.ShareIcon, Style.gray2, childViewHolder.ivShare);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        // A non-empty q_v or a_v makes the matching video button visible; ChildPagerClick opens
        // that URL in ExerVideoActivity.
        if (!exerQuestionsBean.q_v.equals("")) {
            childViewHolder.tvLookVideo.setVisibility(View.VISIBLE);
        }
        if (!exerQuestionsBean.a_v.equals("")) {
            childViewHolder.tvLookVideo2.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        //任务三、加载选项UI
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        //任务四、加载用户选项UI
        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        // A stored answer puts the page straight into the parsed state. "r" is parsed as an int, 1
        // for correct and 0 for wrong, and showParse uses it to choose the answer images.
        if (answerJsonObj != null) {
            String answer_a = answerJsonObj.getString("a");
            String answer_r = answerJsonObj.getString("r");
            showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean);
        }

        //任务五、加载参考答案和用户答案UI
        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("answerarea");
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);//参考答案标题
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);//你的答案标题

        //参考
        String result;
        // "t" shows the text of the first option, "?" shows 不会, "f" shows 错, a multiple-choice key
        // list has its commas swapped for 、 (example "A,C" becomes "A、C"), and any other key is
        // shown as it is.
        if ("t".equals(exerQuestionsBean.a.a)) {
            result = exerQuestionsBean.a.opt.get(0).c;
        } else if ("?".equals(exerQuestionsBean.a.a)) {
            result = "不会";
        } else if ("f".equals(exerQuestionsBean.a.a)) {
            result = "错";
        } else {
            if ("multiple".equals(exerQuestionsBean.t)) {
                result = exerQuestionsBean.a.a.replace(",", "、");
            } else {
                result = exerQuestionsBean.a.a;
            }
        }
        childViewHolder.tvCorrectAnswer.setText(result);

        JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");
        if (parsemanJsonObj != null) {
            String parseman_icon = parsemanJsonObj.getString("portrait");//老师头像
            Glide.with(SkbApp.getmContext()).load(parseman_icon).apply(new RequestOptions().transform(new GlideCircleTransform(getContext()))).into(childViewHolder.ivParsemanHead);
            String parseman_name = parsemanJsonObj.getString("name");//老师姓名
            childViewHolder.tvParsemanName.setText(parseman_name);
            String parseman_title = parsemanJsonObj.getString("title");//老师头衔
            childViewHolder.tvParsemanTitle.setText(parseman_title);
        }
        // The plain text is set first and then replaced by the span version, so that [img=...]
        // markers show as images.
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);
        // Without parse permission, the parse text is hidden and the purchase prompt is shown in
        // its place.
        if (activity.isParsePermissions) {//有解析权限
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {//没有解析权限
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        //任务六、加载知识点标签
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // The point list is keyed by the user's subject setting and wrapped under "point" so it
        // parses into KonwledgeModel.
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);
        JSONObject jsonObject1 = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonObject1, KonwledgeModel.class);

        final List<FeedbackBtnBean> qqbean = new ArrayList<>();

        // For each key in the question's po list, every PointBean with that key adds a "label"
        // tag, so tags follow the question's key order. No tags are added when the subject has no
        // point list.
        if (pointJsonArr != null) {
            for (String pointKey : exerQuestionsBean.po) {
                for (PointBean pointBean : konwledgeModel.point) {
                    if (pointKey.equals(pointBean.key)) {//知识点key匹配时转成标签文字
                        FeedbackBtnBean data = new FeedbackBtnBean();
                        data.type = "label";
                        data.btn = pointBean.name;
                        qqbean.add(data);
                    }
                }
            }
        }

        // The group-join entry, if configured, is added after the point tags; its type is what
        // marks it for the join action on click.
        JSONObject qqdata = Pdu.dp.getJsonObject("u.exer_doexercise.data.config.qq_group");
        if (qqdata != null) {
            FeedbackBtnBean btnBeanList = JsonUtil.toJSONObject(qqdata, FeedbackBtnBean.class);
            qqbean.add(btnBeanList);
        }

        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(qqbean));
        // Only tags whose type contains "qq" react, by passing their androidkey to joinQQGroup.
        // Returning false leaves the tag layout's own selection handling in place.
        childViewHolder.tflPointLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (qqbean.get(position).type.contains("qq")) {
                    joinQQGroup(qqbean.get(position).data.androidkey);
                }
                return false;
            }
        });

        String notearea_title = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(notearea_title);

        // The adapter gets the question id and the text configured for the case of no own note.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);

        childViewHolder.ervNote.setAdapter(exerNoteAdapter);
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");
        // The user's own note is flagged isSelf and put first, and the last note is flagged isEnd.
        // Example: two other notes give [self, other1, other2], with other2 marked isEnd.
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);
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
        // When the server reports more notes, an empty-string item is appended after the notes, so
        // the adapter gets a mix of NoteBean and String items.
        if (noteJsonObj.getBooleanValue("more")) {
            arrAll.add("");
        }

        exerNoteAdapter.addAll(arrAll);

    }

    /****************
     * 发起手Q客户端申请加群流程
     *
     * @param key 加群key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended to a fixed view URI. When no installed app handles it, startActivity
        // throws, and the alert is shown with false returned.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * 把带[img=...]图片标记的文本转换成可显示图片的文本
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        // Splits the text into text pieces and [img=...] pieces. Each image piece becomes the
        // placeholder "[img]" covered by a DraweeSpan; text pieces are appended as they are.
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 0 dp, so images get no extra top margin.
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (str.startsWith("[img")) {
                int start = builder.length();
                builder.append("[img]");
                // Drops the leading "[img=" (5 characters) and the trailing "]"; example
                // "[img=pic(300,200)]" gives "pic(300,200)".
                String imgUrl = str.substring(5, str.length() - 1);
                // Looks for a "(width,height)" pair of digits. When none is found, the default
                // "(100,100)" is used, and removing it from the URL then has no effect.
                Pattern p2 = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m2 = p2.matcher(imgUrl);
                String width_height = "(100,100)";//没有宽高时的默认值
                if (m2.find()) {
                    width_height = m2.group();
                }
                imgUrl = imgUrl.replace(width_height, "");
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                // The width is doubled but capped at the available width, and the height keeps the
                // ratio. Example: with an available width of 1056, 300x200 becomes 600x400, while
                // 700x350 becomes 1056x528.
                float ratio = width * 1.0f / height;
                //图片宽度放大两倍，但不超过屏幕可用宽度
                int newWidth = width * 2 < screentWidthNoPadding ? width * 2 : screentWidthNoPadding;
                int newHeight = (int) (newWidth / ratio);
                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true).setLayout(newWidth, newHeight).setMargin(0, topMargin, 0).build();
                // The span covers exactly the "[img]" placeholder just appended;
                // EXCLUSIVE_EXCLUSIVE keeps it from spreading to text added next to it.
                builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }
        return builder;
    }

    /**
     * 把文本按图片标记拆分成文字段和图片段，图片前后的文字补上换行
     */
    private List<String> trimTextContent(String content) {
        // Returns text pieces and image markers in their original order. The pattern needs at
        // least one character after "=" and stops at the first "]".
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();
        String regex = "\\[img=..*?\\]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            picList.add(m.group());
        }
        // Splitting on the same pattern gives the text between markers. Java's split drops
        // trailing empty pieces, so markers at the very end have no text piece; the loop after
        // this one adds them. A marker at the very start leaves an empty first piece, which is
        // still added.
        String[] split = content.split(regex);
        for (int i = 0; i < split.length; i++) {
            String text = split[i];
            // Makes sure each text piece that sits next to an image starts or ends with a newline.
            // Example: "ab[img=x]cd" splits into ["ab","cd"] and becomes ["ab\n", "[img=x]",
            // "\ncd"].
            if (!TextUtils.isEmpty(text)) {
                if (i > 0 && text.charAt(0) != '\n') {
                    text = "\n" + text;
                }
                if (i < split.length - 1 && text.charAt(text.length() - 1) != '\n') {
                    text = text + "\n";
                }
            }
            resultList.add(text);
            // Marker i belongs right after text piece i.
            if (picList.size() > 0 && picList.size() > i) {
                resultList.add(picList.get(i));
            }
        }
        //末尾连续的图片没有对应的文字段，补在最后
        for (int i = split.length; i < picList.size(); i++) {
            resultList.add(picList.get(i));
        }
        return resultList;
    }

    //图片点击事件
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {
            // Only the URL of the tapped image is passed to the preview screen.
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * 刷新（复习）计划按钮
     *
     * @param wstatus             1、3时显示按钮，其它值隐藏
     * @param tvConsolidate
     * @param flConsolidate
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        // 1 shows text1 in gray2 and 3 shows text2 in green1; for any other value the whole button
        // container is hidden.
        if (wstatus == 1) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);
        } else if (wstatus == 3) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text2);
            tvConsolidate.setTextColor(Style.green1);
        } else {
            flConsolidate.setVisibility(View.GONE);
        }
    }

    //修改收藏状态
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // Stores only the favourite flag: the answer is passed as null and wstatus as 0.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * 刷新收藏图片
     *
     * @param isFavorite
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        // The icon loads as a bitmap and is tinted yellow1 when favourite, gray2 otherwise. The
        // load is asynchronous, so the image changes once loading completes.
        String icon_url = isFavorite ? favoriteActiveUrl : favoriteUrl;

        Glide.with(SkbApp.getmContext()).asBitmap().load(icon_url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                ivFavorite.setImageDrawable(tint_drawable);
            }
        });
    }

    //修改复习计划状态
    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        // Stores the new review-plan status with the current favourite flag, passing null for the
        // answer.
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    //初始化选项
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // Shows one row per option in a.opt, matched by key. Keys other than A to G, "t" and "f"
        // are skipped, and rows with no matching option keep their layout visibility.
        // Multiple-choice questions take the image_duoxuan_default images; others take
        // image_default.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t))
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);//设置多选题答案的样式
                    else childViewHolder.answerA.setImageResource(image_default[0]);//设置选择和判断题答案的样式
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t))
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);//设置多选题答案的样式
                    else childViewHolder.answerB.setImageResource(image_default[1]);//设置选择和判断题答案的样式
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t))
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);//设置多选题答案的样式
                    else childViewHolder.answerC.setImageResource(image_default[2]);//设置选择和判断题答案的样式
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t))
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);//设置多选题答案的样式
                    else childViewHolder.answerD.setImageResource(image_default[3]);//设置选择和判断题答案的样式
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t))
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);//设置多选题答案的样式
                    else childViewHolder.answerE.setImageResource(image_default[4]);//设置选择和判断题答案的样式
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t))
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);//设置多选题答案的样式
                    else childViewHolder.answerF.setImageResource(image_default[5]);//设置选择和判断题答案的样式
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t))
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);//设置多选题答案的样式
                    else childViewHolder.answerG.setImageResource(image_default[6]);//设置选择和判断题答案的样式
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;
                // The true and false rows use index 7 for "t" and index 8 for "f".
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t))
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);//设置多选题答案的样式
                    else childViewHolder.answerTrue.setImageResource(image_default[7]);//设置选择和判断题答案的样式
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t))
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);//设置多选题答案的样式
                    else childViewHolder.answerFalse.setImageResource(image_default[8]);//设置选择和判断题答案的样式
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    //打开纠错页面
    private void openErrorCorrectionActivity(String qId) {
        // Opens the error-report screen for this question, passing along the activity's unit and
        // correction data.
        Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);//用当前习题的id
        writeNoteIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(writeNoteIntent);
    }

    //打开笔记页面
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);//用当前习题的id
        writeNoteIntent.putExtra("noteContent", noteContent);
        // Started from the activity with request code 7, so the result goes to the activity's
        // onActivityResult and not this fragment's.
        activity.startActivityForResult(writeNoteIntent, 7);
    }

    //点击事件
    public class ChildPagerClick implements View.OnClickListener {
        /**
         * Per-page copies of the page's state. wstatus and isFavorite change here on click and are
         * not re-read from the submit data afterwards.
         */
        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int pagerIndex;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean
                , int cur_group_index, int cur_question_index, int pagerIndex, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            this.noteContent = noteContent;
            // Appends this page's pick list; because handlers are made in page order, its index is
            // the page's pager position.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);

        }

        @Override
        public void onClick(View v) {
            // One handler serves every button on the page; the view id chooses the action.
            switch (v.getId()) {
                case R.id.fl_favorite:
                    // The flag is flipped, the icon refreshed, and then the new value stored with
                    // the activity.
                    isFavorite = isFavorite ? false : true;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.tv_look_video:
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", exerQuestionsBean.q_v));
                    break;
                case R.id.fl_consolidate://选择真题复习计划复选框
                    switch (wstatus) {//状态在1和3之间切换，其它值不变
                        case 0:
                            break;
                        case 1:
                            wstatus = 3;
                            break;
                        case 2:
                            break;
                        case 3:
                            wstatus = 1;
                            break;
                    }
                    // The new status is shown on the button and then stored with the current
                    // favourite flag.
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.fl_share:
                    startShare();
                    break;
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.tv_look_video2:
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", exerQuestionsBean.a_v));
                    break;
                case R.id.tv_shopping_button://购买链接按钮
                    // When no click command is configured, tapping the purchase link does nothing.
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                    if (cmd_click != null) {
                        String cmdType = cmd_click.cmdType;
                        String unitKey = cmd_click.param.unitKey;
                        String action = cmd_click.param.action;
                        Object options = cmd_click.param.options;
                        // The command's unit key, options and action are packed into one JSON
                        // string and passed to Pdu.cmd.run with the configured command type.
                        String param = CommonUtil.genClickEventJson(unitKey, options, action);
                        Pdu.cmd.run(activity, cmdType, param);
                    }
                    break;
                case R.id.iv_write_note:
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
                case R.id.linear_answer_a://点击选择A选项
                    // On a multiple-choice question a tap only toggles the pick; on any other
                    // question it grades the answer at once.
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_b://点击选择B选项
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_c://点击选择C选项
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_d://点击选择D选项
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_e://点击选择E选项
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_f://点击选择F选项
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_g://点击选择G选项
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_true://点击选择判断题的正确选项
                    setAnswer("t", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_false://点击选择判断题的错误选项
                    setAnswer("f", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_no://我不会选项
                    setAnswer("?", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
            }
        }
    }

    /**
     * 多选题做题填空和填充语句 决定了多选题那个按钮(查看解析或选择完成)
     *
     * @param opt       选项
     * @param imgIndex  图片对应的索引
     * @param imageView
     * @param pagerIndex
     */
    private void setMultipleAnswer(String opt, int imgIndex, ImageView imageView, int pagerIndex) {
        // Toggles the option in this page's pick list and swaps its image between unpicked and
        // picked. It then sets the bottom button and writes the picks, in tap order, as the
        // comma-joined "userAnswer" of the page inside activity.uiData.
        List<String> multipleAnswerList = multipleAnswerListOfList.get(pagerIndex);
        if (multipleAnswerList.contains(opt)) {
            multipleAnswerList.remove(opt);
            imageView.setImageResource(image_duoxuan_default[imgIndex]);
        } else {
            multipleAnswerList.add(opt);
            imageView.setImageResource(image_duoxuan_true[imgIndex]);
        }
        // No picks gives "查看解析" with nextType 2; one or more picks gives "选择完成" with nextType 1.
        if (multipleAnswerList.size() == 0) {
            activity.btnNext.setText("查看解析");
            activity.nextType = 2;
        } else {
            activity.btnNext.setText("选择完成");
            activity.nextType = 1;
        }
        // Writes into the parent page at activity.curPagePos, so this fragment's page is taken to
        // be the one on screen.
        String s = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject curDataJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(pagerIndex);
        StringBuilder sb = new StringBuilder();
        // Joined in tap order: tapping C and then A stores "C,A", and choose2complete or
        // showParse2ChildPage sort it into "A,C" later. An empty list stores "".
        for (int i = 0; i < multipleAnswerList.size(); i++) {
            String answerOpt = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                sb.append(answerOpt);
            } else {
                sb.append(answerOpt).append(",");
            }
        }
        curDataJsonObj.getJSONObject("data").getJSONObject("question").put("userAnswer", sb.toString());
        // The edited JSON is written back as a string, so a later read of uiData sees the new
        // picks.
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());
    }

    //根据用户选择的选项判断对错，保存答案并刷新下一步按钮
    private void setAnswer(String userSelectOpt, ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {

        // Handles three cases: "?" is graded wrong; a key equal to the correct answer is graded
        // right and moves on; any other key is graded wrong. The wrong cases keep the page and set
        // the bottom button to nextType 3.
        int currentItem;
        int count;

        if ("?".equals(userSelectOpt)) {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            //做错了就保存答案和显示解析
            saveAnswerAndShowParse(userSelectOpt, 0, childViewHolder, exerQuestionsBean, isFavorite);

            String data2 = activity.uiData.get(activity.curPagePos);
            // The button text is based on the child page at curChildPagerPos.
            JSONObject childCurPagerDataJsonObj = JsonUtil.toJSONObject(data2).getJSONArray("uiList").getJSONObject(curChildPagerPos);
            int nextDataType = 0;//下一个页面数据的类型，如果下一个页面数据不存在则默认为0
            if (activity.curPagePos < activity.uiData.size() - 1) {//如果父页面存在下一个页面就获取下一个页面初始化的类型(也就是下一个子页面的类型)
                String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
                if (jsonObject != null) {
                    nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                }
            }
            String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
            activity.btnNext.setText(btnText);
            activity.nextType = 3;
        } else {
            // Exact string comparison. A multiple-choice answer must therefore come in sorted,
            // comma-joined form such as "A,C", which is why the confirm paths sort the picks
            // first.
            if (userSelectOpt.equals(exerQuestionsBean.a.a)) {//选对了
                // If a later child page exists, the child pager moves to it. Example: total 3 at
                // position 1 moves to 2; at position 2 the parent pager is considered instead.
                if (curChildPagerTotal - 1 > curChildPagerPos) {
                    vpChildContent.setCurrentItem(curChildPagerPos + 1);//让子页面滚到下一页
                } else {//如果当前页面是组里面的最后一页了，再是要考虑当前子页面是否是当前父页面的最后一页，如果不是就让父页面滚动，如果是就直接显示做完状态
                    currentItem = activity.vpContent.getCurrentItem();
                    count = activity.vpContent.getAdapter().getCount();
                    // On the last parent page with exerDynamicInfoBean set, nothing scrolls;
                    // btnNextEvent runs and the button text is reset instead.
                    if (activity.exerDynamicInfoBean != null && currentItem == count - 1) {//父页面已经是最后一页，不再滚动
                        activity.btnNextEvent(curChildPagerPos);//刷新按钮状态就行了

                        String data = activity.uiData.get(activity.curPagePos);
                        JSONObject childCurPagerDataJsonObj = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(curChildPagerPos);
                        int nextDataType = 0;//下一个页面数据的类型，如果下一个页面数据不存在则默认为0
                        if (activity.curPagePos < activity.uiData.size() - 1) {//如果父页面存在下一个页面就获取下一个页面初始化的类型(也就是下一个子页面的类型)
                            String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
                            if (jsonObject != null) {
                                nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                            }
                        }
                        String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
                        activity.btnNext.setText(btnText);
                        activity.nextType = 3;
                    } else {
                        // Otherwise the activity's parent pager moves to its next page.
                        activity.vpContent.setCurrentItem(currentItem + 1);//让父页面滚到下一页
                    }
                }
                // The group's correct count and the question's status 1 are updated after the move
                // is asked for, and then the answer is saved and the parse shown.
                activity.questionsData.get(cur_group_index).answerCorrectNum += 1;
                activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;

                saveAnswerAndShowParse(userSelectOpt, 1, childViewHolder, exerQuestionsBean, isFavorite);
            } else {//选错了，要做点事
                // A wrong pick sets status 2, saves the answer with result 0, and recomputes the
                // button text the same way as the "?" case.
                activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
                //做错了就保存答案和显示解析
                saveAnswerAndShowParse(userSelectOpt, 0, childViewHolder, exerQuestionsBean, isFavorite);

                String data2 = activity.uiData.get(activity.curPagePos);

                JSONObject childCurPagerDataJsonObj = JsonUtil.toJSONObject(data2).getJSONArray("uiList").getJSONObject(curChildPagerPos);
                int nextDataType = 0;//下一个页面数据的类型，如果下一个页面数据不存在则默认为0
                if (activity.curPagePos < activity.uiData.size() - 1) {//如果父页面存在下一个页面就获取下一个页面初始化的类型(也就是下一个子页面的类型)
                    String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                    JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
                    if (jsonObject != null) {
                        nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                    }
                }
                String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
                activity.btnNext.setText(btnText);
                activity.nextType = 3;
            }
        }
    }

    //获取用户答案内容文本
    private void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean) {
        // "t" shows the text of the option keyed "t", "f" shows 错, "?" shows 不会, and option keys
        // have their commas swapped for 、.
        if ("t".equals(userSelectOpt)) {//点击正确选项
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(userSelectOpt)) {//点击错误选项
            tvYourAnswer.setText("错");
        } else if ("?".equals(userSelectOpt)) {//点击不会选项
            tvYourAnswer.setText("不会");
        } else {//点击A、B、C、D、E、F、G选项
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * 保存用户答案 显示 答案解析UI数据
     *
     * @param userSelectOpt    用户选择选项
     * @param result           1:正确,0:错误
     */
    private void saveAnswerAndShowParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {

        // The parse is shown first, then {"a": pick, "r": result} is stored with the activity for
        // this question id, with wstatus passed as 0.
        showParse(userSelectOpt, result, childViewHolder, exerQuestionsBean);//显示选择答案的解析内容

        Map<String, Object> mapV = new HashMap<>();
        mapV.put("a", userSelectOpt);
        mapV.put("r", result);
        activity.setSubmitData(exerQuestionsBean.id, new JSONObject(mapV), isFavorite, 0);

    }

    /**
     * 显示 答案解析UI
     *
     * @param userSelectOpt
     * @param result
     * @param childViewHolder
     * @param exerQuestionsBean
     */
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean) {

        // All option rows are disabled so a second answer cannot be given, and the parse and note
        // areas are revealed. It then marks the correct options and, on a wrong result, the user's
        // picks.
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean);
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
        // With a null bean, the rows are still disabled and the areas shown, but no answer images
        // change.
        if (exerQuestionsBean != null) {
            if ("multiple".equals(exerQuestionsBean.t)) {
                // Every key in the correct answer gets the picked-style image, so all right
                // options stand out.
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
                // Only the one correct option is switched to its correct image.
                String answerText = exerQuestionsBean.a.a;
                switch (answerText) {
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
            if (result == 0) {//如果你选择的选项不对，根据你选择的错误选项显示X
                if ("multiple".equals(exerQuestionsBean.t)) {
                    String[] split = exerQuestionsBean.a.a.split(",");
                    // The user's picks, taken from the answer being shown, split at the commas.
                    List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));
                    // Each user pick is marked by whether it is in the correct set. Example:
                    // correct "A,C" with picks "A,B" marks A with the tAndf image and B with the
                    // false image, while C keeps the correct image set above.
                    for (int i = 0; i < multipleAnswerList.size(); i++) {
                        String userAnswer = multipleAnswerList.get(i);
                        boolean isCorrect = false;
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
                    // The user's pick gets the wrong image while the correct option keeps its
                    // correct image. "?" matches no case, so no option is marked.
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

    //查看解析
    public void checkParse() {
        // Grades the child page on screen as "?": the question counts as wrong, the parse appears
        // and the bottom button moves to nextType 3.
        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject dataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = dataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = dataJsonObj.getIntValue("cur_question_index");

        // Reads the question id by dotted path within the page's "data" object.
        String exerid = JsonUtil.getJsonData(dataJsonObj, "question.id");
        LogUtil.e(" exerid " + exerid);

        // The favourite flag comes from the activity's submit data, where the star toggle keeps it.
        boolean isFavorite = activity.isFavorite(exerid);
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(dataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        // The favourite flag is passed so that storing the answer keeps it as it is.
        setAnswer("?", curChildViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
    }

    //选择完成 通过已经选择的选项判断题的对错 然后展示解析
    public void choose2complete() {
        // Reads the pending picks of the page on screen, sorts them into the same form as the
        // correct answer, clears the pending field, then grades them through setAnswer. Example:
        // "C,A" sorts into "A,C". An empty field gives an empty answer string.
        String s = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos).getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        // Clearing the field stops the pager's idle handler from grading this page again when the
        // user swipes away.
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());

        // The holder and page data are taken by curChildPagerPos, the same index used to read the
        // picks above.
        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        boolean isFavorite = activity.isFavorite(questionDataJsonObj.getJSONObject("question").getString("id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        setAnswer(sb.toString(), curChildViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
    }

    /**
     * Grades the pending picks of a given child page, normally the one just swiped away from. It
     * sorts and clears them as choose2complete does, but stores the result directly and moves no
     * pager or button.
     */
    public void showParse2ChildPage(int parentPagerPos, int childPagerPos) {
        String s = activity.uiData.get(parentPagerPos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(childPagerPos).getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(parentPagerPos, jsonObject.toJSONString());

        String userSelectOpt = sb.toString();
        ChildViewHolder curChildViewHolder = childViewHolderList.get(childPagerPos);
        String childPagerCurData = listChildData.get(childPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        boolean isFavorite = activity.isFavorite(questionDataJsonObj.getJSONObject("question").getString("id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        // Correct: the group's correct count goes up by one, the question's status becomes 1, and
        // the answer is saved with result 1.
        if (userSelectOpt.equals(exerQuestionsBean.a.a)) {//选对了
            activity.questionsData.get(cur_group_index).answerCorrectNum += 1;
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;

            saveAnswerAndShowParse(userSelectOpt, 1, curChildViewHolder, exerQuestionsBean, isFavorite);
        } else {//选错了，要做点事
            // Wrong: status 2 and the answer is saved with result 0. Then the picks are recoloured
            // from the page's tap-order pick list, which holds the same options as the sorted
            // string.
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            //做错了就保存答案和显示解析
            saveAnswerAndShowParse(userSelectOpt, 0, curChildViewHolder, exerQuestionsBean, isFavorite);

            // Same marking as in showParse: a pick in the correct set gets the tAndf image, any
            // other pick gets the false image.
            String[] split2 = exerQuestionsBean.a.a.split(",");
            List<String> multipleAnswerList = multipleAnswerListOfList.get(childPagerPos);
            for (int i = 0; i < multipleAnswerList.size(); i++) {
                String userAnswers = multipleAnswerList.get(i);
                boolean isCorrect = false;
                for (int j = 0; j < split2.length; j++) {
                    if (userAnswers.equals(split2[j])) {
                        isCorrect = true;
                    }
                }
                switch (userAnswers) {
                    case "A":
                        curChildViewHolder.answerA.setImageResource(isCorrect ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                        break;
                    case "B":
                        curChildViewHolder.answerB.setImageResource(isCorrect ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                        break;
                    case "C":
                        curChildViewHolder.answerC.setImageResource(isCorrect ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                        break;
                    case "D":
                        curChildViewHolder.answerD.setImageResource(isCorrect ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                        break;
                    case "E":
                        curChildViewHolder.answerE.setImageResource(isCorrect ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                        break;
                    case "F":
                        curChildViewHolder.answerF.setImageResource(isCorrect ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                        break;
                    case "G":
                        curChildViewHolder.answerG.setImageResource(isCorrect ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                        break;
                    case "t":
                        curChildViewHolder.answerTrue.setImageResource(isCorrect ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                        break;
                    case "f":
                        curChildViewHolder.answerFalse.setImageResource(isCorrect ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                        break;
                }
            }
        }
    }

    //刷新字体大小
    public void refreshFontSize() {
        // Does nothing until at least one child page is built. It re-reads the two dynamic sizes
        // from the activity and applies them to every material text and every built page; pages
        // built later pick them up in initChildView.
        if (activity != null && childViewHolderList.size() > 0) {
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

    private void startShare() {
        // Nothing is shared when no share config is present. The widget command gets the title,
        // description, thumbnail and share link taken from the config.
        JSONObject share_question = Pdu.dp.getJsonObject("c.other.share_config.share_question");
        if (share_question != null) {
            String title = share_question.getString("title");
            String cmdType = "openWidget";
            JSONObject js2 = new JSONObject();
            js2.put("title", title);
            js2.put("description", share_question.getString("content"));//转发的描述
            js2.put("thumbUrl", share_question.getString("img"));//转发的缩略图
            // The share link is built from the configured URL and the id of the question on the
            // page currently shown.
            String shareQid = JsonUtil.toJSONObject(listChildData.get(curChildPagerPos)).getJSONObject("data").getJSONObject("question").getString("id");
            // The question id comes from the child page on screen, not from the qid field, which
            // holds the last page built.
            js2.put("shareUrl", activity.spellShareUrl(share_question.getString("url"), shareQid));//点击转发，打开此地址

            JSONObject js = new JSONObject();
            js.put("widget", "share_page");
            js.put("options", js2);
            Pdu.cmd.run(activity, cmdType, js.toJSONString());
        }
    }

    /**
     * Plain holder for one child page's views. genChildView fills one per page, and
     * childViewHolderList keeps them in pager order.
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;
        LinearLayout llTitleContainer;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvLookVideo;
        TextView tvLookVideo2;
        TextView tvCurrentPos;
        TextView tvSumPos;
        TextView tvQuestionType;
        DraweeTextView tvQuestionContent;
        TextView tvConsolidate;
        LinearLayout llOrder;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        FrameLayout flShare;
        ImageView ivFavorite;
        ImageView ivShare;
        View underline;

        //选择题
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

        /**
         * The true/false rows use the "t" and "f" option keys.
         */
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

        //答案解析
        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        TextView tvParsemanTitle;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;
        ImageView ivParsemanHead;
        TextView tvNoteTitle;
        LinearLayout llParseAnswerBg;
        LinearLayout llBottomParse;
        ImageView ivQuestion;
        ImageView ivWriteNote;
        TagFlowLayout tflPointLabel;

        //笔记
        LinearLayout llBottomNote;
        EasyRecyclerView ervNote;
        //购买链接
        LinearLayout llShoppingLink;
        TextView tvShoppingText;
        TextView tvShoppingButton;

        ScrollView scroll_view;

    }

    /**
     * 标签适配器
     */
    public class PointLabelAdapter extends TagAdapter<FeedbackBtnBean> {
        /**
         * Tags are the knowledge-point labels plus an optional group-join entry, all built in
         * initChildData.
         */
        public PointLabelAdapter(List<FeedbackBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FeedbackBtnBean s) {
            // Entries whose type contains "qq" get white text on a rounded themeA1 background with
            // fixed pixel padding; the others use gray text on the tag_bg drawable.
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));
            if (s.type.contains("qq")) {
                tv.setTextColor(Style.white1);
                tv.setPadding(20, 10, 20, 10);
                int fillColor = Style.themeA1;//背景颜色
                int roundRadius = 60; //圆角半径
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(fillColor);
                gd.setCornerRadius(roundRadius);
                tv.setBackground(gd);
            } else {
                tv.setTextColor(Style.gray1);
                tv.setBackgroundResource(R.drawable.tag_bg);
            }
            tv.setText(s.btn);
            return tv;
        }
    }

    /**
     * Turns the handle into a tap target and a resize grip. A touch that stays within
     * clickLimitValue pixels of where it went down is a tap; once it moves farther, each move
     * changes the material panel's height by the finger's vertical step, kept between 100 px and
     * 60% of the screen.
     */
    private class StackViewTouchListener implements View.OnTouchListener {

        /**
         * Pixel distance from the down point that separates a tap from a drag; initView passes 9.
         */
        private int clickLimitValue;
        private View stackView;          // view to move
        private float dY = 0;            // delta Y between the view and the finger
        private float downY = 0;         // initial Y position of the finger
        private int lastY = 0;           // last Y position of the finger
        /**
         * True from the down event until the finger first moves past the threshold, and false from
         * then until the next down event.
         */
        private boolean isClickState;
        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float rawYFloat = event.getRawY();
            // The int copy is used for the step between events; the float copy is used for the
            // distance from the down point.
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = rawYFloat;      // save the initial Y position of the finger
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A cancel is handled like an up, so a touch still in the tap state ends in
                    // performClick.
                    if (isClickState) {
                        //仍被判定为点击状态就执行点击
                        stackView.performClick();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Step since the previous event. Example: a panel 500 px high, with the finger
                    // 30 px lower than last time, becomes 530 px.
                    int dy = rawY - lastY;
                    // Once the finger has gone past the threshold the touch stays a drag, because
                    // isClickState is false and the first condition can no longer pass.
                    if (Math.abs(rawYFloat - downY) < clickLimitValue && isClickState) {//判断是否在极小的距离内移动，如果这种情况出现就表示是点击
                        isClickState = true;
                    } else {//判定为滑动
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams2 = fl_material_container.getLayoutParams();
                        int ll_material_container_height = fl_material_container.getHeight() + dy;
                        // Example: with screenHeight 2000, heights are clamped to between 100 and
                        // 1200 px.
                        if (ll_material_container_height < 100) {
                            layoutParams2.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {
                            layoutParams2.height = screenHeightPercent6;
                        } else {
                            layoutParams2.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams2);
                    }
                    // lastY moves in both branches, so movement within the tap threshold is not
                    // added to the panel's height once dragging begins.
                    lastY = rawY;
                    break;

                default:
                    // Other actions are not consumed; down, up, cancel and move return true.
                    return false;
            }
            return true;
        }
    }
}
