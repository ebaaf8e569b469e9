/*
 * Runs a timed exam. onConstructUnitData fetches the paper with get_paper, and pages() flattens
 * its sections into JSON page strings in uiData and section groups in questionsData, which feed
 * the ViewPager and the answer sheet. Page changes and the bottom button keep curPagePos and
 * nextType in step through refreshButton and onNext; these step through a question page's child
 * pages before moving to the next page. Answers and favourite marks are kept in submitData, keyed
 * by question id, through the public getSubmitData, setSubmitData and deleteSubmitDataById. submit
 * sends submitData, guarded by the submitted flag, and on success hands everything to
 * ExamParseActivity and closes.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.pdu.widget.Confirm;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.adapter.ExamAnswerAdapter;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.adapter.page.ExamDoPagerAdapter;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Taking an exam (qv_no): the paper comes from the server (get_paper); each section is a cover page
 * (type 2) and its questions (type 3, one page each or one for the questions of one material). The
 * answers are kept by question and sent with "submit" when the user hands the paper in from the
 * answer sheet, after the last question, or when the time runs out; the server's result opens the
 * parse.
 */
public class ExamDoActivity extends BaseActivity {
    /**
     * Index into uiData of the page on screen; onPageSelected sets it and refreshButton, onNext
     * and currentQuestions read it.
     */
    public int curPagePos;
    /** What the bottom button does: 1 takes a multiple choice, 3 goes on. */
    public int nextType;
    public int screenHeight;
    public int screentWidth;
    /**
     * Text sizes are resolved once in initData from the app style, for design sizes 24 to 32.
     */
    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;
    public String favoriteActiveUrl;
    public String favoriteUrl;
    /**
     * One JSON string per pager page, {uiList: [{type, data}, ...], qdInfo?}; type 2 is a section
     * cover and type 3 a question, and the adapter is built on this same list.
     */
    public List<String> uiData = new ArrayList<>();
    /**
     * One group per paper section, in section order, filled by pages(); the answer sheet and
     * isLastQuestion read it.
     */
    public List<ExerGroupBean> questionsData = new ArrayList<>();
    public Button btnNext;
    public ViewPager vpContent;

    private String qvNo;
    private TextView tvTopbarTitle;
    private View llSheet;
    private EasyRecyclerView ervSheet;
    private ExamDoPagerAdapter pagerAdapter;
    /**
     * The unit's "data" object; its doexam part supplies question type names, the confirm dialog
     * and the timeout text.
     */
    private JSONObject pageData;
    private JSONObject paper;
    /**
     * Question id to {favorite, answer?}; buildPages puts an entry for every question, so a
     * missing "answer" key is what marks a question unanswered.
     */
    private final JSONObject submitData = new JSONObject();
    private CountDownTimer timer;
    /**
     * Set while a hand-in is in flight or done, so the timer and the buttons cannot send the paper
     * twice; a failed request clears it.
     */
    private boolean submitted;

