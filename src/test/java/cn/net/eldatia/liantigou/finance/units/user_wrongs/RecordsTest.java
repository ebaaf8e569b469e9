/*
 * Runs one chapter exercise through practise and checks what it leaves in the wrong book, the
 * favourites, the notebook and the study report. Each test gets a fresh host on home. Most tests
 * first check a list's empty state, go back, practise and then reopen the list. practise answers
 * the three questions of 会计的概念 with the third one wrong, favourites that question and adds a note
 * to it, then submits and returns home, and its taps depend on the exercise's question order.
 */
package cn.net.eldatia.liantigou.finance.units.user_wrongs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.liantigou.finance.units.user_favorite.page.UserFavoriteActivity;
import cn.net.eldatia.liantigou.finance.units.user_note.page.UserNoteActivity;
import cn.net.eldatia.liantigou.finance.units.user_portfolio.page.UserPortfolioActivity;
import cn.net.eldatia.liantigou.finance.units.user_wrongs.page.UserWrongsActivity;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertTrue;

/** The study records made by an exercise: wrong questions, favourites, notes and the study report. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
        Main.home(host);
    }

    @After
    public void tearDown() {
        host.close();
    }

    private boolean shows(String text) {
        // The argument is wrapped in quotes so that it matches a whole text in the screen dump.
        return host.screen().contains("\"" + text + "\"");
    }

    /** 会计的概念 done, back home: the third question wrong and a favourite, with a note on it. */
    private void practise() {
        host.tap("章节练习");
        host.tap("会计的概念");
        host.tap("A. 核算和监督");
        host.tap("A. 会计主体");
        host.tap("B. 持续经营");
        host.tap("C. 会计分期");
        host.tap("选择完成");
        // 对 is the wrong answer to this judgement question, which makes it the one wrong question,
        // and the consolidation test later answers it with 错.
        host.tap("对");
        host.tap("fl_favorite");
        host.tap("iv_write_note");
        host.type("et_note", "会计主体不一定是法律主体");
        host.tap("保存");
        host.tap("本组小结");
        host.tap("提交");
        // 返回 and then back leave the summary and the exercise, ending on home, where the callers'
        // next taps are made.
        host.tap("返回");
        host.back();
    }

    @Test
    public void theWrongBookRedoesTheWrongQuestionsUntilConsolidated() {
        host.tap("错题本");
        assertTrue(shows("还没有错题，去做几道题吧"));
        host.back();
        practise();
        host.tap("错题本");
        assertTrue(host.screen(), host.screen().contains("\"第一章 会计概述\" \"待巩固\" \"1\""));
        // This opens consolidation for the chapter, which holds only the one wrong question (1 of
        // 1).
        host.tap("ll_wrong_right_consolidate");
        assertTrue(host.top() instanceof ExerDoexerciseActivity);
        assertTrue(host.screen(), host.screen().contains("\"1\" \"/1\" \"判断题\" \"未巩固\""));
        host.tap("未巩固");
        // 错 is the right answer, so after submitting, the chapter moves from 待巩固 to 已巩固.
        host.tap("错");
        host.tap("提交");
        host.back();
        assertTrue(host.top() instanceof UserWrongsActivity);
        assertTrue(host.screen(), host.screen().contains("\"已巩固\" \"1\""));
        assertTrue(!shows("待巩固"));
    }

    @Test
    public void theFavouritesAreListedByChapterAndPractised() {
        host.tap("收藏");
        assertTrue(shows("还没有收藏的题目"));
        // With no favourites, the header opens the favourites page, while with one favourite the
        // same tap starts practising it.
        host.tap("ll_header_container");
        assertTrue(host.top() instanceof UserFavoriteActivity);
        host.back();
        practise();
        host.tap("收藏");
        assertTrue(host.screen(), host.screen().contains("\"共收藏1题\" \"练习全部收藏 ›\" \"第一章 会计概述\" \"1题\" \"会计的概念\" \"1题\""));
        host.tap("ll_header_container");
        assertTrue(host.top() instanceof ExerDoexerciseActivity);
        assertTrue(host.screen(), host.screen().contains("\"1\" \"/1\" \"判断题\""));
    }

    @Test
    public void theNotebookListsMyNotesAndTheOthersAndOpensTheirQuestions() {
        host.tap("我的笔记");
        assertTrue(shows("这里还没有笔记"));
        host.back();
        practise();
        host.tap("我的笔记");
        assertTrue(host.top() instanceof UserNoteActivity);
        host.tap("ll_note_count_area");
        assertTrue(host.screen(), host.screen().contains("\"会计主体一定是法律主体。\""));
        host.tap("会计主体不一定是法律主体");
        assertTrue(host.top() instanceof ExerDoexerciseActivity);
        // The note reopens the exercise at question 3 of 3, the question it was written on.
        assertTrue(host.screen(), host.screen().contains("\"3\" \"/3\" \"判断题\""));
        host.back();
        host.tap("‹ 返回目录");
        host.tap("他人笔记");
        host.tap("ll_note_count_area");
        // 他人笔记 lists other users' notes on this chapter's questions together with each question's
        // text.
        assertTrue(host.screen(), shows("记住“核算和监督”四个字。") && shows("会计的基本职能是（　）。"));
    }

    @Test
    public void aNoteOnAMaterialsSecondQuestionOpensAtThatQuestion() {
        host.tap("章节练习");
        host.tap("会计要素");
        // The note written after answering A and opening the analysis is checked below to reopen
        // at question 2 of 3, under the material's stem.
        host.tap("A. 500");
        host.tap("查看解析");
        host.tap("iv_write_note");
        host.type("et_note", "资产等于负债加所有者权益");
        host.tap("保存");
        host.back();
        host.back();
        host.tap("我的笔记");
        host.tap("ll_note_count_area");
        host.tap("资产等于负债加所有者权益");
        assertTrue(host.screen(), host.screen().contains("\"2\" \"/3\" \"单选题\" \"根据资料，甲公司年末的资产总额为（　）万元。\""));
    }

    @Test
    public void theStudyReportCountsDaysQuestionsProgressAndVideos() {
        practise();
        // The video unit for course 1101 is opened directly through a command so that one video
        // view is counted, and settle lets it open before back leaves it.
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"user_course_vod\",\"options\":{\"constructParam\":{\"id\":\"1101\"}},\"action\":\"\"}");
        host.settle();
        host.back();
        host.tap("dash_view");
        assertTrue(host.top() instanceof UserPortfolioActivity);
        String screen = host.screen();
        assertTrue(screen, screen.contains("\"1天\" \"学习天数\" \"3题\" \"累计做题\" \"1次\" \"观看视频\""));
        // The consolidation figure is 0% because the wrong question is not redone in this test.
        assertTrue(screen, screen.contains("\"38%\" \"章节练习\" \"0%\" \"错题巩固\""));
    }
}
