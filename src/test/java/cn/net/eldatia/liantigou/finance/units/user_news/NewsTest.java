/*
 * Robolectric tests of the news tab, the user_webview and user_feedback units, each on a fresh
 * AppHost taken home and closed after. The news tab is checked for its tags, its paging and the
 * web page an article loads. An inline HTML page and the update_dp action are driven through
 * openUnit. An article's share sheet and copied link are checked, and the link is fetched from the
 * test server over HTTP. Feedback is checked both by the toast and by the feedback array in the
 * server store for this device's client code.
 */
package cn.net.eldatia.liantigou.finance.units.user_news;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.user_feedback.page.UserFeedbackActivity;
import cn.net.eldatia.liantigou.finance.units.user_webview.page.UserWebviewActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.widgets.dialog.BottomShareDialog;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab, web pages, sharing an article and feedback. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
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
     * Matches the text only as a whole quoted item of the screen dump, so a label that is part of
     * a longer one doesn't count, e.g. shows("资讯") doesn't match "考试资讯".
     */
    private boolean shows(String text) {
        return host.screen().contains("\"" + text + "\"");
    }

    /**
     * Leaves the article's web page on top, where the right of the top bar opens the share sheet.
     */
    private void openArticle() {
        host.tap("资讯");
        host.tap("2027年初级会计考试报名时间公布");
    }

    @Test
    public void theNewsTabListsATagsArticlesAPageAtATimeAndOpensOne() {
        host.tap("资讯");
        assertTrue(host.screen(), host.screen().contains("\"考试动态\" \"地方政策\" \"备考经验\" \"2027年初级会计考试报名时间公布\""));
        host.tap("备考经验");
        // A tag with fewer than a page of articles shows its one article followed by the no-more
        // footer at once.
        assertTrue(host.screen(), host.screen().contains("\"备考经验：三个月通过初级\" \"按章节练习，错题反复巩固\" \"2026-11-10\" \"3021\" \"没有更多了\""));
        host.tap("考试动态");
        // a page holds three; the fourth comes with the next page, after the third
        host.swipe("up");
        host.swipe("up");
        assertTrue(host.screen(), host.screen().contains("\"考试成绩查询时间\" \"成绩查询与合格标准\" \"2026-11-05\" \"760\""));
        host.tap("考试成绩查询时间");
        assertTrue(host.top() instanceof UserWebviewActivity);
        assertTrue(host.screen(), shows("考试成绩查询时间"));
        // The web view loads the server's news page with type and wb_no in the query, e.g. article
        // 6 gives news/6.html?type=news&wb_no=6.
        assertEquals(host.server.url() + "news/6.html?type=news&wb_no=6",
                shadowOf((android.webkit.WebView) host.top().findViewById(R.id.url_action_web_view)).getLastLoadedUrl());
    }

    @Test
    public void anHtmlPageShowsWithoutSharingAndUpdateDpRefreshesThePool() {
        // The page's title element supplies the visible title, and with no sharing the right of
        // the top bar stays invisible.
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"user_webview\",\"options\":{\"constructParam\":{\"wv\":"
                + "{\"model\":\"html\",\"html\":\"<title>用户协议</title><p>协议</p>\"}}},\"action\":\"\"}");
        host.settle();
        assertTrue(host.screen(), shows("用户协议"));
        assertEquals(View.INVISIBLE, host.top().findViewById(R.id.ll_topbar_right).getVisibility());

        // The title is set to another value first, so the check after update_dp passes only if the
        // action replaced it.
        Pdu.dp.set("c.other.share_config.share_news.title", "旧标题");
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"user_webview\",\"options\":{},\"action\":\"update_dp\"}");
        host.settle();
        assertEquals("考试资讯", Pdu.dp.get("c.other.share_config.share_news.title"));
    }

    @Test
    public void anArticleIsSharedWithItsTitleAndItsLinkCopied() throws Exception {
        openArticle();
        host.tap("ll_topbar_right");
        // The sheet's description is read by reflection with access forced; it is the article's
        // title followed by a fixed prompt.
        BottomShareDialog sheet = (BottomShareDialog) ShadowDialog.getLatestDialog();
        Field description = BottomShareDialog.class.getDeclaredField("description");
        description.setAccessible(true);
        assertEquals("2027年初级会计考试报名时间公布，点击查看全文", description.get(sheet));
        host.tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(host.server.url() + "news/share?no=1", link);
        // Fetching the copied link from the test server proves it serves a page titled with the
        // article's title.
        try (InputStream page = new URL(link).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>2027年初级会计考试报名时间公布</title>"));
        }
    }

    @Test
    public void feedbackIsSentAndBlankFeedbackRefused() {
        host.tap("我的");
        host.tap("意见反馈");
        assertTrue(host.top() instanceof UserFeedbackActivity);
        // Whitespace only counts as empty: it is refused by a toast, and the server has no
        // feedback array at all for this client code.
        host.type("et_feedback", "   ");
        host.tap("提交");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        JSONArray sent = host.server.store().user(CommonUtil.getclientcode(RuntimeEnvironment.getApplication())).getJSONArray("feedback");
        assertNull(sent);

        host.type("et_feedback", "希望增加中级会计的题目");
        host.tap("提交");
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Once sent, the feedback page is closed.
        assertTrue(host.screen(), !(host.top() instanceof UserFeedbackActivity));
        sent = host.server.store().user(CommonUtil.getclientcode(RuntimeEnvironment.getApplication())).getJSONArray("feedback");
        assertEquals("希望增加中级会计的题目", sent.getJSONObject(0).getString("content"));
    }
}
