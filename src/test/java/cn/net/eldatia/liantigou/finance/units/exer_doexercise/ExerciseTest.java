/*
 * Drives the whole app under Robolectric through AppHost, starting each test on the chapter
 * exercise screen of home. It taps by visible text or view id, then checks the top activity, the
 * quoted texts of the screen dump, the latest toast and values stored in Pdu.dp.
 * answerTheFirstSection and submitTheFirstSection give a fixed result of two right answers, one
 * wrong answer and one favourite, which several tests build on.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.units.exer_chapter.page.ExerChapterActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerParseActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerSummaryActivity;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The chapter exercise, from the chapter tree to the report, its parse, notes and corrections. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The flag is set before launch so the app starts with it already in Pdu.dp.
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
        Main.home(host);
        host.tap("章节练习");
    }

    @After
    public void tearDown() {
        host.close();
    }

    private boolean shows(String text) {
        // Wrapping the text in quotes matches a whole screen text, so shows("1") does not match
        // "3/3题".
        return host.screen().contains("\"" + text + "\"");
    }

    /** 会计的概念 answered: the first right, the second (multiple) right, the third wrong and a favourite. */
    private void answerTheFirstSection() {
        host.tap("会计的概念");
        host.tap("A. 核算和监督");
        host.tap("A. 会计主体");
        host.tap("B. 持续经营");
        host.tap("C. 会计分期");
        host.tap("选择完成");
        host.tap("对");
        host.tap("fl_favorite");
    }

    /** The report after submitting the first section. */
    private void submitTheFirstSection() {
        answerTheFirstSection();
        host.tap("本组小结");
        host.tap("提交");
    }

    @Test
    public void aSectionOfTheTreeOrOfHomeStartsItsExercise() {
        assertTrue(host.top() instanceof ExerChapterActivity);
        assertTrue(host.screen(), host.screen().contains("\"会计的概念\" \"0/3题\""));
        host.tap("应收款项");
        // A section with no questions stays on the tree and only shows the toast.
        assertEquals("该章节暂无题目", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ExerChapterActivity);

        host.tap("会计的概念");
        assertTrue(host.top() instanceof ExerDoexerciseActivity);
        assertTrue(shows("会计的基本职能是（　）。"));
        // Two backs leave the exercise and the tree, so "开始练习" is tapped on home.
        host.back();
        host.back();
        host.tap("开始练习");
        assertTrue(host.top() instanceof ExerDoexerciseActivity);
        assertTrue(shows("会计的基本职能是（　）。"));
    }

    @Test
    public void theServerScoresTheSheetIntoTheUsersRecords() {
        host.tap("会计的概念");
        // a multiple choice waits for 选择完成; an option taken back leaves nothing to judge
        host.tap("A. 核算和监督");
        host.tap("C. 会计分期");
        assertTrue(shows("选择完成"));
        // Tapping C again takes it back, leaving only A, which is the case where "查看解析" shows.
        host.tap("C. 会计分期");
        assertTrue(shows("查看解析"));
        // the last group's summary with questions left does not say all is done
        host.swipe("left");
        host.swipe("left");
        // Only the single-choice answer counts as done, so 1 of 3.
        assertTrue(host.screen(), shows("本组共3题，已做1题") && shows("还有题目没做，点答题卡的题号去做"));
        // pages shown again after they were two or more pages away are whole, with their answers
        host.swipe("right");
        host.swipe("right");
        assertTrue(host.screen(), shows("下列各项中，属于会计基本假设的有（　）。"));
        host.swipe("right");
        assertTrue(host.screen(), shows("会计的基本职能是（　）。") && shows("你的答案"));
        host.back();
        submitTheFirstSection();

        assertTrue(host.top() instanceof ExerSummaryActivity);
        // Right, right, wrong gives 2 of 3, and the stored counts below follow the same answers: 3
        // done, 1 wrong, 1 favourite.
        assertTrue(host.screen(), host.screen().contains("\"答对\" \"2\" \"道/3道\""));
        assertEquals("3", Pdu.dp.get("p.user.process.exercise.chapter.point.cj_sw_1_1.done"));
        assertEquals("1", Pdu.dp.get("p.user.process.exercise.chapter.point.cj_sw_1_1.wrong"));
        assertEquals("1", Pdu.dp.get("p.user.process.exercise.chapter.point.cj_sw_1_1.favorited"));
        assertEquals("3", Pdu.dp.get("p.user.process.exercise.chapter.subject.cj_sw.done"));
        // The chapter record keeps the last point practised, which the tree then shows as "上次练到".
        assertEquals("cj_sw_1_1", Pdu.dp.get("p.user.record.exercise.chapter.cj_sw.point"));
        host.tap("返回");
        assertTrue(host.top() instanceof ExerChapterActivity);
        assertTrue(host.screen(), host.screen().contains("\"上次练到：会计的概念\""));
        assertTrue(host.screen(), host.screen().contains("\"会计的概念\" \"3/3题\""));
        // home's study suggestion follows the current subject's record
        host.back();
        assertTrue(host.screen(), shows("继续上次的练习"));
        host.tap("切换");
        host.tap("经济法基础");
        // The other subject has no record, so home's suggestion changes with it.
        assertTrue(host.screen(), shows("还没有开始练习"));
    }

    @Test
    public void aWrongQuestionComesBackMarkedAndItsReviewStatusIsKept() {
        submitTheFirstSection();
        host.tap("返回");
        host.tap("会计的概念");
        host.tap("A. 核算和监督");
        // the multiple-choice question marked a favourite before its choice is completed
        host.tap("fl_favorite");
        host.tap("A. 会计主体");
        host.tap("B. 持续经营");
        host.tap("C. 会计分期");
        host.tap("选择完成");
        // the question answered wrong last time: still a favourite, and not consolidated yet
        assertTrue(shows("未巩固"));
        host.tap("未巩固");
        assertTrue(shows("已巩固"));
        host.tap("错");
        host.tap("提交");
        // Tapping "未巩固" turns it into "已巩固", which the server counts as one consolidated question.
        assertEquals("1", Pdu.dp.get("p.user.process.exercise.chapter.point.cj_sw_1_1.consolidate"));
        // The second question is newly marked and the third keeps its mark from the first run, so
        // the count is 2.
        assertEquals("2", Pdu.dp.get("p.user.process.exercise.chapter.point.cj_sw_1_1.favorited"));
        assertEquals("1", Pdu.dp.get("p.user.process.exercise.chapter.point.cj_sw_1_1.wrong"));
    }

    @Test
    public void theParseShowsTheGroupOrItsWrongQuestions() {
        submitTheFirstSection();
        // Tapping "1" on the report opens the parse at the first question of the sheet.
        host.tap("1");
        assertTrue(host.top() instanceof ExerParseActivity);
        assertTrue(shows("全部解析"));
        assertTrue(shows("会计的基本职能是（　）。"));
        // a favourite marked here reaches the server when the parse is left
        host.tap("fl_favorite");
        host.tap("下一题");
        assertTrue(shows("下列各项中，属于会计基本假设的有（　）。"));
        // a note written here shows under its question, which had none
        host.tap("iv_write_note");
        host.type("et_note", "持续经营是会计分期的前提");
        host.tap("保存");
        assertTrue(host.screen(), shows("下列各项中，属于会计基本假设的有（　）。") && shows("持续经营是会计分期的前提"));
        host.tap("下一题");
        // The last page's button reads "返回" and closes the parse, which sends the favourite, so
        // the count is 2.
        host.tap("返回");
        assertTrue(host.top() instanceof ExerSummaryActivity);
        assertEquals("2", Pdu.dp.get("p.user.process.exercise.chapter.point.cj_sw_1_1.favorited"));

        host.tap("错题解析");
        assertTrue(shows("错题解析"));
        // The wrong-only parse holds the true/false question: its reference answer is "错" and the
        // given answer "对".
        assertTrue(host.screen(), host.screen().contains("\"参考答案\" \"错\" \"你的答案\" \"对\""));
        // One wrong question makes one page, so the button already reads "返回".
        assertTrue(shows("返回"));
        // The first question was answered right and is left out.
        assertFalse(shows("会计的基本职能是（　）。"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aNoteIsWrittenAndTheOthersAreReadPageByPage() {
        host.tap("会计的概念");
        host.tap("B. 预测和决策");
        host.tap("iv_write_note");
        host.tap("保存");
        // An empty note is refused with a toast and the editor stays open.
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        host.type("et_note", "核算和监督");
        host.tap("保存");
        assertTrue(host.top() instanceof ExerDoexerciseActivity);
        assertTrue(shows("核算和监督"));

        host.tap("查看更多笔记");
        assertTrue(host.top() instanceof ExerMoreNoteActivity);
        String screen = host.screen();
        assertTrue(screen, screen.contains("\"我的笔记\""));
        assertTrue(screen, screen.contains("\"精华笔记\" \"小李\""));
        // the others' notes, newest first, over two pages
        assertTrue(screen, screen.indexOf("\"阿春\"") < screen.indexOf("\"会计人\""));
        // "小李" appears again after "会计人", on the second page of others' notes.
        assertTrue(screen, screen.lastIndexOf("\"小李\"") > screen.indexOf("\"会计人\""));
        assertTrue(shows("没有更多了"));
    }

    @Test
    public void aCorrectionNeedsAReasonAndReachesTheServer() {
        host.tap("会计的概念");
        host.tap("B. 预测和决策");
        host.tap("iv_question");
        assertTrue(host.top() instanceof ErrorCorrectionActivity);
        host.tap("提交");
        // With no reason checked, submitting stays on the correction page.
        assertTrue(host.top() instanceof ErrorCorrectionActivity);
        host.tap("答案有错");
        host.tap("解析有错");
        // a text typed and deleted again leaves the checked reasons enough
        host.type("et_feedback", "看不清");
        host.type("et_feedback", "");
        host.tap("提交");
        assertEquals("感谢纠错，我们会尽快核实", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ExerDoexerciseActivity);
    }

    @Test
    public void anImageOfAQuestionOpensLarge() {
        host.tap("会计要素");
        // two questions on one material, with its two tabs
        assertTrue(shows("资料一") && shows("资料二"));
        host.tap("A. 500");
        assertTrue(shows("根据资料，甲公司年末的资产总额为（　）万元。"));
        host.tap("B. 800");
        host.tap("如图所示");
        assertTrue(host.top() instanceof ExerDoexerciseActivity);
        host.tap("[img]");
        assertTrue(host.top() instanceof BigImagePreviewActivity);
        Intent intent = host.top().getIntent();
        // The preview gets the image address in the "imageUrl" extra.
        assertTrue(intent.getStringExtra("imageUrl"), intent.getStringExtra("imageUrl").endsWith("/img/chart.png"));
    }

    @Test
    public void aChapterOnlyForMembersHidesItsExplanations() {
        host.tap("货币资金");
        host.tap("B. 营业外支出");
        assertTrue(shows("开通会员后可查看本章解析"));
        assertFalse(shows("无法查明原因的现金短缺，经批准后计入管理费用。"));
        host.back();
        // Giving the user the identity in p.user.qualification makes the same chapter show its
        // explanations.
        Pdu.dp.set("p.user.qualification", "{\"identity\":[\"I7001\"]}");
        host.tap("货币资金");
        host.tap("B. 营业外支出");
        assertTrue(shows("无法查明原因的现金短缺，经批准后计入管理费用。"));
        assertFalse(shows("开通会员后可查看本章解析"));
    }
}
