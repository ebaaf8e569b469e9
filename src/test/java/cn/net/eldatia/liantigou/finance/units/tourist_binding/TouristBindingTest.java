/*
 * One Robolectric test has a tourist bind a mobile number. The tourist goes from home to 我的, then
 * 个人资料, then the 未绑定 phone row, and fills the binding page. The code is requested first and then
 * read from the test server's store. The test then checks that the account keeps its id in the
 * pool and on the server and stops being a tourist.
 */
package cn.net.eldatia.liantigou.finance.units.tourist_binding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.eldatia.liantigou.finance.units.user_center.page.UserCenterPageActivity;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tourist binds the account to a mobile number from the profile in the user centre. */
@RunWith(RobolectricTestRunner.class)
public class TouristBindingTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theTouristAccountBecomesAMobileAccount() {
        Main.home(host);
        // The tourist's id is saved before binding, to prove later that the account keeps it.
        String touristId = Pdu.dp.get("p.user.id");
        host.tap("我的");
        host.tap("个人资料");
        host.tap("未绑定");
        assertTrue(host.screen(), host.top() instanceof TouristBinddingActivity);

        host.type("et_phone", "13700137000");
        host.tap("btn_resend");
        // The code exists only after btn_resend asked the server for it, so the order of these two
        // steps matters.
        host.type("et_authcode", host.server.store().authcode("13700137000"));
        host.type("et_password", "secret12");
        // loging is the id name of the binding page's submit button.
        host.tap("loging");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof UserCenterPageActivity);
        assertTrue(host.screen(), host.screen().contains("\"13700137000\""));
        // The same id in the pool means the tourist account was turned into a mobile account
        // rather than replaced by a new one.
        assertEquals(touristId, Pdu.dp.get("p.user.id"));
        assertEquals("false", Pdu.dp.get("p.user.tourist"));
        // The server's account for the number must carry the tourist's id.
        assertEquals(touristId, host.server.store().account("13700137000").getString("id"));
    }
}
