/*
 * Robolectric tests cover the startup page on a start that already has the sync stamp. The outcome
 * depends on the server's reply and the network. With a plain reply the app goes on to the portal.
 * A newer latest_version in the server's app record brings an upgrade dialog with two buttons.
 * With the network off, a failed request shows the refresh bar and a toast, and refresh tries the
 * request again once the network is back.
 */
package cn.net.eldatia.liantigou.finance.units.startup;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.units.portal.page.PortalActivity;
import cn.net.eldatia.liantigou.finance.units.startup.page.StartupActivity;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A later start: the pool already holds a sync stamp, so the startup request decides. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        Pdu.dp.set("c.dpstatus.updated", "1");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theRepliesNextCommandOpensTheNextUnit() {
        // The activity launch returns must be the portal, reached through the reply's next
        // command.
        assertTrue(host.screen(), host.launch() instanceof PortalActivity);
    }

    @Test
    public void anUpgradeAsksFirstAndItsButtonsRunTheirCommands() {
        // Putting latest_version in the test server's app record makes the startup reply offer an
        // upgrade.
        host.server.store().app.put("latest_version", "2.4.0.0");
        host.launch();
        assertTrue(host.screen(), host.screen().contains("发现新版本"));
        // Putting the upgrade off continues the start as usual, to the portal.
        host.tap("以后再说");
        assertTrue(host.screen(), host.top() instanceof PortalActivity);

        // The app starts again so that the dialog shows a second time, for the other button.
        host.restart();
        host.tap("立即更新");
        StartupActivity startup = (StartupActivity) host.top();
        // Choosing to update keeps the startup page on top, with its loading view showing the
        // download message.
        assertTrue(startup.loading.isShow());
        assertTrue(host.screen(), host.screen().contains("正在下载更新，请稍候"));
    }

    @Test
    public void aServerErrorShowsTheRefreshBarAndRefreshTriesAgain() {
        // With the network off, the startup request fails.
        host.network("off");
        host.launch();
        assertEquals(View.VISIBLE, host.top().findViewById(cn.net.eldatia.liantigou.finance.R.id.shuaxin_linear).getVisibility());
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        host.network("on");
        // The refresh button is tapped by its id name, and the request now succeeds and leads to
        // the portal.
        host.tap("shuaxin_button");
        assertTrue(host.screen(), host.top() instanceof PortalActivity);
    }
}
