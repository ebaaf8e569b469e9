/*
 * Opens home for the first time through Main.firstHome and walks the popups in order: the coupon
 * dialog first, then the image dialog, then nothing after a restart. When the coupon dialog shows,
 * p.user.coupon already holds two coupons, and tapping one opens my coupons. Tapping the image
 * closes its dialog and switches MainPage to the course centre tab.
 */
package cn.net.eldatia.liantigou.finance.widgets.dialog;

import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.units.coupon_my.page.MyCouponActivity;
import cn.net.eldatia.liantigou.finance.units.user_course_center.page.UserCourseCenterFragment;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The image and coupon popups the server sends, once, when home first opens. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePopupsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
        Main.firstHome(host);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void thePopupsShowOnceAndTheirItemsRunTheirCommands() {
        assertTrue(host.dialog() instanceof GetCouponDialog);
        assertEquals(2, Pdu.dp.getJsonArray("p.user.coupon").size());
        host.tap("新人礼券");
        // the coupon opens my coupons
        assertTrue(host.top() instanceof MyCouponActivity);
        // Coming back from my coupons reveals the next popup, the image dialog.
        host.back();

        assertTrue(host.dialog() instanceof ImageDialog);
        host.tap("ll_image");
        assertNull(host.dialog());
        boolean courseTab = false;
        for (Fragment tab : ((MainPage) host.top()).getSupportFragmentManager().getFragments()) {
            // A fragment counts only if it is the course centre and is not hidden, and the loop
            // ORs this over every fragment the page holds.
            courseTab |= tab instanceof UserCourseCenterFragment && !tab.isHidden();
        }
        assertTrue(courseTab);

        // After a restart home shows no popup, which shows that both appear only once.
        host.restart();
        assertTrue(host.top() instanceof MainPage);
        assertNull(host.dialog());
    }
}
