/*
 * Shows a scored exam. initData reads the paper, the server's result and the sent answers from
 * extras, and onConstructUnitData rebuilds the same pages with ExamDoActivity.pages. This time
 * result.answers is passed in, so each question carries its right or wrong status. It then sets up
 * the pager and an answer sheet with the section scores from result.groups. Sheet taps and each
 * section's wrong-question link move the pager through goTo, and the bottom button steps through
 * child pages and pages and finally closes. A note returned from another screen is merged into
 * paper.note, and all pages are rebuilt.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.adapter.ExamAnswerAdapter;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.adapter.page.ExamParsePagerAdapter;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The exam's result and parse: the score the server gave, the answer sheet with each section's
 * score (a question opens its parse, a section's wrong-question link its first wrong question), and
 * the paper's pages with the right answer, the user's and the explanation.
 */
public class ExamParseActivity extends BaseActivity {
    public int curPagePos;
    public int nextType;
    public int screenHeight;
    public int screentWidth;
    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;
    public String favoriteActiveUrl;
    public String favoriteUrl;
    public String questionUrl;
    public String writenoteUrl;
    /**
     * The unit's "correction" text, read in onConstructUnitData.
     */
    public String correctionData;
    /**
     * Read from paper.parse.qualification; when that is missing, null is passed to
     * hasQualification.
     */
    public boolean isParsePermissions;
    public List<String> uiData = new ArrayList<>();
    public Button btnNext;

    private JSONObject paper;
    private JSONObject pageData;
    /**
     * The server's d from submit: score, total, answers by question id and groups.
     */
    private JSONObject result;
    /**
     * The answers map sent by ExamDoActivity; setSubmitData adds favourite and wstatus changes to
     * it.
     */
    private JSONObject submitData;
    private final List<ExerGroupBean> questionsData = new ArrayList<>();
    private ViewPager vpContent;
    private View llSheet;
    private EasyRecyclerView ervSheet;
    private ExamParsePagerAdapter pagerAdapter;

