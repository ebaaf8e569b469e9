/*
 * Checks the distribution pages using the seeded distributor, who signs in with a phone number and
 * password. Most tests go through openAsDistributor and then read the printed screen. teamList
 * digs the team tab's adapter out of the view pager, to count or compare its items. call() sends
 * requests to the distribution unit with any parameters, so the server's permission answers can be
 * checked directly. It returns either the reply or the error message once the host has settled.
 */
package cn.net.eldatia.liantigou.finance.units.distribution;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.distribution.page.DistributionActivity;
import cn.net.eldatia.liantigou.finance.units.distribution.page.TeamActivity;
import cn.net.eldatia.liantigou.finance.units.user_webview.page.UserWebviewActivity;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Distribution: the seeded distributor's overview, its lists, a member's customers and its share link. */
@RunWith(RobolectricTestRunner.class)
public class DistributionTest {
    /**
     * The team tab's two members as the screen prints them. Each has name and phone, team size and
     * spend, then commission scale. The run of spaces inside the quoted text must match exactly.
     */
    private static final String TEAM = "\"李明(13911110001)\" \"团队 2           消费 ¥299.00\" \"10%\" \"赵敏(13911110002)\" "
            + "\"团队 1           消费 ¥199.00\" \"8%\"";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** From the portal: the seeded distributor signs in and opens distribution from the user centre. */
    private void openAsDistributor() {
        // Signs in from the portal with the seeded distributor's phone and password; loging is the
        // login button's id.
        host.tap("登录");
        host.type("et_phone", "13600136000");
        host.type("et_password", "fenxiao8");
        host.tap("loging");
        // Sign-in can bring up popups; each one is closed with back before the user centre tab is
        // tapped.
        while (host.dialog() != null) {
            host.back();
        }
        host.tap("我的");
        host.tap("推广中心");
        assertTrue(host.screen(), host.top() instanceof DistributionActivity);
    }

    /** The team tab's list (the pager's first page). */
    private RecyclerArrayAdapter<?> teamList() {
        // Reaches the team list through the pager's adapter, not through the screen. It searches
        // item 0's view for a RecyclerView and casts its adapter. This needs DistributionActivity
        // on top and page 0's fragment to have a view, otherwise the cast or the search fails.
        ViewPager pager = host.top().findViewById(R.id.vp_content);
        return (RecyclerArrayAdapter<?>) list(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()).getAdapter();
    }

