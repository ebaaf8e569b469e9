package cn.net.eldatia.liantigou.finance.units.tourist_binding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.units.portal.page.PortalActivity;
import cn.net.eldatia.liantigou.finance.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        host.tap("先随便看看");
        String touristId = Pdu.dp.get("p.user.id");
        // the command a server-given button (the user centre's) runs
        Pdu.cmd.run(host.top(), "openUnit", CommonUtil.genClickEventJson("tourist_binding", null, ""));
        host.settle();
        assertTrue(host.top() instanceof TouristBinddingActivity);

        host.type("et_phone", "13700137000");
        host.tap("btn_resend");
        host.type("et_authcode", host.server.store().authcode("13700137000"));
        host.type("et_password", "secret12");
        host.tap("loging");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof PortalActivity);
        assertEquals(touristId, Pdu.dp.get("p.user.id"));
        assertEquals("13700137000", Pdu.dp.get("p.user.mobile"));
        assertEquals("false", Pdu.dp.get("p.user.tourist"));
        assertEquals(touristId, host.server.store().account("13700137000").getString("id"));
    }
}
