/*
 * Robolectric tests of the home tab check that its blocks are built from the server's data and
 * that tapping an item runs its command. Each test launches with the sync stamp set and goes home.
 * To change what home shows, a test writes the subject, the area or the chapter-exercise progress
 * straight into Pdu.dp. It then calls comeBack, which leaves for 我的 and returns to 首页 so home
 * renders the pool again. The checks cover screen texts, the activity opened and the fragment
 * shown.
 */
package cn.net.eldatia.liantigou.finance.units.home;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.units.shop_product.page.ShopProductActivity;
import cn.net.eldatia.liantigou.finance.units.user_course_center.page.UserCourseCenterFragment;
import cn.net.eldatia.liantigou.finance.units.user_subject.page.UserSubjectActivity;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home's blocks, built from the server's data for the user's subject. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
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

    /** Home shows its data again, as when the user comes back to it. */
    private void comeBack() {
        host.tap("我的");
        host.tap("首页");
    }

    @Test
    public void theBlocksShowAndTheirItemsRunTheirCommands() {
        // The screen is captured once, and each listed text must appear in it as a whole quoted
        // text.
        String screen = host.screen();
        for (String shown : new String[]{"初级直播", "还没有开始练习", "第一章 会计概述", "初级会计实务精讲班", "¥299.00",
                "初级会计教材（全两册）", "初级会计考前冲刺", "2027年初级会计考试报名时间公布", "2301次阅读"}) {
            assertTrue(shown + " in " + screen, screen.contains("\"" + shown + "\""));
        }
        // the course block shows two courses at a time
        assertFalse(screen.contains("初级会计公开课"));
        // 换一换 moves to the next pair: the open course appears and the first course goes.
        host.tap("换一换");
        assertTrue(host.screen().contains("\"初级会计公开课\""));
        assertFalse(host.screen().contains("\"初级会计实务精讲班\""));
        // a subject with fewer courses shows its block again from its first course
        Pdu.dp.set("p.user.setting.subject", "cj_jjf");
        comeBack();
        assertTrue(host.screen(), host.screen().contains("\"初级会计公开课\""));
        // The subject is set back to cj_sw so that the taps below find that subject's blocks.
        Pdu.dp.set("p.user.setting.subject", "cj_sw");
        comeBack();

        host.tap("初级会计教材（全两册）");
        assertTrue(host.top() instanceof ShopProductActivity);
        host.back();
        // This menu item switches MainPage to its course tab instead of opening an activity.
        host.tap("初级直播");
        boolean courseTab = false;
        for (Fragment tab : ((MainPage) host.top()).getSupportFragmentManager().getFragments()) {
            // With |=, any visible course-centre fragment among the tabs makes the flag true.
            courseTab |= tab instanceof UserCourseCenterFragment && !tab.isHidden();
        }
        assertTrue(courseTab);
        host.tap("首页");
        host.tap("切换");
        assertTrue(host.top() instanceof UserSubjectActivity);
    }

    @Test
    public void theMenuAndTheNewsFollowTheSubjectAndTheArea() {
        assertFalse(host.screen().contains("广东省会计继续教育通知"));
        // Only with area 4403 and subject cj_jjf together does the news list include the notice
        // that was absent before.
        Pdu.dp.set("p.user.setting.area", "4403");
        Pdu.dp.set("p.user.setting.subject", "cj_jjf");
        comeBack();
        assertTrue(host.screen().contains("\"广东省会计继续教育通知\""));
        assertTrue(host.screen().contains("\"初级直播\""));

        // Under zj_sw the menu drops 初级直播 and offers 章节练习.
        Pdu.dp.set("p.user.setting.subject", "zj_sw");
        comeBack();
        assertFalse(host.screen().contains("\"初级直播\""));
        assertTrue(host.screen().contains("\"章节练习\""));
    }

    @Test
    public void theWrongsBlockShowsOnceThereAreWrongQuestions() {
        assertFalse(host.screen().contains("\"错题巩固\""));
        // Worked: the wrong counts 2 + 1 = 3 give "3题", the one consolidate gives 已巩固 1, and 3 − 1
        // leaves 待巩固 2.
        Pdu.dp.set("p.user.process.exercise.chapter.point", JSON.parseObject(
                "{\"cj_sw_1_1\": {\"done\": 2, \"wrong\": 2, \"consolidate\": 1}, \"cj_sw_2_1\": {\"done\": 2, \"wrong\": 1}}"));
        comeBack();
        String screen = host.screen();
        // The labels end with a tab character, so the expected texts include \t.
        assertTrue(screen, screen.contains("\"错题巩固\" \"已巩固\t\" \"1\" \"待巩固\t\" \"2\""));
        assertTrue(screen, screen.contains("\"3题\" \"错题\""));
    }
}
