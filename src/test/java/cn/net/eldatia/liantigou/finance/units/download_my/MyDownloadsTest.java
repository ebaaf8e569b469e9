/*
 * Checks My downloads once the free course's two lessons have finished. downloadTheFreeCourse
 * caches them, waits, and goes back to the list. source() reads the player's chosen source by
 * reflection, to tell offline play from no play. Other tests delete lessons one at a time or all
 * together. One deletes a course while a lesson is still downloading, then checks that nothing
 * comes back afterwards.
 */
package cn.net.eldatia.liantigou.finance.units.download_my;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Config;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.download_my.page.DownLoadActivity;
import cn.net.eldatia.liantigou.finance.units.download_my.page.MyDownLoadActivity;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.page.UserCourseVodActivity;
import cn.net.liantigou.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;

import com.dl7.player.media.IjkPlayerView;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My downloads: finished downloads by course, played offline by who owns the course, deleted one by one or all. */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadsTest {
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
     * Matches a whole quoted text, so a text that is only part of a longer quote does not count.
     */
    private boolean shows(String text) {
        return host.screen().contains("\"" + text + "\"");
    }

    /** The free course's two lessons downloaded, on My downloads. */
    private void downloadTheFreeCourse() {
        // waitFor(20) lets both lessons finish; back from the downloading page lands on My
        // downloads.
        Main.cacheTheFreeCourse(host);
        host.waitFor(20);
        host.back();
        assertTrue(host.screen(), host.top() instanceof MyDownLoadActivity);
    }

    /**
     * Reads IjkPlayerView's private videoSources field by reflection and returns element 1. It
     * returns null when the array was never set, meaning the player got no source.
     */
    private String source() throws Exception {
        Field sources = IjkPlayerView.class.getDeclaredField("videoSources");
        sources.setAccessible(true);
        String[] shown = (String[]) sources.get(host.top().findViewById(R.id.player_view));
        return shown == null ? null : shown[1];
    }

    @Test
    public void aFinishedDownloadIsListedByItsCourseAndPlaysOffline() throws Exception {
        downloadTheFreeCourse();
        assertTrue(host.screen(), shows("初级会计公开课") && shows("已下载2个视频"));
        host.tap("初级会计公开课");
        assertTrue(host.screen(), host.top() instanceof DownLoadActivity);
        assertTrue(host.screen(), shows("本视频共2个视频，已缓存2个"));
        // The network is off before the tap, so the lesson has to play from the downloaded file at
        // 3101.mp4.
        host.network("off");
        host.tap("公开课 备考规划");
        assertTrue(host.screen(), host.top() instanceof UserCourseVodActivity);
        assertEquals(Config.VIDEO_URL + "C1003/1/3101/3101.mp4", source());
    }

    @Test
    public void downloadsOfACourseNoLongerOwnedDoNotPlay() throws Exception {
        downloadTheFreeCourse();
        // An empty owned-course list makes the course no longer owned, so tapping it opens its
        // shopping guide.
        Pdu.dp.set("p.user.virtual_goods.course", "[]");
        host.tap("初级会计公开课");
        assertTrue(host.screen(), host.top() instanceof UserCourseShoppingGuideActivity);
        host.network("off");
        // Opens the player directly for local play of lesson 3101; without the course it gets no
        // source.
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"user_course_vod\",\"options\":{\"constructParam\":"
                + "{\"id\":\"3101\",\"open\":\"local\"}},\"action\":\"\"}");
        host.settle();
        assertTrue(host.screen(), host.top() instanceof UserCourseVodActivity);
        assertNull(source());
    }

    @Test
    public void oneDownloadIsDeletedThenAllAfterTheConfirm() {
        downloadTheFreeCourse();
        host.tap("初级会计公开课");
        host.tap("ll_delete#1");
        assertTrue(host.screen(), shows("本视频共2个视频，已缓存1个") && !shows("公开课 考点串讲"));
        assertNull(CacheVideoUtil.getInstance().getVideoById("3102"));
        assertFalse(new File(Config.VIDEO_URL + "C1003/1/3102").exists());
        host.tap("全部删除");
        host.tap("取消");
        assertTrue(host.screen(), shows("公开课 备考规划"));
        host.tap("全部删除");
        host.tap("删除");
        assertTrue(host.screen(), shows("本视频共2个视频，已缓存0个") && !shows("公开课 备考规划"));
        // Deleting the last lesson removes the course's whole folder, not only the lesson folders.
        assertFalse(new File(Config.VIDEO_URL + "C1003").exists());
        host.back();
        assertTrue(host.screen(), shows("还没有下载的视频"));
        // With every lesson deleted, no record with status 2 is left, and the list shows it has no
        // downloads.
        assertEquals(0, CacheVideoUtil.getInstance().getVideoStatus(2).size());
    }

    @Test
    public void deletingACoursesDownloadsEndsTheOneStillDownloading() {
        Main.cacheTheFreeCourse(host);
        // Loops until some record has status 2, as the finished lessons have above, while lesson
        // 3101 is still downloading.
        while (CacheVideoUtil.getInstance().getVideoStatus(2).isEmpty()) {
            host.waitFor(0);
            host.settle();
        }
        host.back();
        host.tap("初级会计公开课");
        host.tap("全部删除");
        host.tap("删除");
        assertNull(CacheVideoUtil.getInstance().getVideoById("3101"));
        assertNull(DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getDownloadById("video/3101".hashCode()));
        // Checked again after waitFor(5): the ended download must not bring back its record or the
        // course folder.
        host.waitFor(5);
        assertNull(CacheVideoUtil.getInstance().getVideoById("3101"));
        assertFalse(new File(Config.VIDEO_URL + "C1003").exists());
    }
}
