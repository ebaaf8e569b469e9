/*
 * Turns the unit JSON delivered to onConstructUnitData into uiData, a flat list of page JSON
 * strings that ExercisePagerAdapter shows, and keeps per-question submit data that fragments read
 * and write through getSubmitData and setSubmitData. Every page change goes through refreshButton,
 * which sets nextType and the bottom button's text. onNext then acts on nextType, either inside
 * the current question fragment or by moving the pager. submitData is mirrored to Pdu.dp under
 * SUBMIT_PATH after it is seeded and after each change. Leaving the last page hands the answers to
 * the summary screen and closes this one.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExercisePagerAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerDataUtil;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerDynamicInfoBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerStaticInfoBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Doing an exercise. The unit's data (data.groups of questions, data.note by question, data.pages)
 * becomes the page list uiData: a cover (type 1), for each group a group cover (2), its questions
 * (3, one page each, or one page for the questions of one material, data.material.<qd>) and its
 * summary (4). What the user does to a question (answer, favourite, review status) is kept as the
 * submit data by question id; the last page submits it through ExerSummaryActivity.
 */
public class ExerDoexerciseActivity extends BaseActivity {
    /** Where the submit data is kept while the exercise and its parse are open. */
    private static final String SUBMIT_PATH = "l.exer_doexercise.submit";

    /**
     * Index into uiData of the page on screen; locate sets it at start and the page-change
     * listener keeps it in step afterwards.
     */
    public int curPagePos;
    /** What the bottom button does: 1 judge a multiple choice, 2 show the parse, 3 go on, 0 next page. */
    public int nextType;
    public int screenHeight;
    public int screentWidth;
    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;
    /**
     * Start as copies of sp28 and sp30 in initData, held in separate fields from the fixed sizes.
     */
    public int sp28dynamic;
    public int sp30dynamic;
    public String favoriteActiveUrl;
    public String favoriteUrl;
    public String questionUrl;
    public String writenoteUrl;
    public String ShareIcon;
    public String correctionData;
    /** The question to start at (static.locate), until the page that holds it has shown it. */
    public String locateQid;
    /**
     * True when the user holds a qualification required by common.parse, or when none is required.
     */
    public boolean isParsePermissions;
    /**
     * One JSON string per pager page, each {uiList:[{type, data}]} plus qdInfo on material pages;
     * the pager position is the index into this list.
     */
    public List<String> uiData = new ArrayList<>();
    /**
     * One entry per group, in group order, holding its questions and per-question info; the
     * summary page and openParse index it by cur_group_index.
     */
    public List<ExerGroupBean> questionsData = new ArrayList<>();
    public ExerDynamicInfoBean exerDynamicInfoBean;
    public ExerCommonBean exerCommonBean;
    public Button btnNext;
    public ViewPager vpContent;

    private TextView tvTopbarTitle;
    private ImageView ivTopbarLeft;
    private ExercisePagerAdapter pagerAdapter;
    private JSONObject unitData;
    /**
     * Keyed by question id, and seeded in buildPages with favorite and wstatus for every question.
     */
    private JSONObject submitData = new JSONObject();

    @Override
    public void initData(Bundle extras) {
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp28dynamic = sp28;
        sp30dynamic = sp30;
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        ShareIcon = SkbApp.style.icon("share");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = findViewById(R.id.tv_topbar_title);
        ivTopbarLeft = findViewById(R.id.iv_topbar_left);
        vpContent = findViewById(R.id.vp_content);
        btnNext = findViewById(R.id.btn_next);
        findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(sp32);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        // Every page change, whether by swipe or by setCurrentItem, updates curPagePos and works
        // out the button again.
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
        JSONObject reply = JsonUtil.toJSONObject(serverResData);
        // When a reply is present and its rt.s is false, its rt.d.msg is shown and the screen
        // closes before anything is built.
        if (reply != null && !reply.getJSONObject("rt").getBooleanValue("s")) {
            Alert.open(JsonUtil.getJsonData(reply, "rt.d.msg"));
            finish();
            return;
        }
        ExerDataUtil.getInstance().setRtData(serverResData);
        unitData = JsonUtil.toJSONObject(curUnitData);
        JSONObject data = unitData.getJSONObject("data");
        exerCommonBean = JsonUtil.toJSONObject(data.getJSONObject("common"), ExerCommonBean.class);
        ExerStaticInfoBean staticInfo = JsonUtil.toJSONObject(data.getJSONObject("static"), ExerStaticInfoBean.class);
        // dynamic is optional; without it exerDynamicInfoBean stays null.
        exerDynamicInfoBean = data.getJSONObject("dynamic") == null ? null : JsonUtil.toJSONObject(data.getJSONObject("dynamic"), ExerDynamicInfoBean.class);
        correctionData = data.getString("correction");
        isParsePermissions = hasQualification(exerCommonBean.parse.qualification);
        tvTopbarTitle.setText(exerCommonBean.title);
        locateQid = staticInfo.locate;
        buildPages(data, staticInfo);
        // Stored right after seeding, so the path holds every question's favourite and status
        // before any answer is given.
        Pdu.dp.set(SUBMIT_PATH, submitData.toJSONString());
        pagerAdapter = new ExercisePagerAdapter(getSupportFragmentManager(), uiData);
        vpContent.setAdapter(pagerAdapter);
        // Finds the page that holds static.locate, or falls back to 0.
        curPagePos = locate(locateQid);
        vpContent.setCurrentItem(curPagePos, false);
        // Called directly because the page-change listener does not fire when the start page is
        // the first one.
        refreshButton();
    }

