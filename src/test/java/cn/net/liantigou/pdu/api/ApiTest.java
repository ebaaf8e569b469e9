/*
 * Sends an Api request for the portal unit to the host's server, with a submit_location entry
 * queued first, and checks what the callback sees and what is left behind. The reply's dp pack
 * must already be merged into the pool when onResponse runs, and the server must have stored the
 * queued location for this client. The queue must be empty afterwards.
 */
package cn.net.liantigou.pdu.api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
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
    public void theReplyPackIsInThePoolBeforeTheCallbackAndTheQueueGoesOnce() {
        String place = Pdu.dp.newSubmitQueue("all");
        Pdu.dp.set(place, "{\"action\":\"submit_location\",\"longitude\":121.5,\"latitude\":31.2}");
        // Slot 0 holds a pool value plus the update flag, or the error message, so a failure shows
        // up in the first assertion, and slot 1 holds the raw result.
        final String[] seen = new String[2];
        new Api("portal", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                seen[0] = Pdu.dp.get("u.portal.data.layout.btn1.text") + dpIsUpdated;
                seen[1] = result;
            }

            @Override
            public void onError(String msg) {
                seen[0] = msg;
            }
        }).request();
        // settle lets the request and its callback finish before the asserts run.
        host.settle();

        assertEquals("注册true", seen[0]);
        // The result passed to the callback keeps rt but has its dp part removed.
        assertFalse(seen[1].contains("\"dp\""));
        assertTrue(seen[1].contains("\"rt\""));
        String clientcode = CommonUtil.getclientcode(RuntimeEnvironment.getApplication());
        assertEquals("121.5", host.server.store().location(clientcode).getString("longitude"));
        // The queued entry went out with this request and was cleared from the queue.
        assertEquals(0, Pdu.dp.submitQueue().size());
    }
}