    /**
     * Depth-first search. It returns the view itself if it is a RecyclerView, otherwise the first
     * one found among its children in order, otherwise null. For a view that is not a ViewGroup
     * the loop never runs.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The reply to a call of the distribution unit, made as its pages make it. */
    private String call(String action, String param) {
        // A one-element array lets the anonymous callback hand back its value. Either the result
        // or the error message lands here. settle() lets the request finish first, and null comes
        // back if neither callback ran.
        final String[] reply = new String[1];
        new Api("distribution", action, param, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                reply[0] = result;
            }

            @Override
            public void onError(String msg) {
                reply[0] = msg;
            }
        }).request();
        host.settle();
        return reply[0];
    }

    @Test
    public void theOverviewCountsThenTheTeamUsersRevenueAndRecordsTabs() {
        openAsDistributor();
        assertTrue(host.screen(), host.screen().contains("\"分销员小周\" \"推广链接:" + host.server.url() + "share/distribution?no=2001\" \"打开\" "
                + "\"3\" \"团队人数\" \"120.00\" \"本月收益(元)\" \"360.00\" \"累计收益(元)\" \"团队\" \"用户\" \"收益\" \"提现\" " + TEAM));
        assertEquals(3, teamList().getCount());
        host.swipe("left");
        assertTrue(host.screen(), host.screen().contains("\"陈晨(13722220001)\" \"消费 ¥299.00\" \"周洁(13722220002)\" \"消费 ¥199.00\""));
        host.swipe("left");
        assertTrue(host.screen(), host.screen().contains("\"陈晨购买初级会计实务精讲班\""));
        assertFalse(host.screen(), host.screen().contains("\"李明购买初级会计实务精讲班\""));
        // four a page: the next comes when the list is scrolled to its end
        host.swipe("up");
        host.swipe("up");
        assertTrue(host.screen(), host.screen().contains("\"李明购买初级会计实务精讲班\""));
        host.swipe("left");
        assertTrue(host.screen(), host.screen().contains("\"提现到银行卡\"") && host.screen().contains("\"100.00\" \"提现到银行卡\""));
    }

    @Test
    public void aMembersCustomersAndBackTheTeamListReloads() {
        openAsDistributor();
        // The first item is kept so that, after going back, the test can check that the list was
        // loaded again.
        Object first = teamList().getItem(0);
        host.tap("李明(13911110001)");
        assertTrue(host.top() instanceof TeamActivity);
        assertTrue(host.screen(), host.screen().contains("\"李明的客户\" \"郑爽(13633330001)\" \"消费 ¥299.00\" \"王磊(13633330002)\" \"消费 ¥99.00\" \"没有更多了\""));
        // a customer's row has no commission scale
        assertEquals(View.GONE, host.top().findViewById(R.id.tv_sca).getVisibility());
        host.tap("ll_topbar_Left");
        assertTrue(host.top() instanceof DistributionActivity);
        assertEquals(3, teamList().getCount());
        // assertNotSame compares identity: a reloaded list holds new item objects even when their
        // content is the same.
        assertNotSame(first, teamList().getItem(0));
    }

    @Test
    public void theShareLinkOpensTheDistributorsPage() {
        openAsDistributor();
        host.tap("打开");
        assertTrue(host.top() instanceof UserWebviewActivity);
        assertTrue(host.screen(), host.screen().contains("\"分销员小周邀请你一起备考\""));
        assertEquals(host.server.url() + "share/distribution?no=2001",
                shadowOf((WebView) host.top().findViewById(R.id.url_action_web_view)).getLastLoadedUrl());
    }

    @Test
    public void withTheNetworkOffAMembersCustomersFailAndTheTeamListStays() {
        openAsDistributor();
        host.network("off");
        host.tap("赵敏(13911110002)");
        // With the network off, the member's customer call fails with this toast. Back then
        // returns to the team tab, which must still show both members unchanged.
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        host.back();
        assertTrue(host.screen(), host.screen().contains(TEAM));
        host.network("on");
        host.tap("赵敏(13911110002)");
        assertTrue(host.screen(), host.screen().contains("\"赵敏的客户\" \"刘洋(13633330003)\""));
    }

    @Test
    public void onlyTheDistributorsOwnTeamsCustomersAreListed() {
        openAsDistributor();
        // id is the member and fid is the distributor whose team is asked for; member 2101 is in
        // 2001's team, so his customers come back.
        assertTrue(call("get_team_list", "{\"id\":\"2101\",\"fid\":\"2001\"}").contains("郑爽"));
        // not a member of this team, or a member claimed for another distributor
        assertTrue(call("get_team_list", "{\"id\":\"2301\",\"fid\":\"2001\"}").contains("无权查看该成员的客户"));
        assertTrue(call("get_team_list", "{\"id\":\"2101\",\"fid\":\"2102\"}").contains("无权查看该成员的客户"));
        // without fid only the distributor's own customers
        assertTrue(call("get_team_list", "{\"id\":\"2101\"}").contains("无权查看该成员的客户"));
    }

    @Test
    public void aTouristIsNoDistributor() {
        Main.home(host);
        host.tap("我的");
        assertFalse(host.screen(), host.screen().contains("推广中心"));
        // A tourist has is_factor 0, the user centre has no distribution entry, and the server
        // refuses both list calls.
        assertEquals("0", Pdu.dp.get("p.user.distribution.is_factor"));
        assertTrue(call("get_team_list", "").contains("只有分销员可以查看"));
        assertTrue(call("get_money_list", "").contains("只有分销员可以查看"));
    }
}
