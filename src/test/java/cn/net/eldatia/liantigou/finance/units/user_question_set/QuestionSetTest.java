/*
 * Robolectric tests of the question-set list and its pages, each starting on the list reached by
 * tapping 全部 after home and closing the host after. A free set is claimed, after which it is
 * listed as owned and opens its detail instead of the shopping guide. A paid set's coupon is
 * claimed once despite two taps, and buy now alone doesn't grant the set. An owned set's volume is
 * practised and its records are reset only after confirming, and a members' set leads to the
 * membership guide.
 */
package cn.net.eldatia.liantigou.finance.units.user_question_set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.liantigou.finance.units.user_identity.page.UserIdentityShoppingGuideActivity;
import cn.net.eldatia.liantigou.finance.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.eldatia.liantigou.finance.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Question sets: the list, a free set claimed, practised and reset, a paid one, a members' one. */
@RunWith(RobolectricTestRunner.class)
public class QuestionSetTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
        Main.home(host);
        host.tap("全部");
    }

    @After
    public void tearDown() {
        host.close();
    }

    private boolean shows(String text) {
        return host.screen().contains("\"" + text + "\"");
    }

    @Test
    public void aSetNotOwnedShowsItsGuideAndAnOwnedOneItsDetail() {
        assertTrue(host.screen(), host.screen().contains("\"经济法基础押题卷\" \"¥49.00\" \"初级会计实务历年真题\" \"免费\" \"初级会计VIP题库\" \"会员\""));
        host.tap("初级会计实务历年真题");
        assertTrue(host.top() instanceof UserQuestionSetShoppingGuideActivity);
        host.tap("免费领取");
        // Claiming adds the set's number to p.user.virtual_goods.question_set at once, and the
        // guide then offers to enter the set.
        assertTrue(Pdu.dp.getJsonArray("p.user.virtual_goods.question_set").contains("Q5001"));
        assertTrue(shows("进入题集"));
        host.back();
        assertTrue(host.screen(), host.screen().contains("\"初级会计实务历年真题\" \"已拥有\""));
        host.tap("初级会计实务历年真题");
        assertTrue(host.top() instanceof UserQuestionSetDetailActivity);
        assertTrue(host.screen(), host.screen().contains("\"2025年真题（节选）\" \"已做：0/2\""));
    }

    @Test
    public void aPaidSetIsBoughtNotClaimedAndItsCouponIsClaimedOnce() {
        host.tap("经济法基础押题卷");
        assertFalse(shows("免费领取"));
        host.tap("领取");
        host.tap("领取");
        // Counts the user's coupons with c_no C5002, so a second claim from the repeated tap would
        // make this 2.
        int claimed = 0;
        for (Object coupon : Pdu.dp.getJsonArray("p.user.coupon")) {
            claimed += "C5002".equals(((com.alibaba.fastjson.JSONObject) coupon).getString("c_no")) ? 1 : 0;
        }
        assertEquals(1, claimed);
        assertTrue(shows("已领取"));
        host.tap("立即购买");
        // Tapping buy now doesn't grant the set; only a claim or a paid order would.
        assertFalse(Pdu.dp.getJsonArray("p.user.virtual_goods.question_set").contains("Q5002"));
    }

    @Test
    public void anOwnedSetsVolumeIsPractisedAndItsRecordsResetAfterTheConfirm() {
        host.tap("初级会计实务历年真题");
        host.tap("免费领取");
        host.tap("进入题集");
        host.tap("fl_exercise");
        assertTrue(host.top() instanceof ExerDoexerciseActivity);
        // Two answers are given, matching the volume's two questions, so the done count goes from
        // 0/2 to 2/2.
        host.tap("D. 在建工程");
        host.tap("对");
        host.tap("提交");
        host.tap("返回");
        assertTrue(host.screen(), host.screen().contains("\"2025年真题（节选）\" \"已做：2/2\""));
        host.tap("2025年真题（节选）");
        host.tap("重置练习记录");
        // Cancelling the confirm keeps the records; only 清除 clears them and raises the toast.
        host.tap("取消");
        assertTrue(host.screen(), host.screen().contains("\"已做：2/2\""));
        host.tap("重置练习记录");
        host.tap("清除");
        assertEquals("已清除该卷的练习记录", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen(), host.screen().contains("\"2025年真题（节选）\" \"已做：0/2\""));
    }

    @Test
    public void aMembersSetLeadsToItsMembershipsGuide() {
        host.tap("初级会计VIP题库");
        assertTrue(shows("初级会计VIP会员专享"));
        host.tap("开通会员");
        assertTrue(host.top() instanceof UserIdentityShoppingGuideActivity);
        assertTrue(host.screen(), shows("初级会计VIP会员") && shows("立即开通"));
    }
}