    @Override
    public void initData(Bundle extras) {
        // The exam id sent with both get_paper and submit.
        qvNo = extras.getString("qv_no");
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_do;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = findViewById(R.id.tv_topbar_title);
        TextView tvTopbarRight = findViewById(R.id.tv_topbar_right);
        vpContent = findViewById(R.id.vp_content);
        btnNext = findViewById(R.id.btn_next);
        llSheet = findViewById(R.id.ll_sheet);
        ervSheet = findViewById(R.id.erv_sheet);
        Button btnSubmit = findViewById(R.id.btn_submit);
        findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        llSheet.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setText("答题卡");
        tvTopbarRight.setTextColor(Style.themeA1);
        tvTopbarRight.setTextSize(sp32);
        for (Button button : new Button[]{btnNext, btnSubmit}) {
            button.setBackgroundColor(Style.themeA1);
            button.setTextColor(Style.white1);
            button.setTextSize(sp32);
        }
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
                // Toggles the sheet; a new sheet adapter is built each time it opens.
                showSheet(llSheet.getVisibility() != View.VISIBLE);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubmit();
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
                // curPagePos has to be updated before refreshButton, which reads it.
                curPagePos = position;
                refreshButton();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /** The page texts are the unit's (u.exam_doexam); the paper is asked for. */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        pageData = JsonUtil.toJSONObject(curUnitData).getJSONObject("data");
        JSONObject param = new JSONObject();
        param.put("qv_no", qvNo);
        loading.start();
        // A failed call (rt.s false or an error) shows the message and closes the activity, since
        // there is no paper to take.
        new Api(unit.unitKey, "get_paper", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                if (!rt.getBooleanValue("s")) {
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                    finish();
                    return;
                }
                paper = rt.getJSONObject("d").getJSONObject("paper");
                // Pages are built before the adapter is created, so the adapter's list already
                // holds every page.
                buildPages();
                pagerAdapter = new ExamDoPagerAdapter(getSupportFragmentManager(), uiData);
                vpContent.setAdapter(pagerAdapter);
                // onPageSelected does not fire for the first page, so the button text for page 0
                // (a section cover when there are sections) is set here.
                refreshButton();
                // The paper's time is in minutes; e.g. 90 gives 90 * 60 * 1000 = 5,400,000 ms.
                startTimer(paper.getIntValue("time") * 60 * 1000L);
            }

            @Override
            public void onError(String msg) {
                loading.finish();
                Alert.open(msg);
                finish();
            }
        }, this).request();
    }

    /** Pages of the paper; the same pages, with what the user did, make the parse (ExamParseActivity). */
    static List<String> pages(JSONObject paper, JSONObject pageData, List<ExerGroupBean> groupsOut, JSONObject answers) {
        // Shared with ExamDoActivity's parse. Each section adds a cover page, then question pages;
        // consecutive questions with the same non-empty qd share one page, which carries that
        // material from paper.material as qdInfo. Groups are appended to groupsOut, so callers
        // pass an empty list. With answers null every status is 0.
        List<String> pages = new ArrayList<>();
        JSONArray sections = paper.getJSONArray("sections");
        JSONObject material = paper.getJSONObject("material") == null ? new JSONObject() : paper.getJSONObject("material");
        JSONObject doexam = pageData.getJSONObject("doexam");
        // Count of questions in earlier sections; e.g. sections of 10 and 5 questions give 0, then
        // 10.
        int start = 0;
        for (int g = 0; g < sections.size(); g++) {
            JSONObject section = sections.getJSONObject(g);
            JSONArray questions = section.getJSONArray("questions");
            ExerGroupBean group = new ExerGroupBean();
            group.groupTitle = section.getString("title");
            group.questionList = new ArrayList<>();
            group.questionListInfo = new ArrayList<>();
            groupsOut.add(group);
            JSONObject cover = new JSONObject();
            cover.put("title", group.groupTitle);
            // E.g. 20 questions worth 2 points give "共20题，每题2分".
            cover.put("subtitle", "共" + questions.size() + "题，每题" + section.getString("score") + "分");
            pages.add(page(2, cover, null).toJSONString());
            JSONObject page = null;
            // Reset for each section, together with page, so a material never spans two sections'
            // pages.
            String lastQd = "";
            for (int i = 0; i < questions.size(); i++) {
                JSONObject question = questions.getJSONObject(i);
                String id = question.getString("id");
                group.questionList.add(JsonUtil.toJSONObject(question, ExerQuestionsBean.class));
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.groupQuestionIndex = i;
                info.startIndex = start;
                JSONObject answer = answers == null ? null : answers.getJSONObject(id);
                // Status 0 means not answered, 1 right (r == 1) and 2 anything else; e.g. {r: 0}
                // gives 2.
                info.answerStatusCode = answer == null ? 0 : answer.getIntValue("r") == 1 ? 1 : 2;
                group.questionListInfo.add(info);
                JSONObject child = new JSONObject();
                child.put("cur_group_index", g);
                child.put("cur_question_index", i);
                // Both sizes are the section's question count.
                child.put("max_size", questions.size());
                child.put("group_size", questions.size());
                child.put("group_title", group.groupTitle);
                // The type's display name comes from doexam.types, keyed by the question's t.
                child.put("question_type", doexam.getJSONObject("types").getString(question.getString("t")));
                child.put("question", question);
                child.put("answerStatusCode", info.answerStatusCode);
                child.put("favorite", question.getBooleanValue("favorite"));
                child.put("doexam", doexam);
                child.put("parseman", pageData.getJSONObject("parseman"));
                JSONObject note = paper.getJSONObject("note") == null ? null : paper.getJSONObject("note").getJSONObject(id);
                // A question with no note gets an empty note: no self note, no others, no more.
                child.put("note", note != null ? note : JSONObject.parseObject("{\"self\":{},\"other\":[],\"more\":false}"));
                JSONObject entry = new JSONObject();
                entry.put("type", 3);
                entry.put("data", child);
                String qd = question.getString("qd");
                // E.g. qd values "m1", "m1", "", "m2" give pages [q1, q2], [q3], [q4]. page is
                // never null here, because a matching non-empty lastQd means an earlier question
                // of this section opened a page.
                if (!TextUtils.isEmpty(qd) && qd.equals(lastQd)) {
                    page.getJSONArray("uiList").add(entry);
                } else {
                    if (page != null) {
                        pages.add(page.toJSONString());
                    }
                    page = page(3, child, TextUtils.isEmpty(qd) ? null : material.getJSONArray(qd));
                }
                // A null qd is stored as "", which the check above never matches, so the next
                // question starts a new page.
                lastQd = qd == null ? "" : qd;
            }
            // Flushes the section's last open question page.
            if (page != null) {
                pages.add(page.toJSONString());
            }
            start += questions.size();
        }
        return pages;
    }

    /**
     * A page holding a single entry; qdInfo is added only for material questions.
     */
    private static JSONObject page(int type, JSONObject data, JSONArray qdInfo) {
        JSONObject entry = new JSONObject();
        entry.put("type", type);
        entry.put("data", data);
        JSONObject page = new JSONObject();
        JSONArray uiList = new JSONArray();
        uiList.add(entry);
        page.put("uiList", uiList);
        if (qdInfo != null) {
            page.put("qdInfo", qdInfo);
        }
        return page;
    }

    private void buildPages() {
        // Every question is then seeded in submitData with its favourite flag and no answer, so
        // unanswered() starts at the full question count.
        uiData.addAll(pages(paper, pageData, questionsData, null));
        JSONArray sections = paper.getJSONArray("sections");
        for (int g = 0; g < sections.size(); g++) {
            JSONArray questions = sections.getJSONObject(g).getJSONArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                JSONObject mark = new JSONObject();
                mark.put("favorite", questions.getJSONObject(i).getBooleanValue("favorite"));
                submitData.put(questions.getJSONObject(i).getString("id"), mark);
            }
        }
    }

    /** The time left shows in the title; when it is up, the paper is handed in as it is. */
    private void startTimer(long millis) {
        // Ticks each second; e.g. 125,000 ms left shows "剩余 02:05". Minutes are not capped, so
        // more than 99 show three digits.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                long seconds = left / 1000;
                tvTopbarTitle.setText(String.format("剩余 %02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                tvTopbarTitle.setText("剩余 00:00");
                Alert.open(JsonUtil.getJsonData(pageData, "doexam.timeout"));
                // Hands in whatever is answered, without the unanswered-question confirm.
                submit(ExamDoActivity.this);
            }
        };
        timer.start();
    }

    private void showSheet(boolean show) {
        if (show) {
            ExamAnswerAdapter sheet = new ExamAnswerAdapter(this, null, "submit");
            sheet.setGridItemOnClickListener(new ExamAnswerViewHolder.GridItemOnClickListener() {
                @Override
                public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition) {
                    showSheet(false);
                    // position is the question's index inside the tapped section.
                    goTo(questionsData.get(groupPosition).questionList.get(position).id);
                }
            });
            ervSheet.setAdapter(sheet);
            sheet.addAll(questionsData);
        }
        llSheet.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the page of a question, at that question. */
    private void goTo(String qid) {
        // Searches every page's entries for the question id and jumps without animation; an
        // unknown id leaves the pager where it is.
        for (int i = 0; i < uiData.size(); i++) {
            JSONArray uiList = JsonUtil.toJSONObject(uiData.get(i)).getJSONArray("uiList");
            for (int j = 0; j < uiList.size(); j++) {
                if (qid.equals(JsonUtil.getJsonData(uiList.getJSONObject(j), "data.question.id"))) {
                    vpContent.setCurrentItem(i, false);
                    Fragment fragment = pagerAdapter.getItem(i);
                    // The child position is set only once the fragment's child pager exists.
                    if (fragment instanceof ExamDoParentFragmentExer && ((ExamDoParentFragmentExer) fragment).vpChildContent != null) {
                        ((ExamDoParentFragmentExer) fragment).setCurrent(j);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Type of a page's first entry, or 0 when there is no such page, so 0 also means "past the
     * last page".
     */
    private int pageType(int position) {
        if (position < 0 || position >= uiData.size()) {
            return 0;
        }
        return JsonUtil.toJSONObject(uiData.get(position)).getJSONArray("uiList").getJSONObject(0).getIntValue("type");
    }

    /**
     * Null before the paper loads and for pages that are not ExamDoParentFragmentExer, such as
     * covers.
     */
    private ExamDoParentFragmentExer currentQuestions() {
        Fragment fragment = pagerAdapter == null ? null : pagerAdapter.getItem(curPagePos);
        return fragment instanceof ExamDoParentFragmentExer ? (ExamDoParentFragmentExer) fragment : null;
    }

    private void refreshButton() {
        nextType = 3;
        if (pageType(curPagePos) == 2) {
            btnNext.setText("开始答题");
            return;
        }
        ExamDoParentFragmentExer fragment = currentQuestions();
        // With no question fragment the first entry of the page is used.
        int child = fragment == null ? 0 : fragment.curChildPagerPos;
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        JSONObject childData = uiList.getJSONObject(child);
        btnNext.setText(nextType2Or3(pageType(curPagePos + 1), child, uiList,
                JsonUtil.getJsonData(childData, "data.cur_question_index"), JsonUtil.getJsonData(childData, "data.max_size")));
    }

    /**
     * Checked in order: complete a multiple choice, move to the page's next child, move to the
     * next page, or hand in from the last child of the last page. On a cover the fragment is null,
     * so it moves to the next page.
     */
    private void onNext() {
        ExamDoParentFragmentExer fragment = currentQuestions();
        if (fragment != null && nextType == 1) {
            fragment.choose2complete();
        } else if (fragment != null && fragment.curChildPagerPos < fragment.curChildPagerTotal - 1) {
            fragment.vpChildContent.setCurrentItem(fragment.curChildPagerPos + 1);
        } else if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            confirmSubmit();
        }
    }

    /** The button's text for a question: the next one's, or, after the paper's last, the hand-in. */
    public String nextType2Or3(int nextDataType, int childPos, JSONArray uiList, String childIndex, String childSize) {
        nextType = 3;
        if (childPos < uiList.size() - 1) {
            return "下一题";
        }
        return lastQ2CalBtnText(JsonUtil.getJsonData(uiList.getJSONObject(childPos), "data.question.id"), nextDataType);
    }

    /**
     * "下一部分" when a section cover follows; "交卷" only when no page follows and qid is the last
     * question of the last section; otherwise "下一题".
     */
    public String lastQ2CalBtnText(String qid, int nextDataType) {
        if (nextDataType == 2) {
            return "下一部分";
        }
        return nextDataType == 0 && isLastQuestion(qid) ? "交卷" : "下一题";
    }

    private boolean isLastQuestion(String qid) {
        // Needs at least one section with a question, or get throws.
        ExerGroupBean last = questionsData.get(questionsData.size() - 1);
        return qid.equals(last.questionList.get(last.questionList.size() - 1).id);
    }

    /** {answer: {a, r, g, s}, favorite} of a question. */
    public String getSubmitData(String qid) {
        // "{}" for an id that has no entry.
        JSONObject submit = submitData.getJSONObject(qid);
        return submit == null ? "{}" : submit.toJSONString();
    }

    /**
     * A null answer keeps any earlier answer, the favourite flag is always overwritten, and
     * wstatus is not stored here.
     */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        JSONObject submit = submitData.getJSONObject(qid) == null ? new JSONObject() : submitData.getJSONObject(qid);
        if (answer != null) {
            submit.put("answer", answer);
        }
        submit.put("favorite", favorite);
        submitData.put(qid, submit);
    }

    /** A question's answer taken back: it counts as not answered. */
    public void deleteSubmitDataById(String qid) {
        // The favourite mark stays, while removing "answer" makes unanswered() count the question
        // again.
        JSONObject submit = submitData.getJSONObject(qid);
        if (submit != null) {
            submit.remove("answer");
        }
    }

    /**
     * E.g. 50 seeded questions with 47 answers give 3.
     */
    private int unanswered() {
        int count = 0;
        for (String qid : submitData.keySet()) {
            count += submitData.getJSONObject(qid).containsKey("answer") ? 0 : 1;
        }
        return count;
    }

    /** Handing in asks first when questions are left unanswered. */
    private void confirmSubmit() {
        int left = unanswered();
        if (left == 0) {
            submit(this);
            return;
        }
        // The dialog's title and buttons come from doexam.confirm_submit; e.g. 3 left gives
        // "还有3题未作答，确定交卷吗？".
        JSONObject confirm = pageData.getJSONObject("doexam").getJSONObject("confirm_submit");
        Confirm.open(this, confirm.getString("title"), "还有" + left + "题未作答，确定交卷吗？", confirm.getString("btns"));
    }

    /** submit {qv_no, data}: the server scores the paper; its result opens the parse. */
    public void submit(Activity activity) {
        if (submitted) {
            return;
        }
        submitted = true;
        // Stops the timer so onFinish cannot hand the paper in again.
        if (timer != null) {
            timer.cancel();
        }
        JSONObject param = new JSONObject();
        param.put("qv_no", qvNo);
        param.put("data", submitData);
        loading.start();
        new Api(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                // Clears the flag so the user can hand in again; the timer is already cancelled,
                // so it won't retry on its own.
                if (!rt.getBooleanValue("s")) {
                    submitted = false;
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                    return;
                }
                // The parse gets the paper, the server's d as its result and the answers sent.
                Intent intent = new Intent(ExamDoActivity.this, ExamParseActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("paper", paper.toJSONString());
                intent.putExtra("result", rt.getString("d"));
                intent.putExtra("submitData", submitData.toJSONString());
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String msg) {
                loading.finish();
                submitted = false;
                Alert.open(msg);
            }
        }, this).request();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so onFinish cannot submit after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void reload(String options) {

    }
}
