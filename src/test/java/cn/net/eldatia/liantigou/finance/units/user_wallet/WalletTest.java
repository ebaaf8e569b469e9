/*
 * Signs in a distributor account or browses as a tourist, opens 我的钱包, and checks the balance,
 * running totals and record lists as recharge codes are redeemed and money is withdrawn. The
 * class-level h1200dp qualifier applies to every test, and each test starts its own host. The
 * distributor starts at 360.00, the sum of the two commission records of 120 and 240. Amounts are
 * checked either in the screen dump or directly at p.user.balance.amount.balance in the data pool.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.user_wallet.page.UserWalletActivity;
import cn.net.eldatia.liantigou.finance.units.user_wallet.page.UserWalletCodeActivity;
import cn.net.eldatia.liantigou.finance.units.user_wallet.page.UserWalletDrawActivity;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet: the balance and its records by kind, recharging with a code, a distributor's withdrawals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WalletTest {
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

    /** From the portal: the distributor of wallet.json signs in and opens the wallet from the user centre. */
    private void distributorsWallet() {
        host.tap("登录");
        host.type("et_phone", "13600136000");
        host.type("et_password", "fenxiao8");
        host.tap("loging");
        // Every dialog shown after login is dismissed with back until none is left, so the taps
        // below reach the home tabs.
        while (host.dialog() != null) {
            host.back();
        }
        host.tap("我的");
        host.tap("我的钱包");
    }

    private boolean shows(String texts) {
        // Unlike the helper in the other test classes, this matches the text exactly as given, so
        // callers add the quotes themselves and can match a run of several texts.
        return host.screen().contains(texts);
    }

    @Test
    public void aCodeRechargesTheBalanceAndADistributorWithdraws() {
        distributorsWallet();
        // The balance of 360 is 120 + 240 from the two commission records that 明细 lists below.
        assertTrue(host.screen(), shows("\"账户余额（元）\" \"¥\" \"360.00\" \"累计充值\" \"¥0.00\" \"累计提现\" \"¥0.00\""));
        host.tap("明细");
        assertTrue(host.screen(), shows("\"推广佣金\" \"2026-11-01 10:00\" \"+120.00\" \"推广佣金\" \"2026-09-01 10:00\" \"+240.00\""));
        host.back();

        host.tap("充值码充值");
        host.type("et_code", "CZ100-2026");
        host.tap("btn_code");
        // The wallet only changes after 确认, and it then shows 360 + 100 = 460 with 100.00
        // recharged in total.
        host.tap("确认");
        assertTrue(host.top() instanceof UserWalletActivity);
        assertTrue(host.screen(), shows("\"¥\" \"460.00\" \"累计充值\" \"¥100.00\""));

        host.tap("btn_draw");
        host.type("et_code", "60.5");
        host.tap("btn_code");
        host.tap("确认");
        // The balance becomes 460 − 60.5 = 399.50, and the totals keep 100.00 recharged and add
        // 60.50 withdrawn.
        assertTrue(host.screen(), shows("\"¥\" \"399.50\" \"累计充值\" \"¥100.00\" \"累计提现\" \"¥60.50\""));
        host.tap("明细");
        host.tap("提现");
        // The 提现 tab lists only withdrawals, while the 充值 tab lists only recharges.
        assertTrue(host.screen(), shows("\"-60.50\"") && !shows("推广佣金"));
        host.tap("充值");
        assertTrue(host.screen(), shows("\"充值码充值\"") && shows("\"+100.00\"") && !shows("-60.50"));
    }

    @Test
    public void aRechargeCodeIsRefusedEmptyWrongOrUsedTwice() {
        distributorsWallet();
        host.tap("充值码充值");
        host.tap("btn_code");
        assertEquals("请输入充值码", ShadowToast.getTextOfLatestToast());
        host.type("et_code", "CZ50-2025");
        host.tap("btn_code");
        // A code the server refuses shows 充值失败 and leaves the code page open.
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof UserWalletCodeActivity);
        host.type("et_code", "CZ50-2026");
        host.tap("btn_code");
        host.tap("确认");
        // The balance read from the pool is 360 + 50 = 410.00.
        assertEquals("410.00", Pdu.dp.get("p.user.balance.amount.balance"));

        host.tap("充值码充值");
        host.type("et_code", "CZ50-2026");
        host.tap("btn_code");
        // The same code fails a second time, and the balance stays at 410.00.
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertEquals("410.00", Pdu.dp.get("p.user.balance.amount.balance"));
    }

    @Test
    public void aWithdrawalOfNothingOrAboveTheBalanceIsRefused() {
        distributorsWallet();
        host.tap("btn_draw");
        assertTrue(host.screen(), shows("\"360.00\""));
        // A single space counts as no input and gets the same prompt as an empty field.
        host.type("et_code", " ");
        host.tap("btn_code");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        host.type("et_code", "360.01");
        host.tap("btn_code");
        // One cent above the 360.00 balance is refused, leaving both the page and the pooled
        // balance unchanged, while exactly 360 then succeeds and brings the balance to 0.00.
        assertEquals("提现失败", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof UserWalletDrawActivity);
        assertEquals("360.00", Pdu.dp.get("p.user.balance.amount.balance"));
        host.type("et_code", "360");
        host.tap("btn_code");
        host.tap("确认");
        assertTrue(host.screen(), shows("\"¥\" \"0.00\""));
    }

    @Test
    public void onlyADistributorMayWithdraw() {
        // This is the tourist path: skip login, choose a subject through the title menu, clear any
        // dialogs, then open the wallet.
        host.tap("先随便看看");
        host.tap("tv_topbar_title");
        host.tap("会计职称");
        host.tap("初级会计");
        host.tap("初级会计实务");
        while (host.dialog() != null) {
            host.back();
        }
        host.tap("我的");
        host.tap("我的钱包");
        assertTrue(host.screen(), shows("\"¥\" \"0.00\""));
        // For a non-distributor the withdraw button is hidden, while the recharge-code button
        // stays visible.
        assertEquals(View.GONE, host.top().findViewById(R.id.btn_draw).getVisibility());
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.btn_code).getVisibility());
    }

    @Test
    public void recordsComeTenAPageNewestFirst() {
        distributorsWallet();
        // Ten newer records are added straight to the server account after the wallet is open, so
        // they only appear once 明细 loads.
        JSONArray records = host.server.store().account("13600136000").getJSONArray("wallet_records");
        for (int i = 1; i <= 10; i++) {
            JSONObject record = JSONObject.parseObject("{\"reason\":\"commission\",\"description\":\"佣金\",\"created\":\"2026-12-01 10:00\"}");
            record.put("id", "T" + i);
            record.put("amount", i + ".00");
            records.add(record);
        }
        host.tap("明细");
        // The first page holds the ten new records (+1.00 up to +10.00), which pushes the older
        // +240.00 commission off it.
        assertTrue(host.screen(), shows("\"+10.00\"") && !shows("\"+240.00\""));
        host.swipe("up");
        host.swipe("up");
        // Two swipes up load the following page, which ends with the oldest commission and 没有更多了.
        assertTrue(host.screen(), shows("\"推广佣金\" \"2026-09-01 10:00\" \"+240.00\" \"没有更多了\""));
    }
}
