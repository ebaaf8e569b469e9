/*
 * Shows one parent page of an exam review: a group of child questions, read-only, with their
 * answers, analysis and notes, plus optional tabbed reading material above them. The page JSON
 * passed to newInstance holds a "uiList" array with one entry per child question and an optional
 * "qdInfo" array of material tabs. Once the base fragment's flags allow, startBindData runs
 * initView (listeners, sizes and icon URLs copied from the host activity) and then initData, which
 * builds every child page up front and hands the list to a ViewPager. Answer state, favourites,
 * the parent page list and the next button all live on the host activity, which these methods read
 * and update. Dragging a handle resizes the material area.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.page.fragment;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.User_course_vod;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.page.ExerVideoActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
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
 * 父页面
 * 里面包含viewpager，存放子题的view
 */
public class ExamParseParentFragmentExer extends ExamParseBaseFragment {
	/**
	 * Bundle key under which newInstance stores the page JSON; onCreate copies it into mParam1,
	 * and initData parses it.
	 */
	private static final String ARG_PARAM1 = "param1";
	private View mView;
	/**
	 * Page JSON: "uiList" holds the child entries and "qdInfo", when present, the material tabs.
	 * It stays null if the fragment was created without arguments.
	 */
	private String mParam1;
	private TabLayout material_tablayout;
	private WrapHeightViewPager material_viewpager;
	private FrameLayout fl_material_container;
	private FrameLayout tablayout_container;
	private View tablayout_underline;

	private LinearLayout buttom_tuodong;
	private ExerciseChildPagerAdapter childPagerAdapter;
	public ExerChildViewPager vpChildContent;
	private LinearLayout llPageContent;
	private FrameLayout flContainer;
	private FrameLayout flLoading;
	/**
	 * Each uiList entry re-serialized to a JSON string, in uiList order, so index i is child page
	 * i and is parsed again by initChildData.
	 */
	private List<String> listChildData;
	/**
	 * Height of the material area after its first layout pass; read only to decide whether to cap
	 * it at 40% of the screen.
	 */
	private int flMaterialContainerInitHeight;
	/**
	 * Set in initView as 60% and 40% of the activity's screen height, truncated to int; for a 2000
	 * px screen that gives 1200 and 800. The 60% value is the drag limit and the 40% value the
	 * initial cap.
	 */
	private int screenHeightPercent6;
	private int screenHeightPercent4;
	/**
	 * Screen width minus 24 dp, the widest an inline image in builderText may be drawn.
	 */
	private int screentWidthNoPadding;
	/**
	 * Parsed from mParam1 in initData; its size is stored in curChildPagerTotal, and
	 * refreshParentBottomButton reads the activity's copy of the same data.
	 */
	private JSONArray uiList;
	/**
	 * Custom tab views built in initData, recoloured by the tab selection listener.
	 */
	private List<TextView> textViewList;

	/**
	 * Text sizes copied from the host activity in initView; initChildView applies them, so
	 * initView must run before any child page is built.
	 */
	private int sp24;
	private int sp28;
	private int sp30;
	private int sp32;

	/**
	 * Icon URLs copied from the activity in initView. The two favourite URLs feed
	 * refreshFavoriteImg; questionUrl and writenoteUrl are tinted onto the correction and note
	 * buttons in initChildData.
	 */
	private String favoriteActiveUrl;
	private String favoriteUrl;
	private String questionUrl;
	private String writenoteUrl;

