/*
 * Robolectric tests of the user_course_live unit, each on a fresh AppHost that is launched, taken
 * to the home page, and closed after the test. One test walks the UI from the course list to a
 * free course's live tab. There an unstarted lesson only toasts, while a started one opens
 * UserCourseLiveActivity with the test server's stream and its room. The other test opens the unit
 * directly through the openUnit command, with an id of a course not owned, and expects a refusal
 * message in place of the activity.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.user_course_live.page.UserCourseLiveActivity;
import cn.net.liantigou.pdu.Pdu;

import com.dl7.player.media.IjkPlayerView;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A live lesson of a course the user has: its stream, chat room and online count; one of a course the user hasn't is refused. */
@RunWith(RobolectricTestRunner.class)
public class UserCourseLiveTest {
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
     * Builds the openUnit JSON by concatenation, so the id goes in unescaped, then settles the
     * host so the caller's checks see the page the command left on top.
     */
    private void open(String id) {
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"user_course_live\",\"options\":{\"constructParam\":"
                + "{\"id\":\"" + id + "\"}},\"action\":\"\"}");
        host.settle();
    }

    @Test
    public void anOwnedCoursesLiveLessonPlaysWithItsRoom() throws Exception {
        host.tap("课程");
        host.tap("初级会计公开课");
        host.tap("免费领取");
        host.tap("进入课程");
        host.tap("直播");
        host.tap("直播 会计等式专题");
        // An unstarted lesson raises a toast and opens no page, so the tap after it still starts
        // from the live tab.
        assertEquals("直播未开始", ShadowToast.getTextOfLatestToast());
        host.tap("直播 会计基础答疑");
        assertTrue(host.screen(), host.top() instanceof UserCourseLiveActivity);
        IjkPlayerView player = host.top().findViewById(R.id.player_view);
        // The player's sources are read by reflection with access forced, so renaming videoSources
        // or changing its layout breaks this check.
        Field sources = IjkPlayerView.class.getDeclaredField("videoSources");
        sources.setAccessible(true);
        // Index 1 of the sources must be the server's stream for the lesson, e.g. lesson L1301
        // gives live/L1301.m3u8 under the server URL.
        assertEquals(host.server.url() + "live/L1301.m3u8", ((String[]) sources.get(player))[1]);
        // the room's messages, and its one member online with the tourist who entered
        assertTrue(host.screen(), host.screen().contains("\"陈老师\" \"今晚答疑，欢迎提问\""));
        assertTrue(host.screen(), host.screen().contains("\"互动(2)\" \"讲义\""));
    }

    @Test
    public void aLessonOfACourseNotOwnedIsRefused() {
        open("L2001");
        // The refusal shows as a message on the page already on top, and no live page is pushed.
        assertFalse(host.screen(), host.top() instanceof UserCourseLiveActivity);
        assertTrue(host.screen(), host.screen().contains("message: 请购买课程后观看"));
    }
}