    /** Whether the user has one of the qualifications (any, when none is asked for). */
    public static boolean hasQualification(List<String> qualification) {
        if (qualification == null || qualification.isEmpty()) {
            return true;
        }
        // p.user.qualification maps each type to an array of numbers the user holds, and a
        // required number matches under any type. For example, required [A3] against owned
        // {vip:[A3]} gives true.
        JSONObject owned = Pdu.dp.getJsonObject("p.user.qualification");
        for (String no : qualification) {
            // Without owned qualifications the inner loop runs over an empty list, so the result
            // is false.
            for (String type : owned == null ? new ArrayList<String>() : owned.keySet()) {
                JSONArray list = owned.getJSONArray(type);
                if (list != null && list.contains(no)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills uiData, questionsData and submitData in the same pass over the groups, so all three
     * agree on group and question order.
     */
    private void buildPages(JSONObject data, ExerStaticInfoBean staticInfo) {
        JSONObject pages = data.getJSONObject("pages").getJSONObject("doexercise");
        JSONArray groups = data.getJSONArray("groups");
        JSONObject notes = data.getJSONObject("note") == null ? new JSONObject() : data.getJSONObject("note");
        JSONObject material = data.getJSONObject("material") == null ? new JSONObject() : data.getJSONObject("material");
        // Counts questions over all groups for the cover's subtitle; for example, groups of 5 and
        // 3 questions give 2 groups and 8 questions.
        int total = 0;
        for (int g = 0; g < groups.size(); g++) {
            total += groups.getJSONObject(g).getJSONArray("questions").size();
        }
        // The exercise cover and the group covers are optional, controlled by static.show_cover
        // and static.show_groupcover.
        if (staticInfo.show_cover) {
            JSONObject cover = new JSONObject();
            cover.put("title", exerCommonBean.title);
            cover.put("subtitle", "共" + groups.size() + "组，" + total + "题");
            uiData.add(page(1, cover, null).toJSONString());
        }
        for (int g = 0; g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            JSONArray questions = group.getJSONArray("questions");
            ExerGroupBean groupBean = new ExerGroupBean();
            groupBean.groupTitle = group.getString("title");
            groupBean.questionList = new ArrayList<>();
            groupBean.questionListInfo = new ArrayList<>();
            questionsData.add(groupBean);
            if (staticInfo.show_groupcover) {
                JSONObject cover = new JSONObject();
                cover.put("title", groupBean.groupTitle);
                cover.put("subtitle", "本组共" + questions.size() + "题");
                uiData.add(page(2, cover, null).toJSONString());
            }
            // The question page being built; later consecutive questions that share the same
            // non-empty qd join it as further uiList entries.
            JSONObject materialPage = null;
            // Starts empty, and an empty qd never joins a page, so the first question of each
            // group always starts a new page and materialPage is never null on the join branch.
            String lastQd = "";
            for (int i = 0; i < questions.size(); i++) {
                JSONObject question = questions.getJSONObject(i);
                String id = question.getString("id");
                groupBean.questionList.add(JsonUtil.toJSONObject(question, ExerQuestionsBean.class));
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.groupQuestionIndex = i;
                // getFloatValue gives 0 when a.s is absent.
                info.answerScore = question.getJSONObject("a").getFloatValue("s");
                groupBean.questionListInfo.add(info);
                // Each submit entry starts from the favourite mark and review status delivered
                // with the question; setSubmitData adds the answer later.
                JSONObject submit = new JSONObject();
                submit.put("favorite", question.getBooleanValue("favorite"));
                submit.put("wstatus", question.getIntValue("wstatus"));
                submitData.put(id, submit);

                JSONObject child = new JSONObject();
                child.put("cur_group_index", g);
                child.put("cur_question_index", i);
                child.put("group_size", questions.size());
                child.put("group_title", groupBean.groupTitle);
                // pages.types maps the question's t code to the type text shown on its page.
                child.put("question_type", pages.getJSONObject("types").getString(question.getString("t")));
                child.put("question", question);
                child.put("favorite", question.getBooleanValue("favorite"));
                child.put("doexercise", pages);
                child.put("parseman", data.getJSONObject("parseman"));
                // A question without a note gets the same shape as a real note, with every part
                // empty.
                child.put("note", notes.containsKey(id) ? notes.getJSONObject(id) : emptyNote());
                String qd = question.getString("qd");
                // Example: qd values m1, m1, empty, m2 give three pages: [q1, q2] carrying
                // material m1, [q3] with no material, and [q4] carrying m2.
                if (!TextUtils.isEmpty(qd) && qd.equals(lastQd)) {
                    materialPage.getJSONArray("uiList").add(entry(3, child));
                } else {
                    if (materialPage != null) {
                        // A finished page is added only when the next one starts, which keeps
                        // pages in question order.
                        uiData.add(materialPage.toJSONString());
                    }
                    // qdInfo carries material.<qd> for a material page; a plain question gets
                    // none.
                    materialPage = page(3, child, TextUtils.isEmpty(qd) ? null : material.getJSONArray(qd));
                }
                // A null qd is stored as empty, which never matches, so the next question starts a
                // new page.
                lastQd = qd == null ? "" : qd;
            }
            // Adds the group's last question page, which no later question flushed.
            if (materialPage != null) {
                uiData.add(materialPage.toJSONString());
            }
            // Every group ends with its summary page, whatever the cover settings are.
            JSONObject summary = new JSONObject();
            summary.put("cur_group_index", g);
            summary.put("group_title", groupBean.groupTitle);
            summary.put("summary", data.getJSONObject("pages").getJSONObject("summary"));
            uiData.add(page(4, summary, null).toJSONString());
        }
    }

    private static JSONObject emptyNote() {
        JSONObject note = new JSONObject();
        note.put("self", new JSONObject());
        note.put("other", new JSONArray());
        note.put("more", false);
        return note;
    }

    private static JSONObject entry(int type, JSONObject data) {
        JSONObject entry = new JSONObject();
        entry.put("type", type);
        entry.put("data", data);
        return entry;
    }

    /**
     * Wraps a single entry as a page, {uiList:[{type, data}]}, adding qdInfo only when it is
     * given.
     */
    private static JSONObject page(int type, JSONObject data, JSONArray qdInfo) {
        JSONObject page = new JSONObject();
        JSONArray uiList = new JSONArray();
        uiList.add(entry(type, data));
        page.put("uiList", uiList);
        if (qdInfo != null) {
            page.put("qdInfo", qdInfo);
        }
        return page;
    }

    /** The page that holds the question to start at (static.locate), else the first. */
    private int locate(String qid) {
        for (int i = 0; !TextUtils.isEmpty(qid) && i < uiData.size(); i++) {
            // Searches the serialized page text for "id":"<qid>", so it also finds a question that
            // sits at a later uiList index of a material page. An empty qid skips the loop and
            // gives 0.
            if (uiData.get(i).contains("\"id\":\"" + qid + "\"")) {
                return i;
            }
        }
        return 0;
    }

    private int pageType(int position) {
        // An out-of-range position gives 0, which refreshButton reads as there being no next page.
        if (position < 0 || position >= uiData.size()) {
            return 0;
        }
        return JsonUtil.toJSONObject(uiData.get(position)).getJSONArray("uiList").getJSONObject(0).getIntValue("type");
    }

    private Fragment currentFragment() {
        // Null before the adapter is set or when there are no pages.
        return pagerAdapter == null || pagerAdapter.getCount() == 0 ? null : pagerAdapter.getItem(curPagePos);
    }

    /** The bottom button for the page just shown. */
    private void refreshButton() {
        int type = pageType(curPagePos);
        int nextDataType = pageType(curPagePos + 1);
        // Reset first, so only a question page can leave a nonzero value.
        nextType = 0;
        if (type == 3) {
            Fragment fragment = currentFragment();
            // On a material page the shown question is the parent fragment's child pager position;
            // for any other fragment the first question is used.
            int child = fragment instanceof ExerDoexerciseParentFragmentExer ? ((ExerDoexerciseParentFragmentExer) fragment).curChildPagerPos : 0;
            JSONObject childData = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList").getJSONObject(child);
            // A non-empty userAnswer in the page data puts the button in judging mode (nextType
            // 1).
            if (!TextUtils.isEmpty(childData.getJSONObject("data").getJSONObject("question").getString("userAnswer"))) {
                nextType = 1;
                btnNext.setText("选择完成");
            } else {
                btnNext.setText(nextType2Or3(childData, nextDataType));
            }
        } else if (type == 1 || type == 2) {
            btnNext.setText("开始答题");
        } else {
            // A summary page, or any other type, submits when nothing follows and otherwise moves
            // to the next group.
            btnNext.setText(nextDataType == 0 ? "提交" : "下一组");
        }
    }

    private void onNext() {
        Fragment fragment = currentFragment();
        ExerDoexerciseParentFragmentExer parent = fragment instanceof ExerDoexerciseParentFragmentExer ? (ExerDoexerciseParentFragmentExer) fragment : null;
        // nextType 1 and 2 need a question parent fragment; in every other case, including 0 and
        // 3, the pager moves on from the shown child.
        if (parent != null && nextType == 1) {
            parent.choose2complete();
        } else if (parent != null && nextType == 2) {
            parent.checkParse();
        } else {
            btnNextEvent(parent == null ? 0 : parent.curChildPagerPos);
        }
    }

    /** Goes on from a question: to the page's next question, the next page, or, after the last, submits. */
    public void btnNextEvent(int childPos) {
        Fragment fragment = currentFragment();
        if (fragment instanceof ExerDoexerciseParentFragmentExer) {
            ExerDoexerciseParentFragmentExer parent = (ExerDoexerciseParentFragmentExer) fragment;
            // On a material page the next child question comes first. For example, with 3
            // children, childPos 0 and 1 move within the page and childPos 2 moves the outer
            // pager.
            if (childPos < parent.curChildPagerTotal - 1) {
                parent.vpChildContent.setCurrentItem(childPos + 1);
                return;
            }
        }
        // After the last page there is nothing to move to, so the answers are submitted.
        if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            submit();
        }
    }

    /** The button's text for a question: "查看解析" before it is answered, else what comes next. */
    public String nextType2Or3(JSONObject childPageData, int nextDataType) {
        String qid = childPageData.getJSONObject("data").getJSONObject("question").getString("id");
        // getSubmitData gives "{}" for an unknown id, so such a question reads as unanswered.
        if (JsonUtil.toJSONObject(getSubmitData(qid)).getJSONObject("answer") == null) {
            nextType = 2;
            return "查看解析";
        }
        nextType = 3;
        return lastQ2CalBtnText(qid, childPageData, nextDataType);
    }

    /** What comes after an answered question: another question, the group's summary or cover, or the submit. */
    public String lastQ2CalBtnText(String qid, JSONObject childPageData, int nextDataType) {
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        // Only the page's last question can lead past the page; an earlier question, or another
        // question page next, gives "next question". For example, the last question of a group
        // followed by its summary (type 4) gives the group-summary text.
        String lastQid = uiList.getJSONObject(uiList.size() - 1).getJSONObject("data").getJSONObject("question").getString("id");
        if (!qid.equals(lastQid) || nextDataType == 3) {
            return "下一题";
        } else if (nextDataType == 4) {
            return "本组小结";
        } else if (nextDataType == 2) {
            return "下一组";
        }
        return "提交";
    }

    /** {answer: {a, r}, favorite, wstatus} of a question. */
    public String getSubmitData(String qid) {
        JSONObject submit = submitData.getJSONObject(qid);
        // Returned as text, so a caller that changes the parsed result does not change the stored
        // entry; writes go through setSubmitData.
        return submit == null ? "{}" : submit.toJSONString();
    }

    /**
     * Keeps what the user did to a question: a new answer (none: the last one stays), the favourite
     * mark, and a review status (0: the last one stays).
     */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        // Merges into the existing entry, so keys not passed here, such as an earlier answer, are
        // kept.
        JSONObject submit = submitData.getJSONObject(qid) == null ? new JSONObject() : submitData.getJSONObject(qid);
        if (answer != null) {
            submit.put("answer", answer);
        }
        submit.put("favorite", favorite);
        if (wstatus != 0) {
            submit.put("wstatus", wstatus);
        }
        submitData.put(qid, submit);
        // Mirrored to SUBMIT_PATH after every change, the path that is also handed to the parse
        // and summary screens.
        Pdu.dp.set(SUBMIT_PATH, submitData.toJSONString());
    }

    public boolean isFavorite(String qid) {
        return JsonUtil.toJSONObject(getSubmitData(qid)).getBooleanValue("favorite");
    }

    /** The address shared for a question: the configured one with the question's id. */
    public String spellShareUrl(String url, String qid) {
        // For example, /share gives /share?qid=7 and /share?a=1 gives /share?a=1&qid=7; the qid is
        // appended as is, without URL encoding.
        return url + (url.contains("?") ? "&" : "?") + "qid=" + qid;
    }

    /** The answer sheet goes to the server from the report page, which takes this page's place. */
    private void submit() {
        // The group data reaches the report through the ExerDataUtil singleton rather than through
        // the intent.
        ExerDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));
        JSONObject requestParam = new JSONObject();
        // The whole submit map, keyed by question id, becomes the request's data.
        requestParam.put("data", submitData);
        Intent intent = new Intent(this, ExerSummaryActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("unitKey", unit.unitKey);
        intent.putExtra("action", "submit");
        intent.putExtra("requestParam", requestParam.toJSONString());
        intent.putExtra("pb_unitData", unitData.toJSONString());
        intent.putExtra("curSubmitDataNotePath", SUBMIT_PATH);
        startActivity(intent);
        // Finishing here means that going back from the report does not return to the answered
        // exercise.
        finish();
    }

    /** Opens the parse of a group (type 0, from position) or of its wrong questions (type 1). */
    public void openParse(int type, int position, int groupIndex) {
        Intent intent = new Intent(this, ExerParseActivity.class);
        // A JSON round trip gives a separate copy, so filtering it leaves questionsData untouched.
        ExerGroupBean group = JsonUtil.toJSONObject(JSON.toJSONString(questionsData.get(groupIndex)), ExerGroupBean.class);
        // Type 1 keeps only questions with answerStatusCode 2, removing from both lists at the
        // same index so they stay paired. The i-- recheck covers the element that moved into the
        // freed slot; for example, codes [2, 1, 2] keep the first and the third.
        for (int i = 0; type == 1 && i < group.questionListInfo.size(); i++) {
            if (group.questionListInfo.get(i).answerStatusCode != 2) {
                group.questionListInfo.remove(i);
                group.questionList.remove(i);
                i--;
            }
        }
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        intent.putExtra("cur_group_index", groupIndex);
        // The full group's count, even when the list sent with it has been filtered.
        intent.putExtra("group_size", questionsData.get(groupIndex).questionList.size());
        intent.putExtra("parseList", JSON.toJSONString(group));
        intent.putExtra("pb_unitData", unitData.toJSONString());
        intent.putExtra("curSubmitDataNotePath", SUBMIT_PATH);
        intent.putExtra("curSubmitDataNoteValue", submitData.toJSONString());
        intent.putExtra("unit", unit);
        startActivity(intent);
    }

    /** A note written (request 7, result 8) or read (request 10) comes back as the user's own note. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String self = data == null ? null : data.getStringExtra("self");
        // Ignored before the unit is loaded, when no note came back, or for any other request and
        // result codes.
        if (unitData == null || TextUtils.isEmpty(self) || !((requestCode == 7 && resultCode == 8) || requestCode == 10)) {
            return;
        }
        JSONObject selfNote = JsonUtil.toJSONObject(self);
        String qid = data.getStringExtra("qId");
        // unitData is patched too, so the pb_unitData later passed to the parse and summary
        // screens carries the new note.
        JSONObject notes = unitData.getJSONObject("data").getJSONObject("note");
        if (notes == null) {
            notes = new JSONObject();
            unitData.getJSONObject("data").put("note", notes);
        }
        if (!notes.containsKey(qid)) {
            notes.put(qid, emptyNote());
        }
        notes.getJSONObject(qid).put("self", selfNote);
        // uiData holds strings, so each page is parsed, patched for every entry of that question
        // and serialized again.
        for (int i = 0; i < uiData.size(); i++) {
            JSONObject page = JsonUtil.toJSONObject(uiData.get(i));
            JSONArray uiList = page.getJSONArray("uiList");
            for (int j = 0; j < uiList.size(); j++) {
                JSONObject child = uiList.getJSONObject(j).getJSONObject("data");
                if (child.getJSONObject("question") != null && qid.equals(child.getJSONObject("question").getString("id"))) {
                    child.put("note", notes.getJSONObject(qid));
                }
            }
            uiData.set(i, page.toJSONString());
        }
        pagerAdapter.setuiDataList(uiData, true);
        refreshButton();
    }

    @Override
    public void reload(String options) {

    }
}
