/*
 * One Robolectric test covers the portal page. It checks that the login and register labels come
 * from the server, and that tapping 先随便看看 registers a tourist. The server's test store must then
 * hold a user under the device's client code. The pool must carry the tourist flag and the same
 * nickname. setUp only sets the sync stamp, so the test itself launches.
 */
package cn.net.eldatia.liantigou.finance.units.portal;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.user_subject.page.UserSubjectActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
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
    public void buttonsComeFromTheServerAndTryingRegistersATourist() {
        host.launch();
        // The labels are read by view id, so the check does not depend on the screen text matcher.
        assertEquals("登录", ((TextView) host.top().findViewById(R.id.btn_login)).getText().toString());
        assertEquals("注册", ((TextView) host.top().findViewById(R.id.btn_register)).getText().toString());

        host.tap("先随便看看");
        // The server's store keys users by this device's client code, so a non-null user shows
        // that the registration reached the server.
        String clientcode = CommonUtil.getclientcode(RuntimeEnvironment.getApplication());
        assertNotNull(host.server.store().user(clientcode));
        assertEquals("true", Pdu.dp.get("p.user.tourist"));
        // The pool's nickname must equal the server's record for the new user.
        assertEquals(host.server.store().user(clientcode).getString("nickname"), Pdu.dp.get("p.user.nickname"));
        // the reply's cmd_next opens the subject choice
        assertTrue(host.top() instanceof UserSubjectActivity);
    }
}
