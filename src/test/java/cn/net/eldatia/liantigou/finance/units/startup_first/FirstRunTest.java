/*
 * Robolectric tests cover the very first start. setUp puts no sync stamp in the pool, so launch
 * opens the first-run page with its privacy dialog. Agreeing closes the dialog and fills the
 * stamp. Three left swipes then reach the last guide page, whose 立即体验 leads to the portal. Tapping
 * 退出 in the dialog leaves no activity at all.
 */
package cn.net.eldatia.liantigou.finance.units.startup_first;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.units.portal.page.PortalActivity;
import cn.net.eldatia.liantigou.finance.units.startup_first.page.StartupFirstActivity;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void guidePagesAndPrivacyThenTheGoButtonRunsTheServersNextCommand() {
        assertTrue(host.launch() instanceof StartupFirstActivity);
        assertTrue(host.screen(), host.screen().contains("请阅读并同意用户隐私协议"));
        host.tap("同意");
        assertNull(host.dialog());
        // The stamp is empty before agreeing, and after agreeing it must hold a value.
        assertFalse(Pdu.dp.get("c.dpstatus.updated").isEmpty());

        // The button lives only on the last guide page, so find returns null before the swipes.
        assertNull(host.find("立即体验"));
        host.swipe("left");
        host.swipe("left");
        host.swipe("left");
        host.tap("立即体验");
        assertTrue(host.screen(), host.top() instanceof PortalActivity);
        // The portal's try-it label is read from the view found by its id name.
        assertEquals("先随便看看", ((android.widget.TextView) host.find("tv_user_try")).getText().toString());
    }

    @Test
    public void leavingThePrivacyDialogClosesTheApp() {
        host.launch();
        host.tap("退出");
        // A null top means the app closed its only activity.
        assertNull(host.top());
    }
}
