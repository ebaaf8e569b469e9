/*
 * Robolectric tests of my orders (UserOrderActivity) and an order's details, with orders made by
 * real checkouts through UserTransactionActivity against the test server. buyNow binds a mobile
 * number the first time in a test, which bound tracks. orderTheSetUnpaid makes an order whose
 * payment ends cancelled. Calling PayTask.payNext before paying makes that payment report success
 * instead. The tests then read the screen dump for status and order, count the rows of the shown
 * tab's list with orders and rows, and check a paid goods order's parcel section and the copying
 * of its tracking number.
 */
package cn.net.eldatia.liantigou.finance.units.user_order;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.units.user_order.page.UserOrderActivity;
import cn.net.eldatia.liantigou.finance.units.user_order_details.page.UserOrderDetailsActivity;
import cn.net.eldatia.liantigou.finance.units.user_transaction.page.UserTransactionActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My orders: the orders checkout made, by status a page at a time, and an order's details. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private AppHost host;
    /**
     * False in each test at first, since JUnit makes a new instance per test, so buyNow binds once
     * per test.
     */
    private boolean bound;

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

    private boolean shows(String text) {
        return host.screen().contains("\"" + text + "\"");
    }

    /** Buy now on the page shown; the first time, the tourist binds a mobile number, which paying needs. */
    private void buyNow() {
        host.tap("立即购买");
        if (!bound) {
            host.type("et_phone", "13900139000");
            // The code is read from the server store only after btn_resend asks for one, so the
            // form carries the code actually issued.
            host.tap("btn_resend");
            host.type("et_authcode", host.server.store().authcode("13900139000"));
            host.type("et_password", "secret12");
            host.tap("loging");
            // Buy now is tapped again once bound, so the checkout page is on top for the check
            // below.
            host.tap("立即购买");
            bound = true;
        }
        assertTrue(host.screen(), host.top() instanceof UserTransactionActivity);
    }

    /** From home: the question set 经济法基础押题卷 checked out, its payment left unpaid; back home. */
    private void orderTheSetUnpaid() {
        host.tap("全部");
        host.tap("经济法基础押题卷");
        buyNow();
        // Without PayTask.payNext first, the payment ends cancelled midway and the order stays
        // unpaid.
        host.tap("去支付");
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        // The three backs unwind the pages opened since home, so the next call can start from home
        // again.
        host.back();
        host.back();
        host.back();
    }

    private void myOrders() {
        host.tap("我的");
        host.tap("我的订单");
        assertTrue(host.screen(), host.top() instanceof UserOrderActivity);
    }

    /** The orders the tab shown lists (its list's rows less the no-more footer). */
    private int orders() {
        // Subtracts one for the footer row, e.g. four orders plus the no-more footer give an item
        // count of 5 and a result of 4; it assumes the footer row is present.
        return rows(host.find("rv_area_2")).getAdapter().getItemCount() - 1;
    }

    /**
     * A depth-first search that returns the first RecyclerView at or under the view, in child
     * order. A null view or a leaf that isn't a list gives null.
     */
    private static RecyclerView rows(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The loop condition rechecks that the view is a group, so a leaf ends the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView rows = rows(((ViewGroup) view).getChildAt(i));
            if (rows != null) {
                return rows;
            }
        }
        return null;
    }

    @Test
    public void anUnpaidOrderIsListedUnderItsStatusAndOpensItsDetails() {
        orderTheSetUnpaid();
        myOrders();
        assertTrue(host.screen(), host.screen().contains("\"全部\" \"待付款\" \"已付款\" \"下单时间：\""));
        assertTrue(host.screen(), host.screen().contains("\"待付款\" \"押题卷（一年有效）\" \"合计：\" \"¥49.00\""));
        host.tap("已付款");
        // The paid tab shows its empty text and not the unpaid order, so tabs filter by status.
        assertTrue(host.screen(), shows("暂无订单") && !shows("押题卷（一年有效）"));
        host.tap("待付款");
        host.tap("押题卷（一年有效）");
        assertTrue(host.screen(), host.top() instanceof UserOrderDetailsActivity);
        assertTrue(host.screen(), host.screen().contains("\"订单信息\" \"待付款\" \"订单编号：\""));
        assertTrue(host.screen(), host.screen().contains("\"实付金额：\" \"¥49.00\" \"商品信息\" \"押题卷（一年有效）\" \"¥49.00\" \"x1\""));
        // nothing to deliver: no delivery section
        assertFalse(host.screen(), shows("收货信息"));
        host.back();
        assertTrue(host.top() instanceof UserOrderActivity);
        // opened again without the network: back leaves the empty page
        host.back();
        // With the network off, the reopened page stays empty, and one back leaves it.
        host.network("off");
        myOrders();
        host.back();
        assertFalse(host.screen(), host.top() instanceof UserOrderActivity);
    }

    @Test
    public void eachTabHoldsItsStatusNewestFirstAndTheNextPageFollowsTheLast() {
        // three unpaid orders, then a fourth paid: more than a page (three) in all
        orderTheSetUnpaid();
        orderTheSetUnpaid();
        orderTheSetUnpaid();
        host.tap("经济法基础速成班");
        buyNow();
        // Only this fourth checkout's payment is made to succeed, so it alone is paid.
        PayTask.payNext();
        host.tap("去支付");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        host.back();
        myOrders();
        String all = host.screen();
        int paid = all.indexOf("\"已付款\" \"经济法基础速成班（一年）\" \"合计：\" \"¥199.00\"");
        int unpaid = all.indexOf("\"待付款\" \"押题卷（一年有效）\"");
        // The paid order, made last, must come before the unpaid ones, so the list is newest
        // first; paid > 0 also means it isn't at the dump's start.
        assertTrue(all, paid > 0 && unpaid > paid);
        // the fourth, the oldest, comes with the next page, and no page after it
        host.swipe("up");
        host.swipe("up");
        assertTrue(host.screen(), shows("没有更多了"));
        // All four orders are in the all tab: three from the first page and one from the next.
        assertEquals(4, orders());
        host.tap("已付款");
        assertTrue(host.screen(), shows("经济法基础速成班（一年）") && !shows("押题卷（一年有效）"));
        assertEquals(1, orders());
        host.tap("待付款");
        assertFalse(host.screen(), shows("经济法基础速成班（一年）"));
        assertEquals(3, orders());
    }

    @Test
    public void aPaidOrderOfGoodsShowsItsParcelWhoseTrackingNumberIsCopied() {
        host.tap("商城");
        host.tap("中级会计真题汇编");
        buyNow();
        host.tap("去支付");
        // no address chosen yet: refused
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // the address page hands back the address chosen, one the user saved
        String address = "{\"id\":\"1\",\"consignee\":\"张三\",\"phone\":\"13900139000\","
                + "\"text\":\"北京市,朝阳区\",\"address\":\"建国路1号\"}";
        // Saved on the server as this client code's only address, then handed to reload as the
        // chosen address would be.
        host.server.store().user(CommonUtil.getclientcode(host.top())).put("address", JSON.parseArray("[" + address + "]"));
        ((UserTransactionActivity) host.top()).reload(address);
        PayTask.payNext();
        host.tap("去支付");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        myOrders();
        host.tap("中级会计真题汇编");
        // The tracking number is expected to be SF followed by this order number, so it is read
        // from the details page first.
        String no = ((TextView) host.find("tv_order_no")).getText().toString();
        assertTrue(host.screen(), host.screen().contains("\"已付款\"") && host.screen().contains("\"收货信息\""));
        assertTrue(host.screen(), host.screen().contains("张三") && host.screen().contains("北京市 朝阳区 建国路1号"));
        assertTrue(host.screen(), host.screen().contains("\"物流公司：顺丰速运\" \"物流单号：SF" + no + "\""));
        assertTrue(host.screen(), host.screen().contains("\"中级会计真题汇编\" \"快递配送\" \"¥59.00\" \"x1\""));
        host.tap("物流单号：SF" + no);
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF" + no, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }
}
