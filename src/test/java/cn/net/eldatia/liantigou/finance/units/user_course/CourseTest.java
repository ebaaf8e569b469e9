/*
 * Robolectric tests of courses, starting from the 课程 tab after going home. One test claims the
 * free course and checks the owned count, the 已拥有 label and 我的课程. Another opens a paid course's
 * guide, where only the first lesson plays. A third opens the course exercise, first directly
 * through an openUnit command and then after claiming, and follows a question's video.
 * claimTheFreeCourse is shared, and it leaves the course's detail page on top.
 */
package cn.net.eldatia.liantigou.finance.units.user_course;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseDetailActivity;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.eldatia.liantigou.finance.units.user_course_center.page.MyCourseActivity;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.page.ExerVideoActivity;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.page.UserCourseVodActivity;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Courses: the course tab, a course's guide or detail, claiming a free one, its lessons and exercise. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
        Main.home(host);
        host.tap("课程");
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Quoting the text makes it match one whole shown text.
     */
    private boolean shows(String text) {
        return host.screen().contains("\"" + text + "\"");
    }

    private void claimTheFreeCourse() {
        // Even the free course first opens the guide page, where 免费领取 claims it.
        host.tap("初级会计公开课");
        assertTrue(host.top() instanceof UserCourseShoppingGuideActivity);
        host.tap("免费领取");
        host.tap("进入课程");
    }

    @Test
    public void theTabListsTheSubjectsCoursesAndAClaimedOneBecomesMine() {
        // The list gives the owned count, then each course's texts in order: the free one its
        // learners, the paid one its price with the full-width ￥ sign, not the ¥ that home shows.
        assertTrue(host.screen(), host.screen().contains("\"已获得0个课程\" \"初级会计公开课\" \"直播中\" \"系统讲解考试重点\" \"免费\" \"1人在学\" \"初级会计实务精讲班\" \"系统讲解考试重点\" \"￥299.00\""));
        host.tap("我的课程");
        // Before claiming, 我的课程 is empty.
        assertTrue(host.screen(), shows("我的课程") && shows("还没有课程"));
        host.back();
        claimTheFreeCourse();
        assertTrue(host.top() instanceof UserCourseDetailActivity);
        assertTrue(shows("录播") && shows("直播") && shows("练习"));
        host.back();
        // Two backs return from the detail page, through the guide, to the tab.
        host.back();
        // After claiming, the count is 1 and 已拥有 replaces 免费.
        assertTrue(host.screen(), host.screen().contains("\"已获得1个课程\" \"初级会计公开课\" \"直播中\" \"系统讲解考试重点\" \"已拥有\""));
        host.tap("我的课程");
        assertTrue(host.top() instanceof MyCourseActivity);
        host.tap("初级会计公开课");
        assertTrue(host.top() instanceof UserCourseDetailActivity);
        host.back();
        // Back from the detail page and then from 我的课程 lands on the main page.
        host.back();
        assertTrue(host.top() instanceof MainPage);
    }

    @Test
    public void aPaidCourseShowsItsGuideWhereOnlyItsTrialLessonPlays() {
        host.tap("初级会计实务精讲班");
        assertTrue(host.top() instanceof UserCourseShoppingGuideActivity);
        assertTrue(shows("立即购买"));
        host.tap("录播");
        // Each lesson row shows its length and learned state.
        assertTrue(host.screen(), host.screen().contains("\"32:10  未学习\""));
        // #2 picks the second view with that id name; that lesson is not a trial, so a toast shows
        // and the guide stays.
        host.tap("fl_exercise#2");
        assertEquals("该视频不能试看", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof UserCourseShoppingGuideActivity);
        host.tap("fl_exercise#1");
        assertTrue(host.top() instanceof UserCourseVodActivity);
    }

    @Test
    public void aCoursesExerciseIsForItsOwnersAndItsQuestionsVideoPlays() {
        // The exercise unit is opened by command, with the course's qvid, before the course is
        // owned; settle lets the command finish.
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"exer_doexercise\",\"options\":{\"constructParam\":{\"qvid\":\"VC1003\"}},\"action\":\"\"}");
        host.settle();
        assertEquals("请先获得该课程", ShadowToast.getTextOfLatestToast());
        claimTheFreeCourse();
        host.tap("练习");
        host.tap("fl_exercise");
        // Answering the question brings up its 视频解析 button.
        host.tap("B. 直接做真题");
        host.tap("视频解析");
        assertTrue(host.top() instanceof ExerVideoActivity);
        // The video page gets the question's video address in the url extra.
        assertTrue(host.top().getIntent().getStringExtra("url").endsWith("/video/C301.mp4"));
    }
}