    @Override
    public void initData(Bundle extras) {
        // All three extras are JSON strings put by ExamDoActivity.submit.
        paper = JsonUtil.toJSONObject(extras.getString("paper"));
        result = JsonUtil.toJSONObject(extras.getString("result"));
        submitData = JsonUtil.toJSONObject(extras.getString("submitData"));
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        JSONArray qualification = JsonUtil.toJSONArray(JsonUtil.getJsonData(paper, "parse.qualification"));
        isParsePermissions = ExerDoexerciseActivity.hasQualification(qualification == null ? null : qualification.toJavaList(String.class));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_parse;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        TextView tvTopbarTitle = findViewById(R.id.tv_topbar_title);
        TextView tvTopbarRight = findViewById(R.id.tv_topbar_right);
        TextView tvScore = findViewById(R.id.tv_score);
        vpContent = findViewById(R.id.vp_content);
        btnNext = findViewById(R.id.btn_next);
        llSheet = findViewById(R.id.ll_sheet);
        ervSheet = findViewById(R.id.erv_sheet);
        findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        llSheet.setBackgroundColor(Style.white1);
        tvTopbarTitle.setText(paper.getString("name"));
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setText("答题卡");
        tvTopbarRight.setTextColor(Style.themeA1);
        tvTopbarRight.setTextSize(sp32);
        // E.g. a score of 86 out of 100 shows "得分 86 / 100".
        tvScore.setText("得分 " + result.getString("score") + " / " + result.getString("total"));
        tvScore.setTextColor(Style.themeA1);
        tvScore.setTextSize(SkbApp.style.fontsize(40, false));
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(sp32);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (android.widget.ImageView) findViewById(R.id.iv_topbar_left));
        ervSheet.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(this));
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_topbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows or hides the sheet; its adapter is built once in onConstructUnitData.
                llSheet.setVisibility(llSheet.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPagePos = position;
                refreshButton();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        pageData = JsonUtil.toJSONObject(curUnitData).getJSONObject("data");
        correctionData = pageData.getString("correction");
        // questionsData is still empty here, which pages() needs because it appends.
        uiData.addAll(ExamDoActivity.pages(paper, pageData, questionsData, result.getJSONObject("answers")));
        pagerAdapter = new ExamParsePagerAdapter(getSupportFragmentManager(), uiData);
        vpContent.setAdapter(pagerAdapter);
        refreshButton();
        // The groups are read as strings and passed to the sheet adapter with questionsData.
        List<String> scores = result.getJSONArray("groups").toJavaList(String.class);
        ExamAnswerAdapter sheet = new ExamAnswerAdapter(this, scores, "parse");
        sheet.setGridItemOnClickListener(new ExamAnswerViewHolder.GridItemOnClickListener() {
            @Override
            public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition) {
                goTo(questionsData.get(groupPosition).questionList.get(position).id);
            }
        });
        sheet.setWrongParseOnClickListener(new ExamAnswerViewHolder.WrongParseOnClickListener() {
            @Override
            public void wrongParseOnClick(int groupPosition) {
                // Finds the first question whose status is not 1, whether wrong (2) or not
                // answered (0); if all are right, nothing happens.
                ExerGroupBean group = questionsData.get(groupPosition);
                for (int i = 0; i < group.questionListInfo.size(); i++) {
                    if (group.questionListInfo.get(i).answerStatusCode != 1) {
                        goTo(group.questionList.get(i).id);
                        return;
                    }
                }
            }
        });
        ervSheet.setAdapter(sheet);
        sheet.addAll(questionsData);
    }

    /** Leaves the sheet for the page of a question, at that question. */
    private void goTo(String qid) {
        // The sheet is hidden before the search, even when the id is not found.
        llSheet.setVisibility(View.GONE);
        for (int i = 0; i < uiData.size(); i++) {
            JSONArray uiList = JsonUtil.toJSONObject(uiData.get(i)).getJSONArray("uiList");
            for (int j = 0; j < uiList.size(); j++) {
                if (qid.equals(JsonUtil.getJsonData(uiList.getJSONObject(j), "data.question.id"))) {
                    vpContent.setCurrentItem(i, false);
                    Fragment fragment = pagerAdapter.getItem(i);
                    if (fragment instanceof ExamParseParentFragmentExer && ((ExamParseParentFragmentExer) fragment).vpChildContent != null) {
                        ((ExamParseParentFragmentExer) fragment).vpChildContent.setCurrentItem(j, false);
                    }
                    return;
                }
            }
        }
    }

    private void refreshButton() {
        // Depends only on the page index: "返回" on the last page, "下一题" on the others.
        btnNext.setText(curPagePos < uiData.size() - 1 ? "下一题" : "返回");
        nextType = 3;
    }

    private void onNext() {
        // The child count comes from the page's uiList rather than the fragment, so it is known
        // before the child pager is set up.
        Fragment fragment = pagerAdapter.getItem(curPagePos);
        int children = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList").size();
        if (fragment instanceof ExamParseParentFragmentExer && ((ExamParseParentFragmentExer) fragment).curChildPagerPos < children - 1) {
            ExamParseParentFragmentExer parent = (ExamParseParentFragmentExer) fragment;
            parent.vpChildContent.setCurrentItem(parent.curChildPagerPos + 1);
        } else if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            finish();
        }
    }

    /**
     * "返回" only on a page's last child when no page follows (nextDataType 0).
     */
    public String nextType2Or3(int nextDataType, int childPos, JSONArray uiList, String childIndex, String childSize) {
        nextType = 3;
        return childPos < uiList.size() - 1 || nextDataType != 0 ? "下一题" : "返回";
    }

    public String lastQ2CalBtnText(String qid, int nextDataType) {
        return nextDataType == 0 ? "返回" : "下一题";
    }

    /** What the server made of the user's answer to a question, {a, r: 1 right or 0 wrong}; null if not answered. */
    public JSONObject getParseAnswer(String qid) {
        // Null for a question that was not answered.
        return result.getJSONObject("answers").getJSONObject(qid);
    }

    /**
     * "{}" for an id that has no entry.
     */
    public String getSubmitData(String qid) {
        JSONObject submit = submitData.getJSONObject(qid);
        return submit == null ? "{}" : submit.toJSONString();
    }

    /** A favourite or review mark changed on the parse is kept with the paper's answers. */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        // A null answer keeps the old one, and a wstatus of 0 keeps any earlier wstatus.
        JSONObject submit = submitData.getJSONObject(qid) == null ? new JSONObject() : submitData.getJSONObject(qid);
        if (answer != null) {
            submit.put("answer", answer);
        }
        submit.put("favorite", favorite);
        if (wstatus != 0) {
            submit.put("wstatus", wstatus);
        }
        submitData.put(qid, submit);
    }

    /** A note written on a question (request 7, result 8) shows under it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 7 with result 8 carries the question id (qId) and the user's note (self).
        if (requestCode == 7 && resultCode == 8 && data != null) {
            JSONObject notes = paper.getJSONObject("note");
            if (notes == null) {
                notes = new JSONObject();
                paper.put("note", notes);
            }
            JSONObject note = notes.getJSONObject(data.getStringExtra("qId"));
            if (note == null) {
                // A question with no notes gets an empty one before the user's own note is set.
                note = JSONObject.parseObject("{\"other\":[],\"more\":false}");
                notes.put(data.getStringExtra("qId"), note);
            }
            note.put("self", JsonUtil.toJSONObject(data.getStringExtra("self")));
            // Both lists are cleared because pages() appends; the rebuilt question pages carry the
            // new note, and the adapter gets the refilled list.
            uiData.clear();
            questionsData.clear();
            uiData.addAll(ExamDoActivity.pages(paper, pageData, questionsData, result.getJSONObject("answers")));
            pagerAdapter.setuiDataList(uiData, true);
        }
    }

    @Override
    public void reload(String options) {

    }
}