	/**
	 * The three nine-entry tables share one index scheme: 0 to 6 for options A to G, 7 for key "t"
	 * and 8 for key "f". image_default is the unanswered look for non-multiple questions,
	 * image_true marks the correct option and image_false marks a wrong pick in showParse.
	 */
	private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c,
			R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g,
			R.drawable.npd_1, R.drawable.npd_2,
	};
	private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4,
			R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2,
	};
	private int[] image_false = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4,
			R.drawable.w_5, R.drawable.w_6, R.drawable.w_7, R.drawable.wpd_1, R.drawable.wpd_2,
	};
	//多选A-G False按钮
	private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4,
			R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7,
	};
	//多选A-G true+false按钮
	private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3, R.drawable.ddc_4,
			R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7,
	};
	//多选A-G True按钮
	private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4,
			R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7,
	};
	//多选A-G default按钮
	private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3,
			R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7,
	};

	/**
	 * Child page views in pager order, handed to childPagerAdapter. loadNextPage appends to it
	 * only while it is shorter than listChildData.
	 */
	private List<View> listChildView = new ArrayList<>();
	/**
	 * Number of uiList entries, set in initData.
	 */
	public int curChildPagerTotal = 0;
	/**
	 * Index of the visible child page, updated in onPageSelected. refreshParentBottomButton uses
	 * it directly as an index into uiList.
	 */
	public int curChildPagerPos = 0;
	/**
	 * Position that was current before the latest onPageSelected call.
	 */
	private int lastChildPagePos = 0;
	/**
	 * Last position for which loadNextPage ran after scrolling settled, so an idle state without a
	 * page change does not call it again.
	 */
	private int tempChildPagePos = 0;
	/**
	 * One holder per built child page, appended in genChildView before its view is inflated.
	 */
	private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
	/**
	 * One content view per material tab, in qdInfo order.
	 */
	private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
	/**
	 * One note adapter per child page, in creation order.
	 */
	private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
	/**
	 * Child index stored by setCurrent while the pager does not exist yet; initData applies it
	 * only if it is greater than 0.
	 */
	int qdposition = 0;
	/**
	 * Grows by one empty list each time a ChildPagerClick is constructed, so it holds one entry
	 * per child page built.
	 */
	private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

	/**
	 * Fragments are re-created by the framework through a public no-argument constructor, so data
	 * goes through newInstance and the arguments bundle instead.
	 */
	public ExamParseParentFragmentExer() {
	}

	/**
	 * Puts the page JSON in the arguments bundle so it survives re-creation; onCreate reads it
	 * back.
	 */
	public static ExamParseParentFragmentExer newInstance(String param1) {
		ExamParseParentFragmentExer fragment = new ExamParseParentFragmentExer();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments mParam1 stays null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
		}
	}

	/**
	 * Left empty: all data comes from the arguments and the host activity.
	 */
	@Override
	public void fetchData() {

	}

	/**
	 * Only inflates the layout, looks up the shared views and applies Style colours. No JSON is
	 * read here; startBindData fills the page later.
	 */
	@Override
	protected View getSuccessView() {
		mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
		llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
		flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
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
	 * Runs its body once. It needs the view to exist, binding to be requested, no earlier binding,
	 * and the fragment to be attached. isDataInitiated is set at the end, so later calls do
	 * nothing.
	 */
	@Override
	public void startBindData() {
		if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
			llPageContent.setVisibility(View.INVISIBLE);
			flLoading.setVisibility(View.VISIBLE);
			// initView must come before initData: it copies the text sizes, icon URLs and image
			// width limit that building the child pages reads.
			initView();
			initData();
			flLoading.setVisibility(View.INVISIBLE);
			llPageContent.setVisibility(View.VISIBLE);
			isDataInitiated = true;
		}
	}

	private void initView() {
		sp24 = activity.sp24;
		sp28 = activity.sp28;
		sp30 = activity.sp30;
		sp32 = activity.sp32;
		favoriteActiveUrl = activity.favoriteActiveUrl;
		favoriteUrl = activity.favoriteUrl;
		questionUrl = activity.questionUrl;
		writenoteUrl = activity.writenoteUrl;
		// Keeps curChildPagerPos in step with the pager and refreshes the host's next button on
		// each selection. When scrolling settles on a new position it gives loadNextPage a chance
		// to add a page.
		vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				lastChildPagePos = curChildPagerPos;
				curChildPagerPos = position;
				//动态刷新nextType
				refreshParentBottomButton();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
					case ViewPager.SCROLL_STATE_IDLE:
						// An idle state can follow a drag that ends on the same page; comparing
						// against tempChildPagePos skips those.
						if (tempChildPagePos != curChildPagerPos) {
							tempChildPagePos = curChildPagerPos;
							loadNextPage();
						}
						break;
				}
			}
		});
		// For example, screenHeight 2000 gives 1200 for the 60% limit and 800 for the 40% limit.
		screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
		screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
		// With a 1080 px screen at density 3, 24 dp is 72 px, leaving 1008 px for images.
		screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);
		//用于拖动调整上方材料区域的高度
		buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
		// Linking before any adapter is set is enough: TabLayout rebuilds its tabs when initData
		// later sets the material adapter, which is why getTabAt returns tabs there.
		material_tablayout.setupWithViewPager(material_viewpager);
		material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
	}

	/**
	 * nextBtn的动态文本，用来显示下一题的类型
	 */
	private void refreshParentBottomButton() {
		int curPagePos = activity.curPagePos;
		int curChildPagerPos = this.curChildPagerPos;
		// The host activity holds every parent page as a JSON string in uiData, indexed by its own
		// curPagePos.
		String parentCurPagerData = activity.uiData.get(curPagePos);
		int nextDataType = 0;
		// With uiData of size 5 and curPagePos 4 there is no next page, so nextDataType stays 0
		// and the last-page branch runs.
		if (curPagePos < activity.uiData.size() - 1) {
			String nextDataStr = activity.uiData.get(curPagePos + 1);

			JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
			if (jsonObject != null) {
				// Assumes the next page's uiList has at least one entry.
				nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
			}
		}


		JSONArray uiList = JsonUtil.toJSONObject(parentCurPagerData).getJSONArray("uiList");
		int type = uiList.getJSONObject(0).getIntValue("type");
		// Pages of any other type leave the button text and nextType unchanged.
		if (type == 3) {
			// The child pager position indexes uiList directly, because page i was built from
			// uiList entry i.
			JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
			//获取大题包含的小题的当前小题的序号,max_size
			String childDataIndex = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.cur_question_index");
			String childDataSize = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.max_size");
			JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");
			// A value of 0 also results when the next page's JSON fails to parse, so that page is
			// treated as the last one.
			if (nextDataType == 0) {//最后一页
				String questionId = questionJsonObj.getString("id");
				activity.nextType = 3;
				String btnText = activity.lastQ2CalBtnText(questionId, nextDataType);
				activity.btnNext.setText(btnText);
			} else {//不是最后一页
				String t = questionJsonObj.getString("t");//获取当前题的类型
				if ("multiple".equals(t)) {
					String userAnswer = questionJsonObj.getString("userAnswer");
					if (TextUtils.isEmpty(userAnswer)) { //没选，重新刷新按钮
						String btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
						activity.btnNext.setText(btnText);
					} else {//选了
						activity.nextType = 1;
						activity.btnNext.setText("选择完成");
					}
				} else {
					String btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
					activity.btnNext.setText(btnText);
				}
			}
		}
	}

	/**
	 * Adds at most one child view per call, for the first index that has none yet. It does nothing
	 * when every entry already has a view, which is the case once initData has built them all.
	 */
	private void loadNextPage() {
		int listChildViewCount = listChildView.size();
		int listChildDataCount = listChildData.size();
		if (listChildViewCount < listChildDataCount) {
			int loadCount = 1;//一次加载一页数据
			//把listChildData拆分出来，生成新的View出来
			for (int i = 0; i < listChildDataCount; i++) {
				// loadCount allows only one index to qualify: with 3 views and 5 entries only
				// index 3 is built, and indexes 4 and later wait for a later call.
				if (i >= listChildViewCount && loadCount > 0) {
					loadCount--;
					View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
					listChildView.add(child_view_item);//把生成的view放进处理后的集合中
				}
			}
			// The adapter gets the same list object again, followed by a refresh so the pager sees
			// the new page count.
			childPagerAdapter.setData(listChildView);
			childPagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Parses the page JSON, builds the material tabs or hides their area, builds one child view
	 * per uiList entry, attaches or refreshes the pager adapter, and finally applies any position
	 * stored by setCurrent.
	 */
	private void initData() {
		listChildData = new ArrayList<>();
		uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
		curChildPagerTotal = uiList.size();

		//材料信息
		JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
		//处理数据
		for (int i = 0; i < uiList.size(); i++) {
			// Each entry is turned back into a string so that genChildView and initChildData parse
			// their own copy.
			String s = uiList.getJSONObject(i).toJSONString();
			listChildData.add(s);
		}
		// Without "qdInfo" the material area is removed from layout (GONE), and no tabs or drag
		// limits apply to it.
		if (qdInfo != null) {
			fl_material_container.setVisibility(View.VISIBLE);
			String[] tabTitles = new String[qdInfo.size()];
			String[] listData = new String[qdInfo.size()];
			for (int i = 0; i < qdInfo.size(); i++) {
				JSONObject jsonObject = qdInfo.getJSONObject(i);
				// "label" becomes the tab title and "text" the material body, which may contain
				// [img=...] tags that builderText turns into image spans.
				tabTitles[i] = jsonObject.getString("label");
				listData[i] = jsonObject.getString("text");
			}
			List<View> listMaterialView = new ArrayList<>();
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
			// measure(0, 0) passes UNSPECIFIED specs, so the wrap-height pager measures its
			// natural height before the first layout.
			material_viewpager.measure(0, 0);
			// The listener removes itself on its first call, so the 40% cap is applied once. On a
			// 2000 px screen a measured 1000 px becomes 800 and a measured 600 stays. Later drags
			// may still grow the area up to the 60% limit.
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
			//初始化tab，重新设置每个tab的文字，加入到layout中,设置不同的样式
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
				// Tab i exists because the tab count follows the adapter's page count through
				// setupWithViewPager.
				material_tablayout.getTabAt(i).setCustomView(textView);
			}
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
		//生成view
		for (int i = 0; i < listChildData.size(); i++) {
			View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
			listChildView.add(child_view_item);
		}
		// The adapter is created on the first build; later builds reuse it and only refresh it.
		if (childPagerAdapter == null) {
			childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
			vpChildContent.setAdapter(childPagerAdapter);
		} else {
			childPagerAdapter.setData(listChildView);
			childPagerAdapter.notifyDataSetChanged();
		}
		// Position 0 is the pager's default, so only a stored position above 0 needs applying; it
		// is applied without animation.
		if (qdposition > 0) {
			vpChildContent.setCurrentItem(qdposition, false);
		}
	}

	//跳转到指定小题，view还未初始化时先记下位置
	public void setCurrent(int qdposition) {
		try {
			vpChildContent.setCurrentItem(qdposition, false);
		} catch (NullPointerException e) {
			this.qdposition = qdposition;
		}
	}

	//生成子题布局
	private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
		childViewHolderList.add(childViewHolder);
		View view = View.inflate(activity, R.layout.fragment_exer_doexercise, null);

		childViewHolder.tvLookVideo = (TextView) view.findViewById(R.id.tv_look_video);
		childViewHolder.tvLookVideo2 = (TextView) view.findViewById(R.id.tv_look_video2);
		childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
		childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
		childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
		childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
		childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
		childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
		childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
		childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
		childViewHolder.tvConsolidate = (TextView) view.findViewById(R.id.tv_consolidate);
		childViewHolder.flConsolidate = (FrameLayout) view.findViewById(R.id.fl_consolidate);
		// The consolidate button, the no-answer row and the correction icon start hidden on this
		// review page; nothing else in this class shows them.
		childViewHolder.flConsolidate.setVisibility(View.GONE);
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
		childViewHolder.linearAnswerNo.setVisibility(View.GONE);
		childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);//ABCD选项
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
		childViewHolder.tvParsemanTitle = (TextView) view.findViewById(R.id.tv_parseman_title);
		childViewHolder.tvParsemanName = (TextView) view.findViewById(R.id.tv_parseman_name);
		childViewHolder.tvParsemanContent = (DraweeTextView) view.findViewById(R.id.tv_parseman_content);
		childViewHolder.tvNoteTitle = (TextView) view.findViewById(R.id.tv_note_title);
		childViewHolder.llParseAnswerBg = (LinearLayout) view.findViewById(R.id.ll_parse_answer_bg);
		childViewHolder.llBottomParse = (LinearLayout) view.findViewById(R.id.ll_bottom_parse);
		childViewHolder.ivParsemanHead = (ImageView) view.findViewById(R.id.iv_parseman_head);
		childViewHolder.ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
		childViewHolder.ivQuestion.setVisibility(View.GONE);
		childViewHolder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);
		childViewHolder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);
		childViewHolder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
		childViewHolder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);
		childViewHolder.llShoppingLink = (LinearLayout) view.findViewById(R.id.ll_shopping_link);
		childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
		childViewHolder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
		childViewHolder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);
		childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

		initChildView(childViewHolder);
		initChildData(childViewHolder, childViewData, pagerIndex);

		return view;
	}

	/**
	 * Applies the sp sizes and Style colours copied in initView to one child page.
	 */
	private void initChildView(ChildViewHolder childViewHolder) {
		childViewHolder.tvParsemanTitle.setTextSize(sp24);
		childViewHolder.tvConsolidate.setTextSize(sp24);
		childViewHolder.tvGroup.setTextSize(sp28);
		childViewHolder.tvCurrentPos.setTextSize(sp28);
		childViewHolder.tvSumPos.setTextSize(sp28);
		childViewHolder.tvQuestionType.setTextSize(sp28);
		childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
		childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
		childViewHolder.tvParsemanName.setTextSize(sp28);
		childViewHolder.answerTextA.setTextSize(sp28);
		childViewHolder.answerTextB.setTextSize(sp28);
		childViewHolder.answerTextC.setTextSize(sp28);
		childViewHolder.answerTextD.setTextSize(sp28);
		childViewHolder.answerTextE.setTextSize(sp28);
		childViewHolder.answerTextF.setTextSize(sp28);
		childViewHolder.answerTextG.setTextSize(sp28);
		childViewHolder.answerTextTrue.setTextSize(sp28);
		childViewHolder.answerTextFalse.setTextSize(sp28);
		childViewHolder.answerTextNo.setTextSize(sp28);
		childViewHolder.tvQuestionContent.setTextSize(sp30);
		childViewHolder.tvParsemanContent.setTextSize(sp30);
		childViewHolder.tvShoppingText.setTextSize(sp30);
		childViewHolder.tvShoppingButton.setTextSize(sp30);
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
		childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
		childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
		childViewHolder.tvParsemanName.setTextColor(Style.gray1);
		childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
		childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
		childViewHolder.tvShoppingText.setTextColor(Style.gray1);
		childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
		//下划线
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

		// With vertical scrolling turned off, the note list does not scroll by itself and the
		// outer scroll_view scrolls the whole page.
		childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
	}

	/**
	 * 区分题型，区分选项
	 */
	private void initChildData(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
		JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
		int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");//得到的是index，直接+1
		// group_size must be present: getInteger returns a boxed value that is unboxed here, while
		// the getIntValue fields fall back to 0 when missing.
		int group_size = childViewDataJsonObj.getInteger("group_size");
		int answerStatusCode = childViewDataJsonObj.getIntValue("answerStatusCode");
		JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
		String groupTitle = childViewDataJsonObj.getString("group_title");
		String question_type = childViewDataJsonObj.getString("question_type");
		ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);

		// "doexam.notearea" and "note.self" are read without null checks, so every child entry
		// must carry them.
		String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea").getString("text_noselfnote");
		JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
		NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);
		// The activity keeps per-question submit data as JSON keyed by question id; wstatus and
		// favorite are read from it, both defaulting to 0 and false when absent.
		String submitData = activity.getSubmitData(exerQuestionsBean.id);
		JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
		//获取wstatus
		int wstatus = submitDataJsonObj.getIntValue("wstatus");
		boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");

		// Status 0 gives a white title bar, 1 green2 and 2 red2; any other value keeps the
		// layout's background.
		switch (answerStatusCode) {
			case 0:
				childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
				break;
			case 1:
				childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
				break;
			case 2:
				childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
				break;
		}
		//设置点击事件
		ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, noteSelfBean.c);
		childViewHolder.flFavorite.setOnClickListener(childPagerClick);
		childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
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
		childViewHolder.tvLookVideo.setOnClickListener(childPagerClick);
		childViewHolder.tvLookVideo2.setOnClickListener(childPagerClick);

		/**
		 * 设置数据，item由5部分组成。
		 * 1、左上方：题型信息。   2、右上方：收藏。  3、中间：题目数据，4、中间，选项布局，根据题型判断布局  5、下方：答案，解析，笔记
		 */
		childViewHolder.tvGroup.setText(groupTitle);
		// cur_question_index is 0-based: index 0 with group_size 5 shows "1" and "/5".
		childViewHolder.tvCurrentPos.setText("" + (cur_question_index + 1));
		childViewHolder.tvSumPos.setText("/" + group_size);
		childViewHolder.tvQuestionType.setText(question_type);
		refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);//收藏
		/**
		 * 纠错按钮和笔记按钮
		 */
		CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
		CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);
		// Empty video fields leave both links at the layout's visibility.
		if (!exerQuestionsBean.q_v.equals("")) {
			childViewHolder.tvLookVideo.setVisibility(View.VISIBLE);
		}
		if (!exerQuestionsBean.a_v.equals("")) {
			childViewHolder.tvLookVideo2.setVisibility(View.VISIBLE);
		}

		// The question text may hold [img=...] tags; builderText splits them out and draws each as
		// an image span.
		SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
		childViewHolder.tvQuestionContent.setContent(builder);
		childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
		initAnswerOptUI(exerQuestionsBean, childViewHolder);

		// With no saved answer the page is shown as "?" with result 0. Otherwise "r" is parsed as
		// an int and 0 means wrong: with answer "B", r "0" and correct "C", showParse draws C
		// correct and B wrong.
		JSONObject answerJsonObj = activity.getParseAnswer(exerQuestionsBean.id);
		if (answerJsonObj != null) {
			String answer_a = answerJsonObj.getString("a");
			String answer_r = answerJsonObj.getString("r");
			showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean, answerStatusCode);
		} else {
			showParse("?", 0, childViewHolder, exerQuestionsBean, answerStatusCode);
		}

		JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("answerarea");
		String answerarea_text1 = answerareaJsonObj.getString("text1");
		String answerarea_text2 = answerareaJsonObj.getString("text2");
		childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
		childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);
		String result;
		// The correct-answer label: key "t" shows the text of the first option, "?" and "f" show
		// fixed labels, and a multiple-choice key such as "A,C" becomes "A、C". Any other key is
		// shown as it is.
		if ("t".equals(exerQuestionsBean.a.a)) {
			result = exerQuestionsBean.a.opt.get(0).c;
		} else if ("?".equals(exerQuestionsBean.a.a)) {
			result = "不会";
		} else if ("f".equals(exerQuestionsBean.a.a)) {
			result = "错";
		} else if ("multiple".equals(exerQuestionsBean.t)) {
			result = exerQuestionsBean.a.a.replace(",", "、");
		} else {
			result = exerQuestionsBean.a.a;
		}
		childViewHolder.tvCorrectAnswer.setText(result);
		/**
		 * 解析人信息：头像，名字，职位名；解析内容
		 */
		JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");
		// "parseman" is optional; without it the head image, name and title keep the layout
		// defaults.
		if (parsemanJsonObj != null) {
			String parseman_icon = parsemanJsonObj.getString("portrait");
			Glide.with(SkbApp.getmContext()).load(parseman_icon).into(childViewHolder.ivParsemanHead);
			String parseman_name = parsemanJsonObj.getString("name");
			childViewHolder.tvParsemanName.setText(parseman_name);
			String parseman_title = parsemanJsonObj.getString("title");
			childViewHolder.tvParsemanTitle.setText(parseman_title);
		}
		childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
		SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
		childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
		childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());
		// With isParsePermissions the analysis text is shown; without it the shopping link area
		// takes its place.
		if (activity.isParsePermissions) {
			childViewHolder.llShoppingLink.setVisibility(View.GONE);
			childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
		} else {
			childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
			childViewHolder.tvParsemanContent.setVisibility(View.GONE);
		}
		// Builds {"point": [...]} around the point array stored under "p.point." plus the subject
		// key, so fastjson can map it onto KonwledgeModel. Each key in the question's "po" list is
		// then looked up by name, in po order. With po ["k2","k1"] and a catalogue mapping k1 and
		// k2, the labels come out as k2's name then k1's.
		String subjectKey = Pdu.dp.get("p.user.setting.subject");
		JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
		Map<String, Object> map = new HashMap<>();
		map.put("point", pointJsonArr);
		JSONObject jsonObject1 = new JSONObject(map);
		KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonObject1, KonwledgeModel.class);
		List<String> list = new ArrayList<>();
		for (String pointKey : exerQuestionsBean.po) {
			for (PointBean pointBean : konwledgeModel.point) {
				if (pointKey.equals(pointBean.key)) {
					list.add(pointBean.name);
				}
			}
		}
		childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(list));
		/**
		 * 自己和其他人的笔记
		 */
		String notearea_title = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea").getString("title");
		childViewHolder.tvNoteTitle.setText(notearea_title);

		// Each page gets its own note adapter built with the question id and the text shown when
		// the user has no own note.
		ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
		noteAdapterList.add(exerNoteAdapter);
		childViewHolder.ervNote.setAdapter(exerNoteAdapter);
		// The user's own note goes first, flagged isSelf, and the last note is flagged isEnd. If
		// "more" is true an empty string is appended as an extra non-note item. Two other notes
		// give [self, o1, o2 (isEnd)] plus "" when more is set.
		JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");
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
		if (noteJsonObj.getBooleanValue("more")) {
			arrAll.add("");
		}
		exerNoteAdapter.addAll(arrAll);
	}

	@NonNull
	private SpannableStringBuilder builderText(String content) {
		List<String> list = trimTextContent(content);

		SpannableStringBuilder builder = new SpannableStringBuilder();
		// dp2px of 0 is 0, so images get no top margin.
		int topMargin = DensityUtil.dp2px(activity, 0);
		for (int i = 0; i < list.size(); i++) {
			String str = list.get(i);

			if (str.startsWith("[img")) {
				int start = builder.length();
				builder.append("[img]");
				// substring(5, length - 1) strips the leading "[img=" and the closing "]".
				String imgUrl = str.substring(5, str.length() - 1);
				Pattern p2 = Pattern.compile("\\(\\d+,\\d+\\)");
				Matcher m2 = p2.matcher(imgUrl);
				// Tags without a size fall back to 100 x 100, which the doubling rule turns into
				// 200 x 200 when the screen allows.
				String width_height = "(100,100)";
				if (m2.find()) {
					width_height = m2.group();
				}

				// replace removes every occurrence of the size text from the url, not only the
				// first.
				imgUrl = imgUrl.replace(width_height, "");
				String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
				// The regex admits digits only, so parsing fails only for numbers beyond int
				// range. A height of 0 makes the float ratio infinite, and the drawn height 0.
				int width = Integer.parseInt(w_h[0]);
				int height = Integer.parseInt(w_h[1]);
				float ratio = width * 1.0f / height;
				int i1;
				// Images are doubled when that still fits, otherwise capped at the full padded
				// width, with the height following the original aspect ratio.
				if (width * 2 < screentWidthNoPadding) {
					i1 = width * 2;//拉伸两倍，假如够用的话
				} else {
					i1 = screentWidthNoPadding;
				}
				int newHeight = (int) (i1 / ratio);
				DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true).setLayout(i1, newHeight)
						.setMargin(0, topMargin, 0).build();
				// EXCLUSIVE_EXCLUSIVE keeps text appended later from joining the image span.
				builder.setSpan(imageSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				builder.append(str);
			}
		}
		return builder;
	}

	/**
	 * 对img标签进行截取
	 * <p>
	 * 正则表达式，获取img标签
	 */
	private List<String> trimTextContent(String content) {
		List<String> resultList = new ArrayList<>();
		List<String> picList = new ArrayList<>();
		// The lazy match ends each tag at its first "]", so two tags in a row are found
		// separately.
		String regex = "\\[img=..*?\\]";//满足条件[img=1245]
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(content);
		while (m.find()) {
			picList.add(m.group());
		}

		String[] split = content.split(regex);
		for (int i = 0; i < split.length; i++) {
			String text = split[i];
			//判断字符串是否为空
			if (!TextUtils.isEmpty(text)) {
				int startChar = text.charAt(0);
				//首尾不是换行符时补上换行符
				if (i > 0 && startChar != (int) '\n') {
					text = new StringBuilder().append('\n').append(text).toString();
				}
				int endChar = text.charAt(text.length() - 1);
				if (i < split.length - 1 && endChar != (int) '\n') {
					text = new StringBuilder().append(text).append('\n').toString();
				}
			}

			resultList.add(text);

			// Image i follows text piece i. Images beyond the number of pieces are added by the
			// block below.
			if (picList.size() > 0 && picList.size() > i) {
				resultList.add(picList.get(i));
			}
		}
		// This runs when there are more image tags than text pieces, so each remaining tag is
		// added on its own.
		if (picList.size() > split.length) {
			for (int i = split.length; i < picList.size(); i++) {
				resultList.add(picList.get(i));
			}
		}
		return resultList;
	}

	/**
	 * Shows a row for each option key the question lists (A to G, "t", "f"), sets its text, its
	 * default icon from the multiple-choice or single table, and a white background that turns
	 * gray5 when pressed. Rows whose keys are not listed keep the layout's visibility; unknown
	 * keys are ignored.
	 */
	private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
		Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
		Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);
		childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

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


	/**
	 * Opens the correction screen with the activity's unit, the question id and the activity's
	 * correction data.
	 */
	private void openErrorCorrectionActivity(String qId) {
		Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);
		writeNoteIntent.putExtra("unit", activity.unit);
		writeNoteIntent.putExtra("qId", qId);
		writeNoteIntent.putExtra("correction", activity.correctionData);
		activity.startActivity(writeNoteIntent);
	}

	/**
	 * Started through the activity with request code 7, so the result is delivered to the
	 * activity's onActivityResult, not to this fragment.
	 */
	private void openWriteNoteActivity(String qId, String noteContent) {
		Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
		writeNoteIntent.putExtra("unit", activity.unit);
		writeNoteIntent.putExtra("qId", qId);
		writeNoteIntent.putExtra("noteContent", noteContent);
		activity.startActivityForResult(writeNoteIntent, 7);
	}

	/**
	 * Persists only the favourite flag through the activity, passing null and a wstatus of 0.
	 */
	private void changeFavoriteIcon(boolean isFavorite, String id) {
		activity.setSubmitData(id, null, isFavorite, 0);
	}

	/**
	 * Loads the icon asynchronously as a bitmap and tints it yellow1 when favourite, gray2
	 * otherwise. The flag is captured at call time, so the callback uses that state when the image
	 * arrives.
	 */
	private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
		String icon_url;
		if (isFavorite) {
			icon_url = favoriteActiveUrl;
		} else {
			icon_url = favoriteUrl;
		}
		Glide.with(SkbApp.getmContext()).asBitmap().load(icon_url).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				Drawable drawable = DrawableUtil.bitmap2drawable(resource);
				Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
				ivFavorite.setImageDrawable(tint_drawable);
			}
		});
	}

	/**
	 * Same write as changeFavoriteIcon but carries the given wstatus.
	 */
	private void changeWstatus(int wstatus, String id, boolean isFavorite) {
		activity.setSubmitData(id, null, isFavorite, wstatus);
	}

	/**
	 * Lets the handle below the material area act as both click target and drag bar. While the
	 * finger stays within clickLimitValue of the down point the touch is a click; past that, each
	 * move adds its vertical delta to the material height, held between 100 px and the 60% limit.
	 */
	private class StackViewTouchListener implements View.OnTouchListener {
		private View stackView;//被拖动的控件
		private boolean isClickState;//是否处于点击状态
		private float dY = 0;
		private float downY = 0;
		private int lastY = 0;
		private int clickLimitValue;//点击状态下的y轴允许移动距离

		StackViewTouchListener(View stackView, int clickLimitValue) {
			this.stackView = stackView;
			this.clickLimitValue = clickLimitValue;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The float value is compared with the click limit; the int value is used for pixel
			// deltas on the height.
			float Y = event.getRawY();
			int rawY = (int) event.getRawY();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isClickState = true;
					downY = Y;
					dY = stackView.getY() - event.getRawY();
					lastY = rawY;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// UP and CANCEL both fire a click when no drag happened, because onTouch
					// consumes the events that would otherwise trigger the view's own click.
					if (isClickState) {
						stackView.performClick();//调用点击的点击事件(如果不调用此方法，就算在stackView设置了点击事件，点击的时候也不会触发此事件
					}
					break;
				case MotionEvent.ACTION_MOVE:
					int off = rawY - lastY;
					// The branch also needs isClickState, so once a gesture turns into a drag it
					// stays one, even if the finger comes back near the down point.
					if (Math.abs(Y - downY) < clickLimitValue && isClickState) {
						isClickState = true;
					} else {
						isClickState = false;
						ViewGroup.LayoutParams layoutParams2 = fl_material_container.getLayoutParams();
						int ll_material_container_height = fl_material_container.getHeight();
						// From a 500 px height, a move of +30 px gives 530. On a 2000 px screen
						// anything above 1200 is held at 1200, and 80 is raised to 100.
						int newHeight = ll_material_container_height + off;


						if (newHeight < 100) {
							layoutParams2.height = 100;
						} else if (newHeight > screenHeightPercent6) {
							layoutParams2.height = screenHeightPercent6;
						} else {
							layoutParams2.height = newHeight;
						}
						fl_material_container.setLayoutParams(layoutParams2);
					}
					// lastY moves with every event, so off is the step since the previous event,
					// not since the finger went down.
					lastY = rawY;
					break;
				default:
					// Other actions return false and are not consumed. Returning true for
					// ACTION_DOWN is what keeps the following MOVE and UP events coming here.
					return false;
			}

			return true;
		}
	}

	/**
	 * Per-page click handler holding that page's holder, question and favourite state. The note
	 * text it passes on is the user's own note from initChildData.
	 */
	public class ChildPagerClick implements View.OnClickListener {
		private ChildViewHolder childViewHolder;
		private int wstatus;
		private boolean isFavorite;
		private ExerQuestionsBean exerQuestionsBean;
		private String noteContent;

		public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite,
		                       ExerQuestionsBean exerQuestionsBean, String noteContent) {
			this.childViewHolder = childViewHolder;
			this.wstatus = wstatus;
			this.isFavorite = isFavorite;
			this.exerQuestionsBean = exerQuestionsBean;
			this.noteContent = noteContent;
			List<String> multipleAnswerList = new ArrayList<>();
			// Appends one empty list per page to the fragment's shared list.
			multipleAnswerListOfList.add(multipleAnswerList);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.fl_favorite:
					// The favourite flag is toggled on this instance's own copy and then written
					// through the activity; it is not re-read from the submit data afterwards.
					isFavorite = !isFavorite;
					refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
					changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
					break;
				case R.id.tv_look_video:
					// Both video links open the same player screen with a new User_course_vod
					// unit; this one plays the question video q_v, the other the answer video a_v.
					startActivity(new Intent(activity, ExerVideoActivity.class)
							.putExtra("unit", new User_course_vod())
							.putExtra("url", exerQuestionsBean.q_v));
					break;
				case R.id.iv_question:
					openErrorCorrectionActivity(exerQuestionsBean.id);
					break;
				case R.id.tv_look_video2:
					startActivity(new Intent(activity, ExerVideoActivity.class)
							.putExtra("unit", new User_course_vod())
							.putExtra("url", exerQuestionsBean.a_v));
					break;
				case R.id.iv_write_note:
					openWriteNoteActivity(exerQuestionsBean.id, noteContent);
					break;

			}
		}
	}

	/**
	 * Passes only the tapped image's url to the preview screen; the full url list and position are
	 * not forwarded.
	 */
	private class ImageClickListener implements DraweeTextView.ImageClickListener {
		@Override
		public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {
			//发送imageUrl到放大页面
			Intent intent = new Intent(activity, BigImagePreviewActivity.class);
			intent.putExtra("imageUrl", imageUrl);
			startActivity(intent);
		}
	}

	/**
	 * One TextView per knowledge-point name, styled with fontsize 24, gray1 text and tag_bg
	 * background.
	 */
	public class PointLabelAdapter extends TagAdapter<String> {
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
	 * View references for one child page, filled by genChildView. Each page's holder is kept in
	 * childViewHolderList and captured by that page's ChildPagerClick.
	 */
	class ChildViewHolder {
		TextView tvLookVideo;
		TextView tvLookVideo2;
		FrameLayout fragmentEoExercise;
		LinearLayout llQvContainer;
		TextView tvGroup;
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
	 * Key "t" shows the text of the option keyed "t"; the loop does not stop, so the last such
	 * option wins. "f" shows a fixed label, and "?" shows the unanswered label whatever
	 * answerStatusCode is. Any other value has its commas replaced, so "A,C" becomes "A、C".
	 */
	public void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer,
	                              ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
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
				tvYourAnswer.setText("未作答");
			}
		} else {
			tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
		}
	}

	/**
	 * Makes the page read-only by disabling every option row, fills in the user's answer and shows
	 * the analysis and notes. It then marks each correct option with its correct icon and, only
	 * when result is 0, redraws the user's choices. Correct marks come first so that the user's
	 * marks overwrite them where they overlap.
	 */
	public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder,
	                      ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
		setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean, answerStatusCode);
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
		if (exerQuestionsBean != null) {
			if ("multiple".equals(exerQuestionsBean.t)) {
				// A multiple-choice answer "A,C" splits into "A" and "C", and each gets its
				// correct icon.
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
				// A single answer is compared whole, so only one row gets the correct icon.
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

			// With correct "A,C" and user "A,B" on a multiple-choice question: A gets the
			// correct-and-chosen icon, B the wrong icon, and C keeps its correct icon. On a single
			// question with correct C and user B, C is correct and B wrong.
			if (result == 0) {//错
				if ("multiple".equals(exerQuestionsBean.t)) {
					String[] split = exerQuestionsBean.a.a.split(",");
					// The user's choices are taken from the saved answer of this question, split
					// at the commas.
					List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));
					// A "?" answer splits into ["?"], which matches no case, so no choice is
					// redrawn.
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
					// "?" matches no case here either, so an unanswered single question shows only
					// the correct option.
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
}
