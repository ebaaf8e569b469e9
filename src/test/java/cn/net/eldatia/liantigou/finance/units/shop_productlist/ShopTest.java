/*
 * Drives the shop tab under Robolectric through AppHost: product lists by tag, the search with its
 * stored history, a product page with its coupon, and the cart counts. Each test starts in the
 * shop after home is opened, and shows() matches whole quoted screen texts.
 */
package cn.net.eldatia.liantigou.finance.units.shop_productlist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.Main;
import cn.net.eldatia.liantigou.finance.units.shop_cart.page.ShopCartActivity;
import cn.net.eldatia.liantigou.finance.units.shop_product.page.ShopProductActivity;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.page.ProductSearchActivity;
import cn.net.eldatia.liantigou.finance.utils.ShoppingcartUtil;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shop tab: its products by tag, the search, a product's page and the cart. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
        Main.home(host);
        host.tap("商城");
    }

    @After
    public void tearDown() {
        host.close();
    }

    private boolean shows(String text) {
        return host.screen().contains("\"" + text + "\"");
    }

    @Test
    public void aTagListsItsProductsAndTheSearchFindsByNameOrKeyword() {
        host.tap("套餐");
        // The package lists its name, its subtitle, its price of 128.00 and 147.00, which is the
        // 88.00 + 59.00 of its two items bought apart.
        assertTrue(host.screen(), host.screen().contains("\"初级会计考前冲刺包\" \"教材与真题一套带走\" \"¥128.00\" \"¥147.00\""));
        assertFalse(shows("中级会计真题汇编"));
        host.tap("ll_topbar_Left");
        assertTrue(host.top() instanceof ProductSearchActivity);
        host.tap("真题");
        // by its name, and by its keywords
        assertTrue(host.screen(), shows("中级会计真题汇编") && shows("初级会计考前冲刺包") && !shows("初级会计教材（全两册）"));
        host.tap("iv_delete");
        host.type("et_search", "税法");
        host.enter("et_search");
        assertTrue(host.screen(), shows("没有找到相关商品"));
        // The history keeps the newest search first.
        assertEquals("[\"税法\",\"真题\"]", Pdu.dp.get("l.shop_productlist.history.label"));
    }

    @Test
    public void theProductsAndTheSearchShowWhenTheNoImagePictureCannotBeLoaded() {
        // Port 9 on the local host is used so the no-image picture cannot load, and the lists must
        // still show.
        Pdu.dp.set("c.style.iconurl", "http://127.0.0.1:9/");
        host.restart();
        host.tap("商城");
        host.tap("套餐");
        assertTrue(host.screen(), shows("初级会计考前冲刺包"));
        host.tap("ll_topbar_Left");
        host.tap("真题");
        assertTrue(host.screen(), shows("中级会计真题汇编"));
    }

    @Test
    public void aProductShowsItsPackageAndTeacherAndItsCouponIsClaimedOnce() {
        host.tap("套餐");
        host.tap("初级会计考前冲刺包");
        assertTrue(host.top() instanceof ShopProductActivity);
        assertTrue(host.screen(), host.screen().contains("\"王老师\" \"初级会计主讲\""));
        assertTrue(host.screen(), host.screen().contains("\"套餐内容\" \"初级会计教材（全两册）\" \"¥88.00\" \"中级会计真题汇编\" \"¥59.00\" \"分开买：\" \"¥147.00\" \"套餐价：¥128.00\""));
        host.back();
        host.tap("图书");
        host.tap("中级会计真题汇编");
        host.tap("领取");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // A second tap on the claimed coupon must not add another copy to p.user.coupon.
        host.tap("已领取");
        int claimed = 0;
        for (Object coupon : Pdu.dp.getJsonArray("p.user.coupon")) {
            claimed += "C3002".equals(((com.alibaba.fastjson.JSONObject) coupon).getString("c_no")) ? 1 : 0;
        }
        assertEquals(1, claimed);
    }

    @Test
    public void theCartKeepsCountsThatAddAndReduceButNotBelowOne() {
        host.tap("图书");
        host.tap("中级会计真题汇编");
        host.tap("加入购物车");
        host.tap("已在购物车");
        assertEquals(1, ShoppingcartUtil.getInstance().getitemcount("P3002"));
        host.tap("ll_topbar_right");
        assertTrue(host.top() instanceof ShopCartActivity);
        // Reducing a count of 1 leaves 1.
        host.tap("fl_redece");
        assertTrue(host.screen(), host.screen().contains("\"中级会计真题汇编\" \"¥59.00\" \"1\""));
        host.tap("fl_add");
        host.tap("fl_add");
        host.tap("fl_redece");
        // From 1, two adds and one reduce give 2, and 2 × 59.00 = 118.00.
        assertTrue(host.screen(), host.screen().contains("\"合计：\" \"¥118.00\" \"结算(2)\""));
        assertEquals(2, ShoppingcartUtil.getInstance().getitemcount("P3002"));
        host.tap("ll_delete");
        assertTrue(host.screen(), shows("购物车还是空的") && shows("结算(0)"));
        // Deleting empties the cart, so the total count is 0.
        assertEquals(0, ShoppingcartUtil.getInstance().gettotalcount());
    }
}
