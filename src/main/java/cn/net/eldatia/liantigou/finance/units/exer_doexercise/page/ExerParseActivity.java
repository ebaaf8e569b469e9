/*
 * Shows the explanation pages for a group of already-answered questions, opened with extras that
 * carry the group, the unit data and the user's submit data. initData reads those extras and style
 * values, and doBusiness turns each question into a JSON entry. Questions that share a non-empty
 * "qd" are grouped on one page, and the pages are handed as JSON strings to
 * ExerciseParsePagerAdapter. The "next" button moves first through the child questions of the
 * current page and then through pages. Favourite and review marks changed through setSubmitData
 * are written to a Pdu.dp path as they happen and sent together in one "submit" request from
 * finish.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerciseParsePagerAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;
import cn.net.eldatia.liantigou.finance.widgets.PullToRefreshViewPager;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The parse of a group's questions (type 0) or of its wrong ones (type 1): each with its answer,
 * the user's answer and the explanation, in the order of the answer sheet, starting at "position".
 * A favourite or review mark changed here is sent to the server when the page is left.
 */
public class ExerParseActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.pull_refresh_viewpager)
    PullToRefreshViewPager mPullToRefreshViewPager;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.activity_exer_parse)
    FrameLayout activityExerParse;

    /** Which question of its page the first page shown starts at; -1 for none. */
    public int qd_position = -1;
    public int screenHeight;
    public int screentWidth;
    /**
     * Font sizes taken from the app style for the nominal sizes 24, 28, 30 and 32. The two
     * "dynamic" fields start equal to sp28 and sp30.
     */
    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;
    public int sp28dynamic;
    public int sp30dynamic;
    /**
     * Icon addresses resolved once from the app style by name.
     */
    public String favoriteActiveUrl;
    public String favoriteUrl;
    public String questionUrl;
    public String writenoteUrl;
    /**
     * The "correction" string of the unit data, kept as it stands.
     */
    public String correctionData;
    public boolean isParsePermissions;
    public ExerCommonBean exerCommonBean;

    /**
     * 1 gives the title "错题解析"; any other value gives "全部解析".
     */
    private int type;
    /**
     * Index into group.questionList of the question to open first; doBusiness maps it to a page
     * and a child index.
     */
    private int position;
    private int groupSize;
    private ExerGroupBean group;
    /**
     * Parsed "pb_unitData". Its "data" object supplies "common", "pages", "note", "material",
     * "parseman" and "correction".
     */
    private JSONObject unitData;
    /**
     * Pdu.dp key under which the submit data is read at start and rewritten on each mark change.
     * When it is empty, nothing is stored.
     */
    private String curSubmitDataNotePath;
    /**
     * Per question id, the object holding "answer", "favorite" and "wstatus". It is never null
     * after initData.
     */
    private JSONObject submitData;
    /**
     * Ids whose marks were changed on this page; finish sends only these.
     */
    private final Set<String> changed = new HashSet<>();
    /**
     * One JSON string per pager page, each holding a "uiList" array and, for material questions, a
     * "qdInfo".
     */
    private final List<String> uiData = new ArrayList<>();
    private ExerciseParsePagerAdapter pagerAdapter;
    /**
     * Index of the shown pager page. It is set by doBusiness, then by every page change.
     */
    private int curPagePos;

    @Override
    public void initData(Bundle extras) {
        type = extras.getInt("type");
        position = extras.getInt("position");
        groupSize = extras.getInt("group_size");
        group = JsonUtil.toJSONObject(extras.getString("parseList"), ExerGroupBean.class);
        unitData = JsonUtil.toJSONObject(extras.getString("pb_unitData"));
        curSubmitDataNotePath = extras.getString("curSubmitDataNotePath");
        // The copy stored at the note path wins over the "curSubmitDataNoteValue" extra, so marks
        // made earlier on the same path are not lost.
        String kept = TextUtils.isEmpty(curSubmitDataNotePath) ? "" : Pdu.dp.get(curSubmitDataNotePath);
        submitData = JsonUtil.toJSONObject(TextUtils.isEmpty(kept) ? extras.getString("curSubmitDataNoteValue") : kept);
        // An absent or unparseable value leaves an empty object, so later lookups by id only
        // return null entries.
        if (submitData == null) {
            submitData = new JSONObject();
        }
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        // The dynamic sizes start at the fixed ones and are separate fields so they can be changed
        // apart from sp28 and sp30.
        sp28dynamic = sp28;
        sp30dynamic = sp30;
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        JSONObject data = unitData.getJSONObject("data");
        exerCommonBean = JsonUtil.toJSONObject(data.getJSONObject("common"), ExerCommonBean.class);
        correctionData = data.getString("correction");
        // The parse qualification of "common" decides, through
        // ExerDoexerciseActivity.hasQualification, whether the explanations may be shown.
        isParsePermissions = ExerDoexerciseActivity.hasQualification(exerCommonBean.parse.qualification);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_parse;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityExerParse.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setText(type == 1 ? "错题解析" : "全部解析");
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setText("完成");
        tvTopbarRight.setTextColor(Style.themeA1);
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(sp32);
        // Keeps curPagePos and the button text in step with swipes as well as with button taps.
        mPullToRefreshViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPagePos = position;
                refreshButton();
            }
        });
    }

    @Override
    public void doBusiness() {
        JSONObject data = unitData.getJSONObject("data");
        JSONObject pages = data.getJSONObject("pages").getJSONObject("doexercise");
        // A unit without "note" or "material" gets an empty object, so the lookups below return
        // null instead of failing.
        JSONObject notes = data.getJSONObject("note") == null ? new JSONObject() : data.getJSONObject("note");
        JSONObject material = data.getJSONObject("material") == null ? new JSONObject() : data.getJSONObject("material");
        JSONObject page = null;
        String lastQd = "";
        // Walks the questions in answer-sheet order, with questionListInfo read at the same index.
        // A new page is flushed to uiData only when the next one starts, and the last page is
        // flushed after the loop.
        for (int i = 0; i < group.questionList.size(); i++) {
            // Serialising and reparsing turns the list element into a JSONObject that can be
            // placed inside the entry.
            JSONObject question = JSON.parseObject(JSON.toJSONString(group.questionList.get(i)));
            ExerGroupBean.QuestionBean info = group.questionListInfo.get(i);
            JSONObject child = new JSONObject();
            child.put("cur_question_index", info.groupQuestionIndex);
            child.put("group_size", groupSize);
            child.put("answerStatusCode", info.answerStatusCode);
            child.put("group_title", group.groupTitle);
            // The type label is looked up in the page config's "types" by the question's "t" code.
            child.put("question_type", pages.getJSONObject("types").getString(question.getString("t")));
            child.put("question", question);
            child.put("doexercise", pages);
            child.put("parseman", data.getJSONObject("parseman"));
            JSONObject note = notes.getJSONObject(question.getString("id"));
            // A question without a note gets an empty default with no own note, no others and no
            // more to load.
            child.put("note", note == null ? JSON.parseObject("{\"self\":{},\"other\":[],\"more\":false}") : note);
            JSONObject entry = new JSONObject();
            entry.put("type", 3);
            entry.put("data", child);
            String qd = question.getString("qd");
            // A non-empty qd equal to the previous one joins the open page. page is not null here,
            // because lastQd is only non-empty after an earlier pass created a page. For example,
            // qd values "m","m","","" give three pages: the first two questions together, then one
            // page for each of the others, because an empty qd never joins.
            if (!TextUtils.isEmpty(qd) && qd.equals(lastQd)) {
                page.getJSONArray("uiList").add(entry);
            } else {
                // The previous page is complete once a different material or a stand-alone
                // question begins.
                if (page != null) {
                    uiData.add(page.toJSONString());
                }
                page = new JSONObject();
                page.put("uiList", new JSONArray());
                page.getJSONArray("uiList").add(entry);
                // Only material pages get the material's array as "qdInfo"; a qd missing from
                // material puts null.
                if (!TextUtils.isEmpty(qd)) {
                    page.put("qdInfo", material.getJSONArray(qd));
                }
            }
            // The start page's index is the count of pages already flushed. In the example above,
            // position 1 gives page 0 and child 1, while position 2 gives page 1 and child 0.
            if (i == position) {
                curPagePos = uiData.size();
                qd_position = page.getJSONArray("uiList").size() - 1;
            }
            // A null qd is stored as "", so it compares as "no material".
            lastQd = qd == null ? "" : qd;
        }
        // Without this flush the last page would be lost; an empty question list adds no page.
        if (page != null) {
            uiData.add(page.toJSONString());
        }
        // When position matched no question, qd_position stays -1 and the adapter gets child 0,
        // while curPagePos keeps its default of 0.
        pagerAdapter = new ExerciseParsePagerAdapter(getSupportFragmentManager(), uiData, Math.max(qd_position, 0));
        mPullToRefreshViewPager.setAdapter(pagerAdapter);
        // Jumps to the start page without animation before the loading cover is removed.
        mPullToRefreshViewPager.setCurrentItem(curPagePos, false);
        flLoading.setVisibility(View.GONE);
        refreshButton();
    }

    private void refreshButton() {
        // With 3 pages, pages 0 and 1 say "下一题" and page 2 says "返回".
        btnNext.setText(curPagePos < uiData.size() - 1 ? "下一题" : "返回");
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
            case R.id.ll_topbar_right:
                // Both top-bar buttons leave through finish, so changed marks are sent either way.
                finish();
                break;
            case R.id.btn_next:
                // The page's child count comes from its uiData string, and that count limits how
                // far the child pager can advance.
                Fragment fragment = pagerAdapter.getItem(curPagePos);
                int children = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList").size();
                // Inside a material page the button first steps through its questions. Only at the
                // last child does it move to the next pager page, and from the last page it
                // finishes.
                if (fragment instanceof ExerParseDoexerciseParentFragment && ((ExerParseDoexerciseParentFragment) fragment).curChildPagerPos < children - 1) {
                    ExerParseDoexerciseParentFragment parent = (ExerParseDoexerciseParentFragment) fragment;
                    parent.vpChildContent.setCurrentItem(parent.curChildPagerPos + 1);
                } else if (curPagePos < uiData.size() - 1) {
                    mPullToRefreshViewPager.setCurrentItem(curPagePos + 1);
                } else {
                    finish();
                }
                break;
        }
    }

    public String getSubmitData(String qid) {
        JSONObject submit = submitData.getJSONObject(qid);
        // A question with no entry yields "{}", so callers can always parse the result.
        return submit == null ? "{}" : submit.toJSONString();
    }

    /** As on the exercise page: the answer stays, the favourite and a review status (not 0) change. */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        // An existing entry is updated in place, so keys not set here survive.
        JSONObject submit = submitData.getJSONObject(qid) == null ? new JSONObject() : submitData.getJSONObject(qid);
        if (answer != null) {
            submit.put("answer", answer);
        }
        submit.put("favorite", favorite);
        // A wstatus of 0 leaves any earlier review status untouched.
        if (wstatus != 0) {
            submit.put("wstatus", wstatus);
        }
        submitData.put(qid, submit);
        // The id is recorded even when nothing actually differs, so it will be resent on leaving.
        changed.add(qid);
        // The whole submit object is rewritten at the note path on every change.
        if (!TextUtils.isEmpty(curSubmitDataNotePath)) {
            Pdu.dp.set(curSubmitDataNotePath, submitData.toJSONString());
        }
    }

    /** A note written here (request 7, result 8) shows under its question. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the note editor's request code 7 with result code 8 and extras is handled; other
        // results are ignored.
        if (requestCode == 7 && resultCode == 8 && data != null) {
            JSONObject notes = unitData.getJSONObject("data").getJSONObject("note");
            // Creating "note" inside unitData keeps later results for other questions in the same
            // object.
            if (notes == null) {
                notes = new JSONObject();
                unitData.getJSONObject("data").put("note", notes);
            }
            String qid = data.getStringExtra("qId");
            JSONObject note = notes.getJSONObject(qid);
            if (note == null) {
                // A new note starts with no others and no more to load, and gets its own note set
                // just below.
                note = JSON.parseObject("{\"other\":[],\"more\":false}");
                notes.put(qid, note);
            }
            note.put("self", JsonUtil.toJSONObject(data.getStringExtra("self")));
            // The pages are stored as strings, so each one is parsed, the matching question's note
            // is replaced, and the page is serialised back.
            for (int i = 0; i < uiData.size(); i++) {
                JSONObject page = JsonUtil.toJSONObject(uiData.get(i));
                for (Object entry : page.getJSONArray("uiList")) {
                    JSONObject child = ((JSONObject) entry).getJSONObject("data");
                    if (qid.equals(child.getJSONObject("question").getString("id"))) {
                        child.put("note", note);
                    }
                }
                uiData.set(i, page.toJSONString());
            }
            // The adapter is given the rebuilt list with the same start child index it got at
            // first.
            pagerAdapter.setuiDataList(uiData, true, Math.max(qd_position, 0));
        }
    }

    /** The marks changed here (not the answers, which were sent with the exercise) go to the server. */
    @Override
    public void finish() {
        // Nothing is sent when no mark changed.
        if (!changed.isEmpty()) {
            JSONObject marks = new JSONObject();
            for (String qid : changed) {
                JSONObject mark = JSON.parseObject(getSubmitData(qid));
                // Answers are stripped, so only favourite, wstatus and any other stored keys go
                // out.
                mark.remove("answer");
                marks.put(qid, mark);
            }
            // The set is cleared before the request, so a second call to finish sends nothing
            // again.
            changed.clear();
            JSONObject param = new JSONObject();
            param.put("data", marks);
            // The request goes to this unit's "submit" with the marks under "data". Neither the
            // response nor an error is acted on.
            new Api(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
                @Override
                public void onResponse(String result, boolean dpIsUpdated) {
                }

                @Override
                public void onError(String msg) {
                }
            }).request();
        }
        super.finish();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }
}
