/*
 * Shows one parent exam page as a horizontally paged set of child questions, with an optional
 * tabbed material panel above them whose height the user can drag. The page's JSON arrives as the
 * single fragment argument; initData turns each uiList entry into a child view and each qdInfo
 * entry into a material tab. Taps on answer rows go through ChildPagerClick into setAnswer or
 * setMultipleAnswer, which update the icons, the host activity's per-group question state and its
 * submit data. Multiple-choice picks are first stored as a pending userAnswer inside
 * activity.uiData, and are scored only when choose2complete runs or the user swipes off that child
 * page. The fragment shares activity.uiData, activity.curPagePos, activity.questionsData and
 * activity.btnNext with its host, reading and writing them in place.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.User_course_vod;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.page.ExerVideoActivity;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.DraweeSpan;
import cn.net.eldatia.liantigou.finance.widgets.DraweeTextView;
import cn.net.eldatia.liantigou.finance.widgets.ExerChildViewPager;
import cn.net.eldatia.liantigou.finance.widgets.WrapHeightViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Child pages are built once per fragment, in startBindData; every later change goes through
 * click, page-change and touch listeners.
 */
public class ExamDoParentFragmentExer extends ExamBaseFragment {
    /**
     * Bundle key under which newInstance stores the page JSON and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private View mView;
    private FrameLayout flLoading;
    public ExerChildViewPager vpChildContent;
    /**
     * Pager of material texts; its height is managed through the fl_material_container that wraps
     * it, not set directly.
     */
    private WrapHeightViewPager material_viewpager;
    /**
     * 40% of activity.screenHeight, used as the cap on the material panel's height after its first
     * layout; for a screen height of 2000 this is 800.
     */
    private int screenHeightPercent4;
    /**
     * 60% of activity.screenHeight, the largest height a drag on buttom_tuodong can give the
     * material panel; for a screen height of 2000 this is 1200.
     */
    private int screenHeightPercent6;
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;
    private LinearLayout buttom_tuodong;
    private FrameLayout flContainer;
    private FrameLayout tablayout_container;
    private TabLayout material_tablayout;
    private List<TextView> textViewList;
    private FrameLayout fl_material_container;
    private LinearLayout llPageContent;
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private View tablayout_underline;
    /**
     * Screen width minus 24dp, the widest an inline image span may be drawn in builderText.
     */
    private int screentWidthNoPadding;
    /**
     * Height of the material panel measured on its first global layout, before any cap is applied.
     */
    private int flMaterialContainerInitHeight;

    /**
     * Single-choice and true/false option icons in their unselected state, indexed A..G as 0..6,
     * then true as 7 and false as 8. This order must match childImageViewList and image_true,
     * because setSelectImageResource indexes all three with the same i.
     */
    private int[] image_default = {
            R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c,
            R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f,
            R.drawable.answer_g, R.drawable.npd_1,R.drawable.npd_2
    };

    /**
     * Selected-state counterparts of image_default, using the same nine indexes.
     */
    private int[] image_true = {
            R.drawable.r_1, R.drawable.r_2, R.drawable.r_3,
            R.drawable.r_4, R.drawable.r_5, R.drawable.r_6,
            R.drawable.r_7, R.drawable.rpd_1,R.drawable.rpd_2
    };

    /**
     * Unselected icons for multiple-choice options A..G; it holds seven entries, one per letter.
     */
    private int[] image_duoxuan_default = {
            R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3,
            R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6,
            R.drawable.dn_7
    };

    /**
     * Selected icons for multiple-choice options A..G, indexed like image_duoxuan_default.
     */
    private int[] image_duoxuan_true = {
            R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3,
            R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6,
            R.drawable.dr_7
    };

    private String mParam1;
    /**
     * One JSON string per uiList entry of the page, in pager order; choose2complete and
     * showParse2ChildPage reparse it to recover group and question indexes.
     */
    private List<String> listChildData;
    /**
     * Child page views handed to childPagerAdapter, kept in the same order as listChildData.
     */
    private List<View> listChildView = new ArrayList<>();
    private ExerciseChildPagerAdapter childPagerAdapter;
    public int curChildPagerTotal = 0;//子试卷的总题
    public int curChildPagerPos = 0;//当前页
    private int lastChildPagePos = 0;//上一页
    /**
     * Filled once for each material tab in initData and not read again in this class.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * AB题目所有的子试卷的对象
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * Pending multiple-choice picks, one list per child page. Each ChildPagerClick constructor
     * appends one list, so list k belongs to the k-th child built, which matches pagerIndex k.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();
    /**
     * The page's uiList array as parsed in initData; its size becomes curChildPagerTotal.
     */
    private JSONArray uiList;
    private long startTime;
    private long endTime;
    /**
     * Stores the page JSON string in the fragment arguments so it can be read back in onCreate
     * when the fragment is created.
     */
    public static ExamDoParentFragmentExer newInstance(String param1) {
        ExamDoParentFragmentExer fragment = new ExamDoParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the page JSON into mParam1; initData parses it later, so that work waits until the
     * view is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }


    @Override
    public void fetchData() {

    }

