/*
 * Robolectric tests of the user centre tab, which setUp opens after launching and going home. The
 * tests check the rows' texts and the profile page. They check that dark mode is stored in the
 * "config" preferences and that AppCompat's night mode follows it. Colours are compared only by
 * lightness, through light. Signing out leads to the portal, removes the server's user and empties
 * the pool's user id.
 */
package cn.net.eldatia.liantigou.finance.units.user_center;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDelegate;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.portal.page.PortalActivity;
import cn.net.eldatia.liantigou.finance.units.user_center.page.UserCenterPageActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The user centre tab, its profile and settings pages, dark mode and signing out. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
        Main.home(host);
        host.tap("我的");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theRowsShowTheUsersDataAndOpenItsPages() {
        // The subject row shows the name of the user's current subject.
        assertTrue(host.screen(), host.screen().contains("\"考试科目\" \"初级会计实务\""));
        // the welcome gift's two coupons
        assertTrue(host.screen(), host.screen().contains("\"我的优惠券\" \"2\""));
        host.tap("个人资料");
        assertTrue(host.top() instanceof UserCenterPageActivity);
        assertTrue(host.screen(), host.screen().contains("\"昵称\" \"" + Pdu.dp.get("p.user.nickname") + "\""));
        // The phone row reads 未绑定 because the user is a tourist.
        assertTrue(host.screen(), host.screen().contains("\"手机号\" \"未绑定\""));
    }

    @Test
    public void darkModeIsKeptAndUsed() {
        // 设置 lies below the fold, so the page is swiped up before the tap.
        host.swipe("up");
        host.tap("设置");
        // The switch stores isDark and sets AppCompat's default night mode.
        host.tap("switch_btn");
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // the user centre below shows it too: a dark bar, light texts (and dark grounds behind the pages' texts)
        host.back();
        // Only lightness is compared, not exact colours: the bar turns dark, the texts light, and
        // Style.green2 dark.
        assertTrue(!light(((ColorDrawable) host.find("bar_layout").getBackground()).getColor()) && light(((TextView) host.find("个人资料")).getCurrentTextColor()) && !light(Style.green2));
        host.swipe("up");
        host.tap("设置");
        host.tap("switch_btn");
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        host.back();
        // Switching back restores a light bar and dark texts.
        assertTrue(light(((ColorDrawable) host.find("bar_layout").getBackground()).getColor()) && !light(((TextView) host.find("个人资料")).getCurrentTextColor()));
    }

    /**
     * Sums the three channels against 3 × 0x80 = 384, so white (765) is light, 0x202020 (96) is
     * dark, and a grey of exactly 0x80 (384) is not light.
     */
    private static boolean light(int colour) {
        return Color.red(colour) + Color.green(colour) + Color.blue(colour) > 3 * 0x80;
    }

    @Test
    public void signingOutLeadsToThePortal() {
        // The client code is read first because the server's record keyed by it is checked after
        // signing out.
        String clientcode = CommonUtil.getclientcode(RuntimeEnvironment.getApplication());
        // the last row, below the screen's fold
        host.swipe("up");
        host.tap("退出登录");
        assertTrue(host.screen(), host.top() instanceof PortalActivity);
        assertNull(host.server.store().user(clientcode));
        // Signing out clears the pool's user id to an empty string.
        assertEquals("", Pdu.dp.get("p.user.id"));
    }
}
