/*
 * Robolectric tests of choosing a subject and an area, each on a fresh AppHost closed after. The
 * first test starts from the portal and picks a subject through category and level filters. It
 * then checks the server's setting, the app's p.user.setting.subject and the home title, and
 * switches subject again from home. The second test starts at home and sets an area, which is
 * saved on the server as a code and changes which subjects a category lists. serverSetting reads a
 * key of the setting object in this client code's user record on the test server.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.units.user_area.page.UserAreaActivity;
import cn.net.eldatia.liantigou.finance.units.user_subject.page.UserSubjectActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choosing the subject (with its extend options) and the area. */
@RunWith(RobolectricTestRunner.class)
public class UserSubjectTest {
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

    /**
     * Throws a NullPointerException if the server has no user for this client code or the record
     * has no setting object.
     */
    private String serverSetting(String key) {
        return host.server.store().user(CommonUtil.getclientcode(RuntimeEnvironment.getApplication()))
                .getJSONObject("setting").getString(key);
    }

    @Test
    public void theFirstChoiceLeadsHomeAndLaterOnesChangeIt() {
        host.tap("先随便看看");
        // the first choice can't be left
        assertEquals(View.INVISIBLE, host.top().findViewById(R.id.ll_topbar_Left).getVisibility());
        // Back on this first choice keeps the subject page on top.
        host.back();
        assertTrue(host.top() instanceof UserSubjectActivity);

        host.tap("tv_topbar_title");
        host.tap("会计职称");
        host.tap("考试级别");
        host.tap("中级");
        // Choosing the 中级 level leaves no 初级会计 entry in the list.
        assertFalse(host.screen().contains("\"初级会计\""));
        host.tap("中级会计");
        host.tap("财务管理");
        // Dialogs shown on reaching home are dismissed with back until none remain, so MainPage is
        // on top for the checks.
        while (host.dialog() != null) {
            host.back();
        }
        assertTrue(host.top() instanceof MainPage);
        // The server keeps the subject's code, e.g. 财务管理 under 中级会计 is saved as zj_cw.
        assertEquals("zj_cw", serverSetting("subject"));
        assertEquals("财务管理", ((TextView) host.top().findViewById(R.id.tv_title)).getText().toString());

        // A later switch updates the app's setting and the title and returns straight to home.
        host.tap("切换");
        host.tap("中级会计实务");
        assertTrue(host.top() instanceof MainPage);
        assertEquals("zj_sw", Pdu.dp.get("p.user.setting.subject"));
        assertEquals("中级会计实务", ((TextView) host.top().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theAreaChosenNarrowsTheSubjects() {
        Main.home(host);
        host.tap("切换");
        host.tap("ll_subject_bottom");
        assertTrue(host.top() instanceof UserAreaActivity);
        // nothing chosen yet: the confirm does nothing
        host.tap("确定");
        assertTrue(host.top() instanceof UserAreaActivity);

        host.tap("广东");
        host.tap("深圳");
        host.tap("确定");
        // The area is saved on the server as a code, e.g. 深圳 under 广东 as 4403, and the subject
        // page then shows the chosen area.
        assertEquals("4403", serverSetting("area"));
        assertTrue(host.top() instanceof UserSubjectActivity);
        assertTrue(host.screen(), host.screen().contains("\"广东\" \"深圳\""));
        host.tap("tv_topbar_title");
        host.tap("金融从业");
        // With 深圳 chosen, the 金融从业 category lists a subject tied to that area.
        assertTrue(host.screen().contains("\"深圳会计继续教育\""));

        host.tap("ll_subject_bottom");
        host.tap("北京");
        host.tap("确定");
        assertEquals("11", serverSetting("area"));
        host.tap("tv_topbar_title");
        host.tap("金融从业");
        // After changing to 北京, neither 深圳's nor 广东's local subject is listed, while the general
        // 证券从业 still is.
        assertFalse(host.screen().contains("\"深圳会计继续教育\""));
        assertFalse(host.screen().contains("\"广东会计继续教育\""));
        assertTrue(host.screen().contains("\"证券从业\""));
    }
}
