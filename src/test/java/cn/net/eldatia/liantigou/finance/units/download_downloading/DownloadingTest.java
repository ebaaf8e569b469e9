/*
 * Checks the downloads-in-progress page after the free course's cache button. Each test starts
 * from home on a fresh launch. shows() matches a regex against the printed screen. downloading()
 * asks the downloader whether it still holds the download for a lesson folder. The tests pause and
 * resume a download, delete downloads, and compare a finished file byte for byte. They also
 * restart on wifi and on mobile data, and open the downloads of a course the tourist does not own.
 */
package cn.net.eldatia.liantigou.finance.units.download_downloading;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Config;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.units.download_downloading.page.DownLoaddingActivity;
import cn.net.eldatia.liantigou.finance.units.download_my.page.MyDownLoadActivity;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The downloads in progress: a course's lessons started from its cache button, paused and resumed, deleted; a restart; a course not owned. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingTest {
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
     * The regex must match the whole printed screen; (?s) lets .* cross line breaks.
     */
    private boolean shows(String regex) {
        return host.screen().matches("(?s).*" + regex + ".*");
    }

    /**
     * Looks up a download by the hashCode of its folder string, for example "video/3102"; null
     * means the downloader no longer holds it.
     */
    private boolean downloading(String folder) {
        return DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getDownloadById(folder.hashCode()) != null;
    }

    @Test
    public void theCacheButtonDownloadsTheCoursesLessonsOnePausedAndResumed() throws Exception {
        Main.cacheTheFreeCourse(host);
        assertTrue(host.screen(), host.top() instanceof DownLoaddingActivity);
        // the first bytes, with the video's size, come over the network
        for (int i = 0; i < 500 && !shows("B/2.00MB"); i++) {
            Thread.sleep(10);
            host.settle();
        }
        assertTrue(host.screen(), shows("\"公开课 考点串讲\" \"[0-9.]+[KM]?B/2.00MB\" \"暂停\" \"删除\" \"公开课 备考规划\" \"等待\""));
        // The first row's button pauses its download, showing 继续. Tapped again, the row goes back
        // to waiting, shown as 等待.
        host.tap("tv_btn#1");
        assertTrue(host.screen(), shows("\"公开课 考点串讲\" \"[0-9.]+[KM]?B/2.00MB\" \"继续\""));
        host.tap("tv_btn#1");
        assertTrue(host.screen(), shows("\"公开课 考点串讲\" \"[0-9.]+[KM]?B/2.00MB\" \"等待\""));
        // After waitFor(20) both downloads have finished, the page is empty, and getVideoStatus(2)
        // holds the two lessons.
        host.waitFor(20);
        assertTrue(host.screen(), shows("\"没有正在缓存的视频\""));
        assertEquals(2, CacheVideoUtil.getInstance().getVideoStatus(2).size());
        // the paused one went on from where it stopped: the whole video, byte for byte
        byte[] name = "公开课 考点串讲".getBytes(StandardCharsets.UTF_8);
        // 2097152 bytes is 2 × 1024 × 1024, the 2.00MB shown. Byte i of the expected file is
        // name[i % name.length], the lesson name's UTF-8 bytes repeated.
        byte[] video = new byte[2097152];
        for (int i = 0; i < video.length; i++) {
            video[i] = name[i % name.length];
        }
        assertArrayEquals(video, Files.readAllBytes(new File(Config.VIDEO_URL + "C1003/1/3102/3102.mp4").toPath()));
    }

    @Test
    public void deletingDownloadsInProgressEndsThemAndTheirFiles() {
        Main.cacheTheFreeCourse(host);
        host.tap("ll_delete#1");
        assertFalse(host.screen(), shows("公开课 考点串讲"));
        // Deleting one row removes its record, its download and its lesson folder.
        assertNull(CacheVideoUtil.getInstance().getVideoById("3102"));
        assertFalse(downloading("video/3102"));
        assertFalse(new File(Config.VIDEO_URL + "C1003/1/3102").exists());
        host.tap("全部删除");
        // Cancelling the delete-all confirm keeps the other lesson listed.
        host.tap("取消");
        assertTrue(host.screen(), shows("\"公开课 备考规划\""));
        host.tap("全部删除");
        host.tap("删除");
        assertTrue(host.screen(), shows("\"没有正在缓存的视频\""));
        assertEquals(0, CacheVideoUtil.getInstance().getVideoStatus(1).size());
        assertFalse(downloading("video/3101"));
        assertFalse(new File(Config.VIDEO_URL + "C1003/1/3101").exists());
    }

    @Test
    public void aRestartPausesTheDownloadInProgressOnMobileDataOnly() {
        Main.cacheTheFreeCourse(host);
        // On wifi a restart leaves the download running, showing 暂停. On mobile data the next
        // restart pauses it, showing 继续.
        host.network("wifi");
        host.restart();
        host.tap("我的");
        host.tap("我的下载");
        host.tap("正在缓存");
        assertTrue(host.screen(), shows("\"暂停\" \"删除\" \"公开课 备考规划\" \"等待\"") && !shows("继续"));
        host.network("mobile");
        host.restart();
        host.tap("我的");
        host.tap("我的下载");
        host.tap("正在缓存");
        assertTrue(host.screen(), shows("\"继续\""));
    }

    @Test
    public void aCourseNotOwnedIsNotCached() {
        // Opens My downloads directly with a command for course C1001, which the tourist does not
        // own.
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"download_my\",\"options\":{\"constructParam\":{\"no\":\"C1001\"}},\"action\":\"\"}");
        host.settle();
        assertTrue(host.screen(), host.top() instanceof MyDownLoadActivity);
        assertTrue(host.screen(), host.screen().contains("message: 请先获得该课程"));
        // The refused course leaves no video list in the data pool.
        assertNull(Pdu.dp.getJsonObject("l.download.videos"));
    }
}
