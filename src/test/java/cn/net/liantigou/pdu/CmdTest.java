/*
 * Runs a Pdu.cmd command against a launched host: the share_page widget is opened with a share
 * URL, and tapping 复制链接 must put exactly that URL into the first clipboard item. 同意 is tapped on
 * the start-up screen before the command runs, and settle lets the widget appear before the tap.
 */
package cn.net.liantigou.pdu;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.liantigou.finance.AppHost;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CmdTest {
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
    public void theSharePageWidgetOffersTheLinkToCopy() {
        host.launch();
        host.tap("同意");
        Pdu.cmd.run(host.top(), "openWidget", "{\"widget\":\"share_page\",\"options\":{\"title\":\"CPA\","
                + "\"description\":\"practice\",\"thumbUrl\":\"\",\"shareUrl\":\"http://127.0.0.1/share/1\"}}");
        host.settle();
        host.tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/share/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
