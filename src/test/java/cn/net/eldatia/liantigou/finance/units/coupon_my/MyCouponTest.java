/*
 * Checks the coupon pages against the seeded user on the test server. setUp launches the app,
 * reaches home and opens the user centre tab. shows() then tests the printed screen for a run of
 * quoted texts. The tests redeem codes and use an experience coupon. One test also edits the
 * server's stored coupon so that it has expired. All of this runs on a screen 1200dp high.
 */
package cn.net.eldatia.liantigou.finance.units.coupon_my;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.units.coupon_my.page.ConvertCouponActivity;
import cn.net.eldatia.liantigou.finance.units.coupon_my.page.MyCouponActivity;
import cn.net.eldatia.liantigou.finance.units.user_webview.page.UserWebviewActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My coupons: the usable and used/expired tabs, redeeming a code, using an experience coupon, a coupon's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyCouponTest {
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

    /**
     * A plain substring test, so the quoted texts must appear next to each other, in this order,
     * in the printed screen.
     */
    private boolean shows(String texts) {
        return host.screen().contains(texts);
    }

    @Test
    public void aRedeemedExperienceCouponIsUsedAndACouponsPageOpens() {
        host.tap("我的优惠券");
        // The seeded user starts with two usable coupons: ¥20 off from 99 yuan, and a 10%-off
        // coupon with no minimum.
        assertTrue(host.screen(), shows("\"¥20\" \"新人礼券\" \"满99元可用\"") && shows("\"9折\" \"课程九折券\" \"无门槛\""));
        host.tap("兑换优惠券");
        host.type("et_code", "TIYAN-2026");
        host.tap("btn_code");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // After a good code the redeem page closes, and the coupon list is on top again.
        assertTrue(host.top() instanceof MyCouponActivity);
        assertTrue(host.screen(), shows("\"体验\" \"直播课体验券\" \"无门槛\""));

        host.tap("去体验");
        assertEquals("体验成功，课程顾问将与您联系", ShadowToast.getTextOfLatestToast());
        // Once used, the experience coupon leaves the usable tab and is listed under used/expired.
        assertFalse(host.screen(), shows("直播课体验券"));
        host.tap("已使用/已过期");
        assertTrue(host.screen(), shows("\"直播课体验券\" \"无门槛\"") && shows("\"已使用\""));

        host.tap("可使用");
        host.tap("新人礼券");
        // Tapping a usable coupon opens its page in the web view.
        assertTrue(host.top() instanceof UserWebviewActivity);
        assertTrue(host.screen(), shows("\"新人礼券\""));
    }

    @Test
    public void aCodeIsRefusedEmptyWrongOrUsedTwice() {
        host.tap("我的优惠券");
        host.tap("兑换优惠券");
        host.tap("btn_code");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        host.type("et_code", "ABC-123");
        host.tap("btn_code");
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        host.type("et_code", "LIQUAN-2026");
        host.tap("btn_code");
        assertTrue(host.screen(), shows("\"¥30\" \"兑换礼券\" \"满199元可用\""));
        // The two seeded coupons plus the redeemed one make three entries in p.user.coupon.
        assertEquals(3, Pdu.dp.getJsonArray("p.user.coupon").size());

        host.tap("兑换优惠券");
        host.type("et_code", "LIQUAN-2026");
        host.tap("btn_code");
        assertEquals("该兑换码已被使用", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the redeem page open and adds no coupon.
        assertTrue(host.top() instanceof ConvertCouponActivity);
        assertEquals(3, Pdu.dp.getJsonArray("p.user.coupon").size());
    }

    @Test
    public void aCouponPastItsDateShowsAsExpired() {
        // Moves the first stored coupon's pd_to to a time already past, on the server's record for
        // this device's client code. This is done before the list is opened, so the list loads
        // with that coupon expired.
        host.server.store().user(CommonUtil.getclientcode(RuntimeEnvironment.getApplication()))
                .getJSONArray("coupon").getJSONObject(0).put("pd_to", 1700000000L);
        host.tap("我的优惠券");
        assertFalse(host.screen(), shows("新人礼券"));
        assertTrue(host.screen(), shows("\"课程九折券\""));
        host.tap("已使用/已过期");
        assertTrue(host.screen(), shows("\"¥20\" \"新人礼券\"") && shows("\"已过期\""));
    }
}
