/*
 * Robolectric tests drive the mock-exam unit through AppHost and check what shows on screen, which
 * activity is on top, the latest toast and values in the Pdu.dp pool. Each test starts a fresh
 * host with the sync stamp set, goes to home and opens the 模拟考试 list, and the host is closed
 * afterwards. Three tests share takeTheFirstExam, which hands in the first paper with fixed
 * answers. They then check the server's score of 7 out of 9 on the parse page, on the cover and in
 * the list.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.page.activity.ExamDoActivity;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.page.activity.ExamParseActivity;
import cn.net.eldatia.liantigou.finance.units.exam_item.page.ExamItemActivity;
import cn.net.liantigou.pdu.Pdu;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mock exams: the list, the cover, taking an exam, its result from the server and its parse. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The stamp must be in the pool before launch, or the start runs the first-run guide
        // instead of reaching home.
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
        Main.home(host);
        host.tap("模拟考试");
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Wrapping the text in double quotes makes it match one whole shown text rather than part of a
     * longer one, so "得分 7 / 9" cannot match inside a longer score.
     */
    private boolean shows(String text) {
        return host.screen().contains("\"" + text + "\"");
    }

    /** The first exam, its five questions answered; the second one wrong. */
    private void takeTheFirstExam() {
        host.tap("初级会计实务模拟卷（一）");
        host.tap("开始考试");
        host.tap("开始答题");
        // The first section holds the two single-choice questions, which matches the parse's
        // 单项选择题2题.
        host.tap("A. 应收账款");
        host.tap("C. 会计分期");
        host.tap("开始答题");
        host.tap("A. 资产");
        host.tap("B. 负债");
        host.tap("C. 利润");
        // 选择完成 confirms the three picks of the one multiple-choice question.
        host.tap("选择完成");
        host.tap("开始答题");
        host.tap("对");
        host.tap("对");
        // Every question is answered, so handing in leads straight to the parse with no
        // confirmation dialog.
        host.tap("交卷");
    }

    @Test
    public void theListOpensAnExamsCoverAndShowsTheScoreAfterwards() {
        assertTrue(host.top() instanceof ExamItemActivity);
        // The list shows each paper with its state, and 历年真题 heads the second group.
        assertTrue(host.screen(), host.screen().contains("\"初级会计实务模拟卷（一）\" \"未考\" \"历年真题\" \"2025年真题（节选）\" \"未考\""));
        host.tap("2025年真题（节选）");
        assertTrue(host.top() instanceof ExamCoverActivity);
        // The cover of the 2025 paper gives its duration, full marks and question count, which the
        // timer test relies on.
        assertTrue(shows("时长5分钟　满分2分　题量1题"));
        host.back();
        takeTheFirstExam();
        // Back from the parse returns to the cover, which now shows the last score; back again
        // reaches the list, where the same score is formatted as 7.0.
        host.back();
        assertTrue(shows("上次得分：7分"));
        host.back();
        assertTrue(host.screen(), host.screen().contains("\"初级会计实务模拟卷（一）\" \"得分7.0分\""));
    }

    @Test
    public void theHandedInPaperIsScoredByTheServer() {
        takeTheFirstExam();
        assertTrue(host.top() instanceof ExamParseActivity);
        // Worked: the sections give 2 + 3 = 5, so the two true/false questions add the remaining
        // 2, for 7 of 9.
        assertTrue(shows("得分 7 / 9"));
        assertTrue(shows("一、单项选择题2题共得分2分"));
        assertTrue(shows("二、多项选择题1题共得分3分"));
        // The score is kept in the pool under the paper's id.
        assertEquals("7", Pdu.dp.get("p.user.record.exam.X1001.score"));
    }

    @Test
    public void anAnswerTakenBackLeavesTheQuestionUnansweredAndHandingInAsksFirst() {
        host.tap("初级会计实务模拟卷（一）");
        host.tap("开始考试");
        host.tap("开始答题");
        host.tap("A. 应收账款");
        host.tap("答题卡");
        // The answer card's 1 returns to the first question, and tapping its chosen option again
        // withdraws the answer.
        host.tap("1");
        host.tap("A. 应收账款");
        host.tap("答题卡");
        host.tap("交卷");
        // With the only answer withdrawn, all five questions count as unanswered.
        assertTrue(host.screen(), shows("还有5题未作答，确定交卷吗？"));
        host.tap("继续答题");
        assertTrue(host.top() instanceof ExamDoActivity);
        host.tap("交卷");
        host.tap("submit");
        assertTrue(host.top() instanceof ExamParseActivity);
        // Nothing is answered, so the score is 0 of the paper's 9.
        assertTrue(shows("得分 0 / 9"));
    }

    @Test
    public void whenTheTimeRunsOutThePaperIsHandedIn() {
        host.tap("2025年真题（节选）");
        host.tap("开始考试");
        // The countdown starts from the cover's 5 minutes.
        assertTrue(shows("剩余 04:59"));
        // idleFor moves the main looper's clock on by five minutes and runs its delayed tasks, so
        // the timer runs out without real waiting; settle then lets the resulting page change
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        host.settle();
        assertTrue(host.top() instanceof ExamParseActivity);
        assertEquals("考试时间到，已自动交卷", ShadowToast.getTextOfLatestToast());
        // The paper is handed in with nothing answered, so it scores 0 of its 2 marks.
        assertTrue(shows("得分 0 / 2"));
    }

    @Test
    public void theParseShowsASectionsWrongQuestion() {
        takeTheFirstExam();
        // The wrong question shown is the second one, answered C where the key is D.
        host.tap("看错题");
        assertTrue(shows("会计核算的基本前提不包括（　）。"));
        assertTrue(host.screen(), host.screen().contains("\"参考答案\" \"D\" \"你的答案\" \"C\""));
    }
}
