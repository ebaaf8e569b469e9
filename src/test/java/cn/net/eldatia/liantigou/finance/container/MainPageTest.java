/*
 * Checks the main page's tabs and how it handles a tapped push, all through AppHost. Each test
 * launches a fresh host with the same data-pool value set and walks to home with Main.home. It
 * then taps or pushes, and asks shownTab which tab fragment is visible. shownTab reads MainPage's
 * own fragment manager, so MainPage must be the top activity when it is called.
 */
package cn.net.eldatia.liantigou.finance.container;

import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.ui.base.BaseMainFragment;
import cn.net.eldatia.liantigou.finance.units.home.page.HomeFragment;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.page.ShopProductFragment;
import cn.net.eldatia.liantigou.finance.units.user_center.page.UserCenterFragment;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.eldatia.liantigou.finance.units.user_course_center.page.UserCourseCenterFragment;
import cn.net.eldatia.liantigou.finance.units.user_news.page.UserNewsFragment;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's five tabs, and a push notification's command. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Set before launch, so the started app has this value from its first screen on.
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Returns the class of the first added, unhidden BaseMainFragment, which is the tab on show,
     * or null when there is none. The cast throws ClassCastException if another activity is on
     * top.
     */
    private Class<?> shownTab() {
        for (Fragment tab : ((MainPage) host.top()).getSupportFragmentManager().getFragments()) {
            // (Glide keeps a fragment of its own there too)
            if (tab instanceof BaseMainFragment && tab.isAdded() && !tab.isHidden()) {
                return tab.getClass();
            }
        }
        return null;
    }

    @Test
    public void eachTabButtonShowsItsTab() {
        Main.home(host);
        assertTrue(host.top() instanceof MainPage);
        assertEquals(HomeFragment.class, shownTab());
        host.tap("课程");
        assertEquals(UserCourseCenterFragment.class, shownTab());
        host.tap("资讯");
        assertEquals(UserNewsFragment.class, shownTab());
        host.tap("商城");
        assertEquals(ShopProductFragment.class, shownTab());
        host.tap("我的");
        assertEquals(UserCenterFragment.class, shownTab());
        host.tap("首页");
        assertEquals(HomeFragment.class, shownTab());
    }

    @Test
    public void aTappedPushRunsItsCommandOnTheMainPage() {
        Main.home(host);
        // a message without a command changes nothing
        host.push("{\"title\":\"每日一练\"}");
        assertEquals(HomeFragment.class, shownTab());
        // An openUnit command for user_course_center switches the open main page to the course
        // tab.
        host.push("{\"cmd_click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"user_course_center\",\"options\":{\"constructParam\":{}},\"action\":\"\"}}}");
        assertEquals(UserCourseCenterFragment.class, shownTab());
        // After a restart, an openUnit command for user_course with a course number opens that
        // course's shopping guide over the main page.
        host.restart();
        host.push("{\"cmd_click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"user_course\",\"options\":{\"constructParam\":{\"no\":\"C1003\"}},\"action\":\"\"}}}");
        assertTrue(host.top() instanceof UserCourseShoppingGuideActivity);
        // with no main page open (the app closed), the push starts it and runs its command there
        host.back();
        // The first back closes the course page. These two backs are the double press that exits
        // the main page, as backLeavesOnlyWhenPressedTwice checks.
        host.back();
        host.back();
        assertEquals(null, host.top());
        host.push("{\"cmd_click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"user_course_center\",\"options\":{},\"action\":\"\"}}}");
        assertEquals(UserCourseCenterFragment.class, shownTab());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwice() {
        Main.home(host);
        host.back();
        // The first back only shows the toast and keeps the page open.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(host.top().isFinishing());
        host.back();
        // A second back finishes the page and leaves no activity on top.
        assertEquals(null, host.top());
    }
}
