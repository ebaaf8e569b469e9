/*
 * A Robolectric test of the user_course_vod unit, opened directly through openUnit in trial mode
 * for a paid course the tourist doesn't own. The trial lesson opens UserCourseVodActivity, with
 * the test server's video as the player's source and only that lesson in the list tab. After going
 * back, the other lesson is refused with a message and no activity. Each test uses a fresh AppHost
 * taken home and closed after.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_vod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.page.UserCourseVodActivity;
import cn.net.liantigou.pdu.Pdu;

import com.dl7.player.media.IjkPlayerView;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A recorded lesson of a paid course the tourist doesn't own: its trial lesson plays, another doesn't. */
@RunWith(RobolectricTestRunner.class)
public class UserCourseVodTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
        Main.home(host);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Every call passes open as empty and try as "try", so each open here is a trial open, and the
     * id is concatenated unescaped.
     */
    private void open(String id) {
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"user_course_vod\",\"options\":{\"constructParam\":"
                + "{\"id\":\"" + id + "\",\"open\":\"\",\"try\":\"try\"}},\"action\":\"\"}");
        host.settle();
    }

    @Test
    public void theTrialLessonPlaysAndOnlyIt() throws Exception {
        open("1101");
        assertTrue(host.screen(), host.top() instanceof UserCourseVodActivity);
        IjkPlayerView player = host.top().findViewById(R.id.player_view);
        // videoSources is read by reflection with access forced, so a rename of that field breaks
        // this test.
        Field sources = IjkPlayerView.class.getDeclaredField("videoSources");
        sources.setAccessible(true);
        // Index 1 must be the server's video for the lesson id, e.g. id 1101 gives video/1101.mp4
        // under the server URL.
        assertEquals(host.server.url() + "video/1101.mp4", ((String[]) sources.get(player))[1]);
        // the list tab: the trial lesson only
        assertTrue(host.screen(), host.screen().contains("\"第一讲 会计概述\" \"32:10  未学习\""));
        assertFalse(host.screen(), host.screen().contains("\"第二讲 资产\""));

        // Back leaves the vod page first, so the refusal below is judged on the page beneath it
        // and not on the one already open.
        host.back();
        open("1102");
        assertFalse(host.screen(), host.top() instanceof UserCourseVodActivity);
        assertTrue(host.screen(), host.screen().contains("message: 该视频不能试看"));
    }
}
