/*
 * Robolectric tests of delivery addresses. One test checks the edit page's validation messages,
 * adds an address through the area picker and edits its phone. It then checks that the list shows
 * the change and that the pool still holds one address. The other test buys a product as a
 * tourist, which first needs a bound phone. It then uses checkout's address row to add an address
 * or to pick one from the list, and makes one the default.
 */
package cn.net.eldatia.liantigou.finance.units.user_address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.units.user_address.page.AddressEditActivity;
import cn.net.eldatia.liantigou.finance.units.user_address.page.AddressListActivity;
import cn.net.eldatia.liantigou.finance.units.user_transaction.page.UserTransactionActivity;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Addresses: the list from the user centre's profile, adding one with the area picker, editing it; picking one at checkout. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {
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
     * Unlike the other tests' helpers, no quotes are added, so callers pass several quoted texts
     * in screen order.
     */
    private boolean shows(String texts) {
        return host.screen().contains(texts);
    }

    /** On the edit page: a new address in 广东深圳南山区 (a county without streets ends the choice). */
    private void addAddress(String consignee, String phone, String address) {
        // Starts from the address list, where 新增收货地址 opens the edit page.
        host.tap("新增收货地址");
        host.type("et_consignee", consignee);
        host.type("et_phone", phone);
        host.tap("et_region");
        host.tap("广东");
        host.tap("深圳");
        host.tap("南山区");
        // The picked names are joined with no separator in the region field.
        assertTrue(host.screen(), shows("\"所在地区:\" \"广东深圳南山区\""));
        host.type("et_address", address);
        host.tap("保存");
    }

    @Test
    public void anAddressIsAddedWithThePickerEditedAndTheListShowsItAgain() {
        host.tap("我的");
        host.tap("个人资料");
        host.tap("收货地址");
        assertTrue(host.top() instanceof AddressListActivity);
        host.tap("新增收货地址");
        host.type("et_consignee", "王五");
        // With only the consignee filled, saving stops at the phone; with phone and address
        // filled, it stops at the region.
        host.tap("保存");
        assertEquals("联系电话不能填写为空", ShadowToast.getTextOfLatestToast());
        host.type("et_phone", "13700137000");
        host.type("et_address", "科技路3号");
        host.tap("保存");
        assertEquals("所在地区不能填写为空", ShadowToast.getTextOfLatestToast());
        // Back leaves the unsaved form, and addAddress then adds the full address from the list.
        host.back();
        addAddress("王五", "13700137000", "科技路3号");
        host.back();
        // In a row the consignee and phone are separated by two spaces, and region and street are
        // joined with none.
        assertTrue(host.screen(), shows("\"王五  13700137000\" \"广东深圳南山区科技路3号\""));
        // iv_alter opens the edit page for the list's only row.
        host.tap("iv_alter");
        assertTrue(host.top() instanceof AddressEditActivity);
        host.type("et_phone", "13700137001");
        host.tap("保存");
        host.back();
        assertTrue(host.screen(), shows("\"王五  13700137001\" \"广东深圳南山区科技路3号\""));
        // Editing replaced the entry, so the pool still holds one address.
        assertEquals(1, Pdu.dp.getJsonArray("p.user.address").size());
    }

    @Test
    public void checkoutTakesANewAddressOrOneTappedInTheList() {
        host.tap("商城");
        host.tap("中级会计真题汇编");
        // Buying first needs a bound phone, filled the same way as on the binding page; 立即购买 is
        // then tapped again to reach checkout.
        host.tap("立即购买");
        host.type("et_phone", "13900139000");
        host.tap("btn_resend");
        host.type("et_authcode", host.server.store().authcode("13900139000"));
        host.type("et_password", "secret12");
        host.tap("loging");
        host.tap("立即购买");
        host.tap("去支付");
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        host.tap("ll_area_address");
        addAddress("王五", "13700137000", "科技路3号");
        // saved in select mode: the address goes back to checkout with the id the server gave it
        assertTrue(host.top() instanceof UserTransactionActivity);
        // Checkout joins region and street with a space, unlike the list.
        assertTrue(host.screen(), shows("\"王五  13700137000\" \"广东深圳南山区 科技路3号\""));
        host.tap("去支付");
        // Paying now gets past the address check, and the toast reports that the payment was
        // cancelled midway.
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        // the list in select mode: a row tapped goes back to checkout
        host.tap("ll_area_address");
        assertTrue(host.top() instanceof AddressListActivity);
        // The row is tapped by its consignee and phone text.
        host.tap("王五  13700137000");
        assertTrue(host.top() instanceof UserTransactionActivity);
        assertTrue(host.screen(), shows("\"王五  13700137000\""));
        // made the default, it is chosen at once at the next checkout
        host.tap("ll_area_address");
        host.tap("iv_alter");
        // ll_default marks the address as the default before it is saved.
        host.tap("ll_default");
        host.tap("保存");
        host.back();
        host.tap("立即购买");
        // The new checkout fills the default address without a tap on the address row.
        assertTrue(host.screen(), shows("\"王五  13700137000\""));
    }
}