    /**
     * Inflates the parent layout, caches its containers and applies the Style colours; the child
     * pages themselves are built later in startBindData.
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
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);

        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);

        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);

        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);

        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }

    /**
     * Builds the page content once, only when the base-class flags say the view exists, binding
     * has been requested and data has not been built yet.
     */
    @Override
    public void startBindData() {
        // isDataInitiated is set at the end of this block, so any later call with the same flags
        // skips the rebuild.
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            // Marks the page as built so that repeated lifecycle calls do not create child views a
            // second time.
            isDataInitiated = true;
        }
    }

    /**
     * Copies the text sizes and favorite icon URLs from the host activity, wires the child pager
     * and the drag handle, and links the material tabs to their pager. It must run before
     * initData, which reads these sizes and URLs and sets tab custom views.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        // Keeps curChildPagerPos and lastChildPagePos current, and commits pending multiple-choice
        // picks of the page the user just left.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Records the previous position before moving on, so that the idle handler below knows
            // which page was left.
            @Override
            public void onPageSelected(int position) {
                // Must be saved before curChildPagerPos is overwritten on the next line; otherwise
                // the left page would be lost.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                refreshParentBottomButton();
            }

            // State 0 is ViewPager's idle state, reached once a swipe or programmatic move has
            // settled.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case 0:
                        // tempChildPagePos holds the page last handled here, so settling again on
                        // the same page does not save twice.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage();
                            // Reads the page data from activity.uiData rather than listChildData,
                            // because setMultipleAnswer writes the pending userAnswer only into
                            // uiData.
                            String data = activity.uiData.get(activity.curPagePos);
                            // Looks up the page the user came from, not the one now shown.
                            JSONObject questionObj = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(lastChildPagePos).getJSONObject("data").getJSONObject("question");
                            if(questionObj != null){
                                String userAnswer = questionObj.getString("userAnswer");
                                // A non-empty userAnswer means multiple-choice picks were made on
                                // that page but choose2complete was not used, so they are scored
                                // now; choose2complete and showParse2ChildPage clear userAnswer,
                                // which stops a second save.
                                if(!TextUtils.isEmpty(userAnswer)){
                                    showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                                }
                            }
                        }
                        break;
                }
            }
        });

        // Truncating casts: a screen height of 1999 gives (int) 1199.4 = 1199 here and (int) 799.6
        // = 799 below.
        screenHeightPercent6 = (int) ((activity.screenHeight) * (0.6));
        screenHeightPercent4 = (int) ((activity.screenHeight) * (0.4));
        // dp2px converts 24dp to pixels; for a width of 1080 at 3x density this yields 1080 - 72 =
        // 1008.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity,24);

        // 9 is the click limit in raw pixels; a touch that moves less than that is treated as a
        // click on the handle rather than a drag.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong,9));

        // Linking happens before material_viewpager gets its adapter in initData, so the tabs take
        // their titles from that adapter.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Sets the host's next-button text and nextType for the current child page, based on the first
     * uiList type of this parent page and of the following parent page.
     */
    private void refreshParentBottomButton() {
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;
        String parentCurPagerData = activity.uiData.get(curPagePos);
        // Stays 0 when this is the last parent page, or when the next page's JSON cannot be
        // parsed.
        int nextDataType = 0;
        // Only a following page exists when curPagePos is below the last index; for 5 pages,
        // positions 0..3 look ahead and position 4 does not.
        if (curPagePos < activity.uiData.size() - 1) {
            String nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObject != null) {
                // Only the first uiList entry of the next page decides its type.
                nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        JSONArray uiList = JsonUtil.toJSONObject(parentCurPagerData).getJSONArray("uiList");
        // The type of the first uiList entry stands for the whole parent page; the button is
        // changed only when it equals 3.
        int type = uiList.getJSONObject(0).getIntValue("type");
        if (type == 3) {
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            String childDataIndex = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.cur_question_index");
            String childDataSize = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.max_size");
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");
            String btnText;
            // No following page, or an unparsable one: the button text comes from the activity's
            // last-question logic and nextType becomes 3.
            if (nextDataType == 0) {
                String questionId = questionJsonObj.getString("id");
                activity.nextType = 3;
                btnText = activity.lastQ2CalBtnText(questionId, nextDataType);
            } else {
                String t = questionJsonObj.getString("t");
                // A multiple-choice question with a non-empty pending userAnswer gets the confirm
                // text and nextType 1, the same state setMultipleAnswer sets on each tap.
                if ("multiple".equals(t)) {
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    if (!TextUtils.isEmpty(userAnswer)) {
                        activity.nextType = 1;
                        btnText = "选择完成";
                    } else {
                        btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                    }
                } else {
                    btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                }
            }
            // Each branch above assigns btnText, so the button is always updated when type is 3.
            activity.btnNext.setText(btnText);
        }
    }
    
    /**
     * Child position last processed by the idle-state handler; it starts at 0, the page shown
     * first.
     */
    private int tempChildPagePos = 0;

    /**
     * Builds the view for at most one extra child page, the first index in listChildData without a
     * view, then refreshes the adapter. When both lists already have the same size it does
     * nothing.
     */
    private void loadNextPage() {
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        // initData builds a view for every entry, so after it the two counts are equal and this
        // block is skipped.
        if(listChildViewCount < listChildDataCount){
            // Caps the work at a single new view per call, however many are missing.
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if(i >= listChildViewCount && loadCount>0){
                    loadCount--;
                    View child_view_item = genChildView(new ChildViewHolder(),listChildData.get(i),i);
                    listChildView.add(child_view_item);
                }
            }
            // The adapter is given the grown list and notified so that the pager can show the new
            // page.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the page JSON into child data and optional material tabs, then builds one view per
     * child and attaches them to the pager. Depends on initView having set the text sizes,
     * favorite URLs and the tab-pager link.
     */
    private void initData() {
        listChildData = new ArrayList<>();
        // mParam1 must hold a JSON object with a uiList array; each element becomes one child
        // page.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        // Used by setAnswer to decide whether to move to the next child or to the next parent
        // page.
        curChildPagerTotal = uiList.size();
        // qdInfo is optional; when it is absent the material panel is hidden below.
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        String dataStr = null;
        for (int i = 0; i < uiList.size(); i++) {
            dataStr = uiList.getJSONObject(i).toJSONString();
            listChildData.add(dataStr);
        }

        //初始化材料数据
        if (qdInfo != null) {
            // One tab per qdInfo entry, titled by its label, with its text as the tab's content.
            fl_material_container.setVisibility(View.VISIBLE);
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }

            List<View> listMaterialView = new ArrayList<>();
            // Each material page gets its own inflated view, so tabs do not share a text view.
            for (int i = 0; i < listData.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);

                // builderText turns [img=...] tokens in the text into image spans that can be
                // tapped.
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);

                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());

                tvMaterialContent.setTextSize(sp30);
                listMaterialView.add(view);
            }

            // Setting this adapter on the linked pager creates the tabs that getTabAt reads below.
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);

            // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the pager measures at the
            // size it wants, before the first layout.
            material_viewpager.measure(0, 0);

            // The panel's real height is known only after layout, so the cap is applied in a
            // one-shot global layout listener.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the cap is applied only on the first layout; later drags on
                    // the handle are not undone by this listener.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // Example: screen height 2000 gives a cap of 800; a panel laid out at 1200 is
                    // set to 800, one at 500 is left alone.
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // Holds the custom tab views so that the selection listener can recolour them.
            textViewList = new ArrayList<>();

            // Assumes the TabLayout has one tab per adapter page; getTabAt would return null for a
            // missing one.
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                // Tab 0 starts highlighted because it is the page shown first; the rest start
                // black1.
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                // A custom view replaces the default tab label, so the TabLayout's own text
                // colours no longer apply to it.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }

            // Colours only the selected tab's view themeA1 and every other one gray1, so the
            // unselected colour changes from black1 to gray1 after the first selection.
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
            // Without qdInfo the panel takes no space, and the drag handle has nothing visible to
            // resize.
            fl_material_container.setVisibility(View.GONE);
        }

        // Every child page is built up front, in uiList order, so view, holder and pick-list
        // indexes all match the pager position.
        for (int i = 0; i < listChildData.size(); i++) {
            View child_view_item = genChildView(new ChildViewHolder(),listChildData.get(i),i);
            listChildView.add(child_view_item);
        }

        // Reuses the adapter if one already exists, swapping in the new list instead of attaching
        // a second adapter.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Jumps straight to a child page without animation; onPageSelected still updates positions and
     * the button.
     */
    public void setCurrent(int qdposition){
        vpChildContent.setCurrentItem(qdposition,false);
    }

    /**
     * Opens the big-image preview for the tapped image URL; the other image URLs and the position
     * are not passed on.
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
     * 加载子页面view以及子试卷的内容
     */
    private View genChildView(ChildViewHolder childViewHolder,String childViewData,int pagerIndex) {
        // Appended before the view is built, so childViewHolderList.get(k) is the holder of the
        // k-th child page, which choose2complete relies on.
        childViewHolderList.add(childViewHolder);
        // Inflated without a parent; the pager adapter attaches it later.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exam_doexam, null);
        childViewHolder.tvLookVideo = (TextView) view.findViewById(R.id.tv_look_video);
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);

        childViewHolder.underline = (View) view.findViewById(R.id.underline);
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

        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

        // Filled by initChildView in the nine-slot A..G, true, false order that
        // setSelectImageResource expects.
        childViewHolder.childImageViewList = new ArrayList<>();

        //设置字体大小
        initChildView(childViewHolder);
        // startTime and endTime bracket the data binding of one child page; they are overwritten
        // on each call.
        startTime = System.currentTimeMillis();
        //初始化试卷数据
        initChildData(childViewHolder,childViewData, pagerIndex);
        endTime = System.currentTimeMillis();
        return view;
    }

    /**
     * Applies text sizes, colours and pressed-state backgrounds to one child page, and fills its
     * ordered list of option icons. Must run before initChildData, which relies on
     * childImageViewList.
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        // The "no answer" row is hidden for every child page here and is not shown again in this
        // class.
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.answerTextNo.setTextSize(sp28);
        childViewHolder.tvQuestionContent.setTextSize(sp30);

        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.underline.setBackgroundColor(Style.gray4);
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

        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);

        // Builds one normal and one pressed drawable, then a selector per row so each option row
        // darkens to gray5 while pressed.
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);

        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        // The add order fixes the index of each icon: A..G are 0..6, true is 7, false is 8,
        // matching image_default and image_true.
        childViewHolder.childImageViewList.add(childViewHolder.answerA);
        childViewHolder.childImageViewList.add(childViewHolder.answerB);
        childViewHolder.childImageViewList.add(childViewHolder.answerC);
        childViewHolder.childImageViewList.add(childViewHolder.answerD);
        childViewHolder.childImageViewList.add(childViewHolder.answerE);
        childViewHolder.childImageViewList.add(childViewHolder.answerF);
        childViewHolder.childImageViewList.add(childViewHolder.answerG);
        childViewHolder.childImageViewList.add(childViewHolder.answerTrue);
        childViewHolder.childImageViewList.add(childViewHolder.answerFalse);

    }

    /**
     * Fills one child page from its uiList entry and the activity's saved submit data: titles,
     * favorite state, question text, options and any answer given before. Must run after
     * initChildView.
     */
    private void initChildData(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // Each child entry carries its payload under "data", which holds the indexes, titles and
        // the question object.
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");

        int cur_group_index = childViewDataJsonObj.getIntValue("cur_group_index");

        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");

        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");

        String groupTitle = childViewDataJsonObj.getString("group_title");

        String question_type = childViewDataJsonObj.getString("question_type");

        // The bean drives option rendering and scoring; its id keys the activity's submit data.
        final ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);

        // Submit data is the per-question record kept by the activity; it carries the favorite
        // flag and, once answered, an "answer" object.
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);

        // getBooleanValue gives false when "favorite" is absent.
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");

        // The constructor appends this page's pick list to multipleAnswerListOfList, so it must
        // run before the get(pagerIndex) further down.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder,isFavorite,exerQuestionsBean,cur_group_index,cur_question_index,pagerIndex);

        // A single listener serves the star, the video link and every option row, telling them
        // apart by view id.
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);

        childViewHolder.tvGroup.setText(groupTitle);
        // cur_question_index is 0-based, so index 4 is shown as 5.
        childViewHolder.tvCurrentPos.setText(""+(cur_question_index + 1));
        // The total is the size of the whole question group in activity.questionsData, not the
        // number of child pages on this parent page.
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        childViewHolder.tvQuestionType.setText(question_type);

        // Loads the star icon asynchronously; the image appears once Glide delivers the bitmap.
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);

        // The question text goes through the same token splitting as the material text, so inline
        // images show up as spans.
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);

        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        //初始化试题的答案
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        // An absent "answer" means the question has not been answered yet, and the options stay in
        // their default state.
        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");

        // Restores a previous answer: icons first, then the in-memory state that later taps
        // compare against.
        if (answerJsonObj != null) {

            String answer_a = answerJsonObj.getString("a");

            // For multiple choice this only marks the chosen letters; the other icons keep the
            // defaults set by initAnswerOptUI.
            showParse(answer_a,childViewHolder,exerQuestionsBean);

            // Single and true/false answers are copied into answerSelect so that tapping the same
            // option again is seen as a cancel in setAnswer.
            if (!"multiple".equals(exerQuestionsBean.t)) {
                List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
                questionListInfo.get(cur_question_index).answerSelect = answer_a;//记录所有试卷正确错误
            }else{
                // Seeds this page's pick list with the saved letters; "A,C" becomes ["A", "C"], so
                // a later tap on A removes it.
                String[] split = answer_a.split(",");
                for (int i = 0; i < split.length; i++) {
                    multipleAnswerListOfList.get(pagerIndex).add(split[i]);
                }
            }
        }
        // The video link is shown only when q_v is non-empty; it keeps its layout visibility
        // otherwise.
        if (!exerQuestionsBean.q_v.equals("")) {
            childViewHolder.tvLookVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds every view of one child question page, one holder per pager position, in
     * childViewHolderList.
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;
        LinearLayout llTitleContainer;
        LinearLayout llQvContainer;
        ImageView ivFavorite;
        FrameLayout flFavorite;
        TextView tvCurrentPos;
        TextView tvGroup;
        TextView tvLookVideo;
        LinearLayout llOrder;
        TextView tvQuestionType;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        ScrollView scroll_view;
        //选择题
        LinearLayout linearChoiceQuestion;
        //选择A
        LinearLayout linearAnswerA;
        TextView answerTextA;
        ImageView answerA;
        //选择B
        LinearLayout linearAnswerB;
        TextView answerTextB;
        ImageView answerB;
        //选择C
        LinearLayout linearAnswerC;
        TextView answerTextC;
        ImageView answerC;
        //选择D
        LinearLayout linearAnswerD;
        TextView answerTextD;
        ImageView answerD;
        //选择E
        LinearLayout linearAnswerE;
        TextView answerTextE;
        ImageView answerE;
        //选择F
        LinearLayout linearAnswerF;
        TextView answerTextF;
        ImageView answerF;
        //选择G
        LinearLayout linearAnswerG;
        TextView answerTextG;
        ImageView answerG;

        // 正误题
        LinearLayout trueOrFalseQuestions;
        //true
        LinearLayout linearAnswerTrue;
        TextView answerTextTrue;
        ImageView answerTrue;

        //false
        LinearLayout linearAnswerFalse;
        TextView answerTextFalse;
        ImageView answerFalse;

        LinearLayout linearAnswerNo;

        View underline;
        TextView answerTextNo;

        /**
         * Option icons in the fixed order A..G, true, false; index i here matches index i of
         * image_default and image_true.
         */
        List<ImageView> childImageViewList;
    }

    /**
     * 子试卷页面的点击处理（收藏、视频、选项）
     */
    public class ChildPagerClick implements View.OnClickListener {
        /**
         * Built once per child page in initChildData; these fields are that page's copy of its
         * question, indexes and position.
         */
        private ChildViewHolder childViewHolder;
        /**
         * Starts at the saved flag and is flipped by each star tap, so later answers on this page
         * are saved with the current flag.
         */
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int pagerIndex;

        /**
         * Besides storing its arguments, the constructor appends an empty pick list, one per child
         * page in build order.
         */
        public ChildPagerClick(ChildViewHolder childViewHolder, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, int cur_group_index, int cur_question_index, int pagerIndex) {
            this.childViewHolder = childViewHolder;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            // This list is what setMultipleAnswer reads back through
            // multipleAnswerListOfList.get(pagerIndex).
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        /**
         * Dispatches by the id of the tapped view; a tap on any other view does nothing.
         */
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.fl_favorite:
                    // The local flag is flipped first, so the icon and the saved record both get
                    // the new value.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    // Stores the favorite flag in the submit data with a null answer.
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;

                case R.id.tv_look_video:
                    // Passes the question's q_v value as the url extra, together with a new, empty
                    // course unit.
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", exerQuestionsBean.q_v));
                    break;

                case R.id.linear_answer_a:
                    // For letters A..G, multiple-choice questions toggle the letter without
                    // scoring; other types score at once through setAnswer.
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_b:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_c:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_d:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_e:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_f:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_g:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                // True and false rows always go through setAnswer, whatever the question type.
                case R.id.linear_answer_true:
                    setAnswer("t", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;

                case R.id.linear_answer_false:
                    setAnswer("f", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
            }
        }
    }

    /**
     * Picks the active or plain icon URL and loads it through Glide into the given view, tinting
     * it yellow1 when favorited and gray2 otherwise.
     */
    private void refreshFavoriteImg(boolean isFavorite, final ImageView ivFavorite) {

        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }

        // Loading uses the application context, and the result is applied in onResourceReady;
        // until then the view keeps its previous image.
        Glide.with(SkbApp.getmContext()).asBitmap().load(icon_url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);

                // The tint is chosen from the isFavorite argument, which is effectively final and
                // so can be read inside the callback.
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);

                ivFavorite.setImageDrawable(tint_drawable);
            }
        });
    }

    /**
     * Saves only the favorite flag for the question id; passing null as the answer is how the star
     * change is told apart from an answer save.
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * Shows the rows for the options in the question's opt list, giving each an icon and its text;
     * rows of options that are not listed keep their layout visibility.
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {

        // Option order in the list does not matter: each entry's key k chooses the row it fills.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {

            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);

            // Keys are case-sensitive: "A".."G" for letters, lowercase "t" and "f" for the
            // true/false rows.
            switch (optBean.k) {

                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;

                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;

                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;

                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;

                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;

                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;

                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;

                // For non-multiple questions the true and false rows use slots 7 and 8 of
                // image_default.
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;

                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Toggles one letter in this page's pending pick list and flips its icon, then stores the
     * picks as a comma-joined userAnswer in activity.uiData without scoring. Scoring waits for
     * choose2complete or for the user to swipe away from the page.
     */
    private void setMultipleAnswer(String opt, int imgIndex, ImageView imageView, int pagerIndex) {
        // pagerIndex comes from the ChildPagerClick, so it chooses the list appended when this
        // page was built.
        List<String> multipleAnswerList = multipleAnswerListOfList.get(pagerIndex);
        // A second tap on a chosen letter removes it; remove(Object) drops its single entry since
        // add never runs for a letter already present.
        if (multipleAnswerList.contains(opt)) {
            multipleAnswerList.remove(opt);
            imageView.setImageResource(image_duoxuan_default[imgIndex]);
        } else {
            multipleAnswerList.add(opt);
            imageView.setImageResource(image_duoxuan_true[imgIndex]);
        }
        // Any tap, even one that clears the last pick, sets the confirm text and nextType 1.
        activity.btnNext.setText("选择完成");
        activity.nextType = 1;
        // The whole parent page JSON is reparsed, changed and written back as a string, since
        // uiData holds strings.
        String dataStr = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(dataStr);
        JSONObject curDataJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(pagerIndex);
        StringBuilder sb = new StringBuilder();
        // Joins in tap order, not sorted: picking C then A gives "C,A"; an empty list gives "".
        for (int i = 0, size = multipleAnswerList.size(); i < size; i++) {
            String answerOpt = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                sb.append(answerOpt);
            } else {
                sb.append(answerOpt).append(",");
            }
        }
        // This pending value is what refreshParentBottomButton and the idle-state handler check
        // for.
        curDataJsonObj.getJSONObject("data").getJSONObject("question").put("userAnswer", sb.toString());

        // Writes the changed page back into activity.uiData at the current parent position.
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());
    }

    /**
     * Scores an answer and moves on. Multiple-choice answers arrive already joined and always move
     * on; for other types, tapping the answer already stored as answerSelect clears it instead of
     * moving.
     */
    private void setAnswer(String userSelectOpt, ExerQuestionsBean exerQuestionsBean, boolean isFavorite, ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index) {
        // answerSelect in this group list is the value compared below, set by initChildData and
        // saveAnswer.
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        // On the last child page the move goes to the next parent page through activity.vpContent
        // rather than the child pager.
        if ("multiple".equals(exerQuestionsBean.t)) {//多选题 点击每个item后直接下一题
            saveAnswer(userSelectOpt, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
            //多选题如果不是最后一题则，则翻页到下一题
            if (curChildPagerTotal - 1 > curChildPagerPos) {
                vpChildContent.setCurrentItem(curChildPagerPos + 1);
            } else {
                int currentItem = activity.vpContent.getCurrentItem();
                activity.vpContent.setCurrentItem(currentItem + 1);
            }
        } else {
            // For example, with "B" stored, a tap on B resets every icon and deletes the record,
            // while a tap on C moves on and records C.
            if (questionListInfo.get(cur_question_index).answerSelect.equals(userSelectOpt)) {//如果选择的选项和已经选择的一致 按取消操作处理
                // An empty string falls to the default case of showParse, which resets all nine
                // icons to unselected.
                showParse("",childViewHolder,exerQuestionsBean);
                saveAnswer("",exerQuestionsBean,isFavorite,cur_group_index,cur_question_index);
            } else {
                //多选以外的题选择后翻页到下一题
                if (curChildPagerTotal - 1 > curChildPagerPos) {

                    vpChildContent.setCurrentItem(curChildPagerPos + 1);
                } else {
                    int currentItem = activity.vpContent.getCurrentItem();
                    activity.vpContent.setCurrentItem(currentItem + 1);
                }
                // The page change is requested before the icons and record are updated for this
                // question.
                showParse(userSelectOpt,childViewHolder,exerQuestionsBean);
                saveAnswer(userSelectOpt,exerQuestionsBean,isFavorite,cur_group_index,cur_question_index);
            }
        }
    }

    /**
     * Compares the answer with the correct one, a.a, updates the group's question state and then
     * either writes the submit record or deletes it for an empty answer.
     */
    private void saveAnswer(String userSelectOpt,ExerQuestionsBean exerQuestionsBean,boolean isFavorite,int cur_group_index, int cur_question_index){
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;

        int resultCode = 0;
        // Exact string match: a multiple answer counts only when it equals a.a; choose2complete
        // sorts the letters, so picks "C,A" are compared as "A,C".
        if (exerQuestionsBean.a.a.equals(userSelectOpt)) {
            resultCode = 1;
            questionListInfo.get(cur_question_index).answerSelect = userSelectOpt;//记录所有试卷正确错误
            questionListInfo.get(cur_question_index).answerStatusCode = 1;
            questionListInfo.get(cur_question_index).answerScore = exerQuestionsBean.a.s;
        } else if(!userSelectOpt.equals("")){
            resultCode = 2;
            questionListInfo.get(cur_question_index).answerSelect = userSelectOpt;
            questionListInfo.get(cur_question_index).answerStatusCode = 2;//记录所有试卷正确错误
        }else{
            resultCode = -1;
            questionListInfo.get(cur_question_index).answerSelect = "";
            questionListInfo.get(cur_question_index).answerStatusCode = 0;//记录所有试卷正确错误
        }

        // Only a real answer is saved; -1 removes the question's record instead.
        if(resultCode != -1){
            Map<String, Object> mapV = new HashMap<>();
            mapV.put("a", userSelectOpt);
            mapV.put("r", resultCode);
            mapV.put("g", cur_group_index);
            // Score is the question's a.s when right and 0.0F otherwise; r is 1 for right and 2
            // for wrong, and g is the group index.
            mapV.put("s", resultCode == 1 ? exerQuestionsBean.a.s : 0.0F);

            // The favorite flag is saved along with the answer so the record keeps both.
            activity.setSubmitData(exerQuestionsBean.id, new JSONObject(mapV), isFavorite, 0);
        }else{
            // Deleting the record drops the question's saved favorite flag as well.
            activity.deleteSubmitDataById(exerQuestionsBean.id);
        }
    }

    /**
     * 多选题到下一题
     */
    public void choose2complete() {
        // Reads the pending picks from activity.uiData for the child page now shown.
        String dataStr = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(dataStr);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos).getJSONObject("data").getJSONObject("question");
        // This is the value setMultipleAnswer wrote, joined in tap order.
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        // Sorting gives a canonical order: "C,A" becomes ["A","C"] and is rejoined as "A,C".
        Arrays.sort(split);

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }

        // Clearing userAnswer before scoring keeps the idle-state handler from saving the same
        // picks a second time.
        questionJsonObj.put("userAnswer","");

        // Writes the cleared value back into activity.uiData before the answer is scored.
        activity.uiData.set(activity.curPagePos,jsonObject.toJSONString());

        String userSelectOpt = sb.toString();
        // Holder and data lists share the pager index, so curChildPagerPos selects this page's
        // views and JSON.
        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"),ExerQuestionsBean.class);
        // The favorite flag is read from the stored submit data, so the saved record keeps the
        // star state.
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id)).getBooleanValue("favorite");
        // With a multiple question this goes to the branch that saves and then moves to the next
        // child or parent page.
        setAnswer(userSelectOpt,exerQuestionsBean,isFavorite,curChildViewHolder,cur_group_index,cur_question_index);

    }

    /**
     * 显示子页面子试卷的答案
     * @param userSelectOpt 用户选择的答案
     */
    public void showParse(String userSelectOpt,ChildViewHolder childViewHolder,ExerQuestionsBean exerQuestionsBean){
        // Multiple choice: only the named letters get their selected icon; others are left as they
        // are, so callers rely on icons already being at their defaults.
        if ("multiple".equals(exerQuestionsBean.t)) {
            // Splitting "" yields [""], which matches no case, so an empty answer changes nothing
            // here.
            String[] split = userSelectOpt.split(",");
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
        }else {
            // Non-multiple: the answer maps to one icon index, and setSelectImageResource resets
            // the other eight.
            switch (userSelectOpt) {
                case "A":
                    setSelectImageResource(0,childViewHolder.childImageViewList);
                    break;
                case "B":
                    setSelectImageResource(1,childViewHolder.childImageViewList);
                    break;
                case "C":
                    setSelectImageResource(2,childViewHolder.childImageViewList);
                    break;
                case "D":
                    setSelectImageResource(3,childViewHolder.childImageViewList);
                    break;
                case "E":
                    setSelectImageResource(4,childViewHolder.childImageViewList);
                    break;
                case "F":
                    setSelectImageResource(5,childViewHolder.childImageViewList);
                    break;
                case "G":
                    setSelectImageResource(6,childViewHolder.childImageViewList);
                    break;
                case "t":
                    setSelectImageResource(7,childViewHolder.childImageViewList);
                    break;
                case "f":
                    setSelectImageResource(8,childViewHolder.childImageViewList);
                    break;
                // 100 matches no icon index, so any unknown or empty answer shows all nine options
                // unselected.
                default:
                    setSelectImageResource(100,childViewHolder.childImageViewList);
                    break;
            }
    }

    }
    /**
     * Sets icon i to its selected image when i equals index and to its unselected image otherwise;
     * an index outside 0..8 selects none. Needs the list and both image arrays in the same
     * nine-slot order.
     */
    public void setSelectImageResource(int index, List<ImageView> childImageViewList){
        for (int i = 0; i < childImageViewList.size(); i++) {
            if(i == index){
                childImageViewList.get(i).setImageResource(image_true[i]);
            }else{
                childImageViewList.get(i).setImageResource(image_default[i]);
            }
        }
    }
    /**
     * Scores the pending multiple-choice picks of a given child page without moving to another
     * page. Called when the user swipes away from a page that still has a pending userAnswer.
     */
    public void showParse2ChildPage(int parentPagerPos,int childPagerPos) {
        String dataStr = activity.uiData.get(parentPagerPos);
        JSONObject jsonObject = JsonUtil.toJSONObject(dataStr);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(childPagerPos).getJSONObject("data").getJSONObject("question");
        // Callers check first that userAnswer is non-empty; for "D,B" the sorted, joined value is
        // "B,D".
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

        // Cleared and written back first, so returning to this page does not score the same picks
        // again.
        questionJsonObj.put("userAnswer", "");

        activity.uiData.set(parentPagerPos, jsonObject.toJSONString());

        String userSelectOpt = sb.toString();
        String childPagerCurData = listChildData.get(childPagerPos);

        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");

        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"),ExerQuestionsBean.class);

        // This reads "favorite" from the submit data, as initChildData does, so the flag matches
        // what the star icon shows.
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id)).getBooleanValue("favorite");
        // saveAnswer is used directly, not setAnswer, because the pager has already moved.
        saveAnswer(userSelectOpt,exerQuestionsBean,isFavorite,cur_group_index,cur_question_index);

    }

    /**
     * Turns content holding [img=...] tokens into styled text: plain parts are appended as they
     * are, and each image becomes a "[img]" placeholder covered by a DraweeSpan sized to the
     * screen.
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        // Splits the content into alternating text parts and image tokens, with newlines added
        // around each image.
        List<String> list = trimTextContent(content);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 0dp gives 0, so image spans get no top margin.
        int topMargin = DensityUtil.dp2px(activity, 0);

        for (int i = 0, size = list.size(); i < size; i++) {
            String str = list.get(i);
            // A token such as "[img=pic.png(300,150)]" is handled here; any other part is appended
            // as plain text.
            if (str.startsWith("[img")) {
                int start = builder.length();
                // The five placeholder characters are what the span covers, from start to the new
                // length.
                builder.append("[img]");
                // Drops the leading "[img=" (five characters) and the closing "]", leaving
                // "pic.png(300,150)".
                String imgUrl = str.substring(5, str.length() - 1);

                // Matches a "(width,height)" pair of integers anywhere in the remainder.
                Pattern sizePattern = Pattern.compile("\\(\\d+,\\d+\\)");

                Matcher sizeMatcher = sizePattern.matcher(imgUrl);
                // Without a size pair, 100 by 100 is assumed, and the replace below finds nothing
                // to remove.
                String width_height = "(100,100)";

                if (sizeMatcher.find()) {
                    width_height = sizeMatcher.group();
                }

                // Removes the size pair, leaving "pic.png" as the URL given to the span.
                imgUrl = imgUrl.replace(width_height, "");

                // Strips the parentheses and splits on the comma: "(300,150)" gives ["300","150"].
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");

                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);

                // Width over height; 300 by 150 gives a ratio of 2.0.
                float ratio = width * 1f / height;

                // Shown at twice its width, capped at screentWidthNoPadding: with a limit of 1008,
                // 300 becomes 600, while 600 would become 1008.
                int displayWidth = (width * 2 < screentWidthNoPadding) ? width * 2 : screentWidthNoPadding;
                int newHeight = (int) (displayWidth / ratio);

                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(displayWidth, newHeight)
                        .setMargin(0, topMargin, 0)
                        .build();


                // EXCLUSIVE_EXCLUSIVE keeps text appended later outside the span.
                builder.setSpan(imageSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }
        return builder;
    }

    /**
     * 将包含文字和图片的文本内容拆解开
     */
    private List<String> trimTextContent(String content) {
        // Result alternates a text part (which may be empty) with the matching image token,
        // followed by any leftover tokens.
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();
        // Matches "[img=" followed by at least one character, up to the first "]".
        String regex = "\\[img=..*?\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            picList.add(matcher.group());
        }

        // The same regex splits out the text between tokens; for "ab[img=p(1,1)]cd" this gives
        // ["ab","cd"].
        String[] split = content.split(regex);

        for (int i = 0, length = split.length; i < length; i++) {
            String text = split[i];
            // Empty parts, such as the "" before a token at the very start, are added unchanged
            // without newlines.
            if (!TextUtils.isEmpty(text)) {
                int startChar = text.charAt(0);

                // Any part after the first starts on a new line, so text after an image does not
                // share its line.
                if (i > 0 && startChar != '\n') {
                    text = '\n' + text;
                }

                int endChar = text.charAt(text.length() - 1);

                // Any part before the last ends with a newline; "ab[img=p(1,1)]cd" thus yields
                // ["ab\n", token, "\ncd"].
                if (i < length - 1 && endChar != '\n') {
                    text += '\n';
                }
            }

            // The text part is added before its image token, keeping the content's order.
            resultList.add(text);
            // The image that followed text part i is added right after it, when one exists.
            if (picList.size() > 0 && picList.size() > i) {
                resultList.add(picList.get(i));
            }
        }

        // Image tokens after the last text part get no part from split, so they are added here.
        // If the content is only image tokens, split returns an empty array and all are added.
        if (picList.size() > split.length) {
            for (int i = split.length, size = picList.size(); i < size; i++) {
                resultList.add(picList.get(i));
            }
        }
        return resultList;
    }


    /**
     * Lets the user drag a handle to resize the material panel between 100 pixels and 60% of the
     * screen height, while a short tap still counts as a click on the handle.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private float dY = 0;
        private View stackView;
        /**
         * Movement in raw pixels below which a gesture still counts as a click; set to 9 in
         * initView.
         */
        private int clickLimitValue ;
        private float downY = 0;
        private int lastY = 0;
        /**
         * True from the down event until the finger first moves clickLimitValue or more; once
         * false it stays false for the gesture.
         */
        private boolean isClickState;

        StackViewTouchListener(View stackView,int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        /**
         * Returns true for down, move, up and cancel so the handle keeps receiving the gesture,
         * and false for any other action.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float rawYFloat = event.getRawY();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {
                // Records the starting point for the click test and for move offsets.
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = rawYFloat;
                    // Stored for each gesture but not read by the move handling.
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Offset since the previous move event, not since the down, so each step adds
                    // only the new motion.
                    int offsetY = rawY - lastY;
                    //判断是否处于点击状态
                    if (Math.abs(rawYFloat - downY) < clickLimitValue && isClickState) {
                        // Still within the click limit: the panel is not resized for this move.
                        isClickState = true;
                    } else {
                        // Leaving the click state here means the up event will not be treated as a
                        // click.
                        isClickState = false;

                        // Resizing changes the panel's layout params, not the handle's position.
                        ViewGroup.LayoutParams layoutParams2 = fl_material_container.getLayoutParams();
                        int ll_material_container_height = fl_material_container.getHeight();

                        // Example with a 2000-pixel screen: height 400 and a move of +50 give 450;
                        // a result of 1300 is capped at 1200, and 80 is raised to 100.
                        ll_material_container_height += offsetY;

                        // 100 pixels is the smallest height the drag allows.
                        if (ll_material_container_height < 100) {
                            layoutParams2.height = 100;
                        } else {
                            if(ll_material_container_height > screenHeightPercent6){
                                layoutParams2.height = screenHeightPercent6;
                            }else{
                                layoutParams2.height = ll_material_container_height;
                            }
                        }
                        fl_material_container.setLayoutParams(layoutParams2);
                    }
                    // Updated on every move, even while in the click state, so the first real drag
                    // step measures from the last event.
                    lastY = rawY;
                    break;
                // Other actions, such as extra pointers, are not consumed; switch labels match by
                // value, so the cases below are still reached.
                default:
                    return false;
                // Cancel and up end the gesture the same way: a click is performed only if the
                // finger never passed the limit.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // performClick runs the handle's click listener and accessibility handling, as
                    // a normal tap would.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;

            }
            // Consumes the handled actions so that the handle receives the rest of the gesture.
            return true;
        }
    }
}
