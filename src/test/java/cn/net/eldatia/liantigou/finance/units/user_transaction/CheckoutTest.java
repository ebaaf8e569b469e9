/*
 * Drives the app through an AppHost from home to the order page and checks totals, coupon choice
 * and the outcome of paying. Each test starts a fresh host with c.dpstatus.updated preset in the
 * pool, launches it and reaches home through Main.home, and tearDown closes the host. A tourist is
 * sent to bindMobile the first time a checkout is tried, and the test then repeats the same buy or
 * settle tap. Assertions read host.screen(), where each visible text appears in quotes and
 * separated by spaces, so one contains call can check a run of texts in order.
 */
package cn.net.eldatia.liantigou.finance.units.user_transaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.units.shop_cart.page.ShopCartActivity;
import cn.net.eldatia.liantigou.finance.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.eldatia.liantigou.finance.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.eldatia.liantigou.finance.units.user_transaction.page.UserTransactionActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.ShoppingcartUtil;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Checkout: from the cart, a product or a guide; coupons picked by their rules; paying on Alipay's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Written to the shared pool before launch, so the app starts with this key already
        // present.
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
        Main.home(host);
    }

    @After
    public void tearDown() {
        host.close();
    }

    private boolean shows(String text) {
        // Quoting the argument makes it match a whole text: shows("已选1张") is not satisfied by a
        // longer text that only contains it.
        return host.screen().contains("\"" + text + "\"");
    }

    /** The tourist binds a mobile number, which paying needs; back on the page that asked. */
    private void bindMobile() {
        // Passing the screen dump as the message makes a failure show where the app actually went
        // instead of the binding page.
        assertTrue(host.screen(), host.top() instanceof TouristBinddingActivity);
        host.type("et_phone", "13900139000");
        host.tap("btn_resend");
        // The code is read from the server store for the typed number, so btn_resend has to be
        // tapped first.
        host.type("et_authcode", host.server.store().authcode("13900139000"));
        host.type("et_password", "secret12");
        // Callers tap their checkout button again after this returns, because the assertions that
        // follow expect the order page only after the second tap.
        host.tap("loging");
    }

    private boolean owns(String path, String no) {
        // The result is null when the pool has no array at that path, so owns returns false
        // instead of throwing.
        JSONArray owned = Pdu.dp.getJsonArray(path);
        return owned != null && owned.contains(no);
    }

    /**
     * The tall h1200dp screen is set for this test alone, and the assertions below read both order
     * lines, the coupon row and the totals from one screen dump.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void theCartIsCheckedOutWithACouponItReachesAndLeftUnpaidByTheStandIn() {
        host.tap("商城");
        host.tap("套餐");
        host.tap("初级会计考前冲刺包");
        host.tap("加入购物车");
        host.back();
        host.tap("图书");
        host.tap("中级会计真题汇编");
        host.tap("领取");
        host.tap("加入购物车");
        host.tap("ll_topbar_right");
        // The first settle sends a tourist to bindMobile, and the second, back on the cart,
        // reaches the order page.
        host.tap("结算(2)");
        bindMobile();
        assertTrue(host.top() instanceof ShopCartActivity);
        host.tap("结算(2)");
        assertTrue(host.top() instanceof UserTransactionActivity);
        assertTrue(host.screen(), host.screen().contains("\"初级会计考前冲刺包\" \"x1\" \"¥128.00\" \"中级会计真题汇编\" \"x1\" \"¥59.00\" \"优惠券\" \"选择优惠券\""));
        // The total is 128 + 59 = 187, and nothing is taken off until a coupon is confirmed.
        assertTrue(host.screen(), host.screen().contains("\"实付款：\" \"¥187.00\""));
        host.tap("选择优惠券");
        // the package takes no coupons: the book's 59 yuan don't reach the 99 the gift coupon needs
        host.tap("新人礼券");
        // The gift coupon tap is refused, so no coupon counts as selected yet.
        assertFalse(shows("已选1张"));
        host.tap("满50减5元");
        host.tap("确定");
        // The total drops to 187 − 5 = 182, and the 50-yuan threshold is met by the book's 59
        // alone.
        assertTrue(host.screen(), host.screen().contains("\"-¥5.00\"") && host.screen().contains("\"¥182.00\" \"已优惠¥5.00\""));
        // the book goes by post: no address, no paying
        host.tap("去支付");
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        String address = "{\"id\":\"1\",\"consignee\":\"张三\",\"phone\":\"13900139000\",\"text\":\"北京市,朝阳区\",\"address\":\"建国路1号\"}";
        // The address is stored on this client's server account and also handed to reload, so the
        // page has it before 去支付 is tried again.
        host.server.store().user(CommonUtil.getclientcode(host.top())).put("address", JSON.parseArray("[" + address + "]"));
        ((UserTransactionActivity) host.top()).reload(address);
        host.tap("去支付");
        // PayTask.payNext() is not called in this test, so the payment comes back as 用户中途取消, the
        // order page stays open, and the two cart items and coupon C3002 are still held
        // afterwards.
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof UserTransactionActivity);
        host.back();
        assertEquals(2, ShoppingcartUtil.getInstance().gettotalcount());
        assertTrue(Pdu.dp.get("p.user.coupon").contains("C3002"));
    }

    @Test
    public void aDiscountCouponIsPickedAloneAndTakesItsPartOff() {
        // from home's course block
        host.tap("经济法基础速成班");
        host.tap("立即购买");
        bindMobile();
        host.tap("立即购买");
        assertTrue(host.screen(), host.screen().contains("\"经济法基础速成班（一年）\" \"x1\" \"¥199.00\""));
        host.tap("选择优惠券");
        host.tap("新人礼券");
        // Here the gift coupon is accepted, unlike in the cart test, where the eligible sum stayed
        // under 99.
        assertTrue(shows("已选1张"));
        // the course's 10% off doesn't stack: picking it lets go of the gift coupon
        host.tap("课程九折券");
        host.tap("确定");
        // The total is 199 × 0.9 = 179.10, or 19.90 off, which shows only the 10% coupon applied
        // after the pick dropped the gift coupon.
        assertTrue(host.screen(), host.screen().contains("\"¥179.10\" \"已优惠¥19.90\""));
    }

    @Test
    public void aSetPaidForBecomesTheUsersAndItsGuideOpensItsDetail() {
        host.tap("全部");
        host.tap("经济法基础押题卷");
        host.tap("立即购买");
        bindMobile();
        host.tap("立即购买");
        assertTrue(host.screen(), host.screen().contains("\"押题卷（一年有效）\" \"x1\" \"¥49.00\""));
        // The tests that expect 支付成功 call this just before 去支付, while the cart test leaves it out
        // and gets 用户中途取消.
        PayTask.payNext();
        host.tap("去支付");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(owns("p.user.virtual_goods.question_set", "Q5002"));
        // After a successful payment the app opens the bought set's detail page instead of
        // returning to the list.
        assertTrue(host.screen(), host.top() instanceof UserQuestionSetDetailActivity);
    }

    @Test
    public void aProductPaidForLeavesTheCartAndCountsItsBuyer() {
        host.tap("商城");
        host.tap("初级会计教材（全两册）");
        host.tap("加入购物车");
        // The product is in the cart when 立即购买 is used, so the cart count of 0 after paying shows
        // that the paid item was removed from the cart.
        host.tap("立即购买");
        bindMobile();
        host.tap("立即购买");
        PayTask.payNext();
        host.tap("去支付");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // payment_success closes the product's page
        assertTrue(host.screen(), host.top() instanceof MainPage);
        assertEquals(0, ShoppingcartUtil.getInstance().gettotalcount());
        // A restart reloads the product list from the server, where the buyer count now reads 1.
        host.restart();
        host.tap("商城");
        assertTrue(host.screen(), host.screen().contains("\"初级会计教材（全两册）\" \"官方教材\" \"¥88.00\" \"¥98.00\" \"1人已购买\""));
    }
}
