/* Part of the replacement for the app's server: the shop. How many have bought each product;
   checkout, whose lines and amounts come from the catalogue and the request, with the coupons picked
   applied by their rules; the orders made; and Alipay's notice that one was paid, which makes what
   was bought the user's; the user's orders listed by status a page at a time, and an order's details. */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Shop {
    /** Order status: made and not paid yet, paid. */
    static final String UNPAID = "1";
    static final String PAID = "2";
    /** Orders a page of the order list holds. */
    static final int PAGE = 3;

    private final Store store;
    private final MainScreen main;
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final JSONObject participants = new JSONObject();
    private int lastOrder = 0;

    Shop(Store store, MainScreen main) {
        this.store = store;
        this.main = main;
    }

    /** get_product_info: rt.d.participants {product no: how many orders paid for it}. */
    synchronized Reply productInfo(Reply reply) {
        JSONObject d = new JSONObject();
        d.put("participants", participants);
        return reply.ok(d);
    }

    /**
     * The user_transaction construct: its page, and rt.d {area_list (the lines, then the coupon
     * row), products (for the coupon picker), express, the user's default address when it is,
     * cost_coupons, cost_payment, cost_balance} for what constructParam buys.
     */
    Reply checkout(Reply reply, JSONObject user, JSONObject param) {
        reply.pool("u.user_transaction", store.units.getJSONObject("server").get("user_transaction"));
        JSONArray lines = lines(param);
        if (user == null || lines == null) {
            return reply.fail(user == null ? "请先登录" : "商品不存在");
        }
        JSONObject d = cost(user, lines, new JSONArray());
        JSONArray rows = new JSONArray();
        JSONArray pickable = new JSONArray();
        boolean express = false;
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject row = new JSONObject();
            row.put("no", line.getString("no"));
            row.put("label", line.getString("name"));
            row.put("subtitle", "x" + line.getIntValue("count"));
            row.put("amount", "¥" + line.getString("amount"));
            rows.add(row);
            JSONObject product = new JSONObject();
            product.put("no", line.getString("no"));
            product.put("is_usable", line.getJSONArray("coupon_tag").isEmpty() ? "0" : "1");
            product.put("is_debt", "1");
            product.put("amount", line.getString("amount"));
            product.put("coupon_tag", line.getJSONArray("coupon_tag"));
            pickable.add(product);
            express |= line.getBooleanValue("express");
        }
        JSONObject couponRow = new JSONObject();
        couponRow.put("type", "coupon");
        couponRow.put("label", "优惠券");
        couponRow.put("text1", "无可用优惠券");
        couponRow.put("text2", "选择优惠券");
        couponRow.put("color", "{c.style.color.red1}");
        couponRow.put("canCoupon", !usable(user, lines).isEmpty());
        JSONArray groups = new JSONArray();
        groups.add(rows);
        groups.add(JSONArray.parseArray("[" + couponRow.toJSONString() + "]"));
        d.put("area_list", groups);
        d.put("products", pickable);
        d.put("express", express);
        JSONArray mine = user.getJSONArray("address") == null ? new JSONArray() : user.getJSONArray("address");
        for (int i = 0; express && i < mine.size(); i++) {
            if (mine.getJSONObject(i).getIntValue("default") == 1) {
                d.put("address", mine.getJSONObject(i));
            }
        }
        return reply.ok(d);
    }

    /** get_money {constructParam..., coupons}: what the coupons take off, the balance pays and is left to pay. */
    Reply money(Reply reply, JSONObject user, JSONObject param) {
        JSONArray lines = lines(param);
        if (user == null || lines == null) {
            return reply.fail("商品不存在");
        }
        JSONObject d = cost(user, lines, ids(param));
        return d == null ? reply.fail("所选优惠券不能使用") : reply.ok(d);
    }

    /**
     * submit_order {constructParam..., coupons, paymenttype, address}: a new order, unpaid, and what
     * the app hands Alipay to pay it (payinfo, whose notify_url is this server's).
     */
    Reply submitOrder(Reply reply, JSONObject user, JSONObject param) {
        JSONArray lines = lines(param);
        if (user == null || lines == null) {
            return reply.fail("商品不存在");
        }
        if (!"alipay".equals(param.getString("paymenttype"))) {
            return reply.fail("暂不支持该支付方式");
        }
        JSONObject address = null;
        JSONArray mine = user.getJSONArray("address") == null ? new JSONArray() : user.getJSONArray("address");
        for (int i = 0; i < mine.size(); i++) {
            if (mine.getJSONObject(i).getString("id").equals(param.getString("address"))) {
                address = JSON.parseObject(mine.getJSONObject(i).toJSONString());
            }
        }
        for (int i = 0; i < lines.size(); i++) {
            if (lines.getJSONObject(i).getBooleanValue("express") && address == null) {
                return reply.fail("请选择收货地址");
            }
        }
        JSONArray coupons = ids(param);
        JSONObject cost = cost(user, lines, coupons);
        if (cost == null) {
            return reply.fail("所选优惠券不能使用");
        }
        JSONObject order;
        synchronized (this) {
            order = new JSONObject();
            order.put("no", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", ++lastOrder));
            order.put("user", user.getString("id"));
            order.put("time", Store.now());
            order.put("status", UNPAID);
            order.put("products", lines);
            order.put("coupons", coupons);
            order.put("paymenttype", "alipay");
            order.put("address", address);
            order.putAll(cost);
            order.put("amount", total(lines).toPlainString());
            orders.put(order.getString("no"), order);
        }
        JSONObject biz = new JSONObject();
        biz.put("out_trade_no", order.getString("no"));
        biz.put("total_amount", order.getString("cost_payment"));
        biz.put("subject", lines.getJSONObject(0).getString("name"));
        JSONObject d = new JSONObject();
        d.put("no", order.getString("no"));
        d.put("cost_payment", order.getString("cost_payment"));
        d.put("payinfo", "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&notify_url=${host}/pay/notify&biz_content="
                + encode(biz.toJSONString()));
        return reply.ok(d);
    }

    /** get_order {no}: the user's order; it succeeds when the order is paid. */
    synchronized Reply order(Reply reply, JSONObject user, JSONObject param) {
        JSONObject order = orders.get(param.getString("no"));
        if (user == null || order == null || !order.getString("user").equals(user.getString("id"))) {
            return reply.fail("订单不存在");
        }
        if (!PAID.equals(order.getString("status"))) {
            return reply.fail("订单尚未支付");
        }
        JSONObject d = new JSONObject();
        d.put("no", order.getString("no"));
        d.put("status", order.getString("status"));
        d.put("msg", "支付成功");
        return main.withUser(reply, user).ok(d);
    }

    /**
     * get_order_list {last_no, status}: the user's orders, newest first, a page at a time, of the
     * status a tab of user_order's area_menu stands for (tab i: status i, tab 0: all), after last_no
     * when it is given. Status "0" from the start (the list's first load and refresh) answers every
     * tab's first page, an array a tab.
     */
    synchronized Reply orderList(Reply reply, JSONObject user, JSONObject param) {
        if (user == null) {
            return reply.fail("请先登录");
        }
        String status = param.getString("status") == null ? "0" : param.getString("status");
        String lastNo = param.getString("last_no") == null ? "" : param.getString("last_no");
        JSONArray d = new JSONArray();
        if ("0".equals(status) && lastNo.isEmpty()) {
            for (int i = 0; i < menu().size(); i++) {
                d.add(page(user, String.valueOf(i), ""));
            }
        } else {
            d = page(user, status, lastNo);
        }
        reply.rt.put("s", true);
        reply.rt.put("d", d);
        return reply;
    }

    private JSONArray page(JSONObject user, String status, String lastNo) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.getString("user").equals(user.getString("id"))
                    && ("0".equals(status) || status.equals(order.getString("status")))
                    && (lastNo.isEmpty() || order.getString("no").compareTo(lastNo) < 0)) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> b.getString("no").compareTo(a.getString("no")));
        JSONArray page = new JSONArray();
        for (int i = 0; i < mine.size() && i < PAGE; i++) {
            JSONObject order = mine.get(i);
            JSONObject item = summary(order);
            JSONArray products = new JSONArray();
            for (int j = 0; j < order.getJSONArray("products").size(); j++) {
                JSONObject line = order.getJSONArray("products").getJSONObject(j);
                JSONObject product = new JSONObject();
                product.put("img", img(line));
                product.put("name", line.getString("name"));
                products.add(product);
            }
            item.put("products", products);
            page.add(item);
        }
        return page;
    }

    /**
     * The user_order_details construct {no}: the order's {no, time, status, amount, products [{img,
     * name, amount, count, express}]} and, when it has goods to deliver, express {consignee, phone,
     * address} from the address the order holds, with its parcels (delivery, once paid).
     */
    synchronized Reply orderDetails(Reply reply, JSONObject user, JSONObject param) {
        reply.pool("u.user_order_details", store.units.getJSONObject("server").get("user_order_details"));
        JSONObject order = orders.get(param.getString("no"));
        if (user == null || order == null || !order.getString("user").equals(user.getString("id"))) {
            return reply.fail("订单不存在");
        }
        JSONObject d = summary(order);
        JSONArray products = new JSONArray();
        boolean delivered = false;
        for (int i = 0; i < order.getJSONArray("products").size(); i++) {
            JSONObject line = order.getJSONArray("products").getJSONObject(i);
            JSONObject product = new JSONObject();
            product.put("img", img(line));
            product.put("name", line.getString("name"));
            product.put("amount", line.getString("amount"));
            product.put("count", line.getString("count"));
            product.put("express", line.getBooleanValue("express") ? "1" : "0");
            products.add(product);
            delivered |= line.getBooleanValue("express");
        }
        d.put("products", products);
        if (delivered) {
            Object held = order.get("address");
            JSONObject address = held instanceof JSONObject ? (JSONObject) held : new JSONObject();
            JSONObject express = new JSONObject();
            express.put("consignee", address.getString("consignee"));
            express.put("phone", address.getString("phone"));
            express.put("address", address.containsKey("text")
                    ? address.getString("text").replace(",", " ") + " " + address.getString("address") : "");
            express.put("delivery", order.containsKey("delivery") ? order.getJSONArray("delivery") : new JSONArray());
            d.put("express", express);
        }
        return reply.ok(d);
    }

    /** {no, time, status (its tab's name), amount (what is paid)} of an order. */
    private JSONObject summary(JSONObject order) {
        JSONObject item = new JSONObject();
        item.put("no", order.getString("no"));
        item.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.getLongValue("time") * 1000)));
        item.put("status", menu().getString(Integer.parseInt(order.getString("status"))));
        item.put("amount", order.getString("cost_payment"));
        return item;
    }

    private JSONArray menu() {
        return store.units.getJSONObject("server").getJSONObject("user_order").getJSONObject("data").getJSONArray("area_menu");
    }

    /** A line's picture: the store product's, else the course's or set's home image, else none. */
    private String img(JSONObject line) {
        String kind = line.getString("kind");
        JSONObject items = "product".equals(kind) ? store.config.getJSONObject("p.store").getJSONObject("products")
                : store.config.getJSONObject("p." + kind);
        JSONObject item = items == null ? null : items.getJSONObject(line.getString("no"));
        String img = item == null ? null : item.getString("product".equals(kind) ? "img" : "home_img");
        return img == null ? "${host}/img/noimg.png" : img;
    }

    /**
     * Alipay's notice (POST /pay/notify, out_trade_no, total_amount, trade_status): an unpaid order
     * paid in full becomes paid, its coupons are used up and what it bought becomes the user's.
     * Answers "success" when the notice is taken.
     */
    synchronized String paid(Map<String, String> notice) {
        JSONObject order = orders.get(notice.get("out_trade_no"));
        if (order == null || !"TRADE_SUCCESS".equals(notice.get("trade_status"))
                || new BigDecimal(order.getString("cost_payment")).compareTo(new BigDecimal(notice.get("total_amount"))) != 0) {
            return "fail";
        }
        if (UNPAID.equals(order.getString("status"))) {
            order.put("status", PAID);
            ship(order);
            JSONObject user = store.userById(order.getString("user"));
            JSONArray mine = user == null ? null : user.getJSONArray("coupon");
            for (int i = mine == null ? -1 : mine.size() - 1; i >= 0; i--) {
                if (order.getJSONArray("coupons").contains(mine.getJSONObject(i).getString("id"))) {
                    mine.remove(i);
                }
            }
            JSONArray lines = order.getJSONArray("products");
            for (int i = 0; user != null && i < lines.size(); i++) {
                grant(user, lines.getJSONObject(i));
            }
        }
        return "success";
    }

    /** A paid order's goods to deliver go out as one parcel, its tracking number made from the order's. */
    private static void ship(JSONObject order) {
        JSONArray lines = order.getJSONArray("products");
        for (int i = 0; i < lines.size(); i++) {
            if (lines.getJSONObject(i).getBooleanValue("express")) {
                JSONObject parcel = new JSONObject();
                parcel.put("logistics", "顺丰速运");
                parcel.put("logistics_order", "SF" + order.getString("no"));
                order.put("delivery", JSONArray.parseArray("[" + parcel.toJSONString() + "]"));
                return;
            }
        }
    }

    /** A store product counts one more buyer; a course, question set or membership becomes the user's. */
    private void grant(JSONObject user, JSONObject line) {
        String kind = line.getString("kind");
        String no = line.getString("no");
        if ("product".equals(kind)) {
            participants.put(no, participants.getIntValue(no) + 1);
            return;
        }
        JSONObject qualification = user.getJSONObject("qualification");
        if (qualification == null) {
            qualification = JSON.parseObject("{\"course\":[],\"question_set\":[],\"identity\":[]}");
            user.put("qualification", qualification);
        }
        if (!qualification.getJSONArray(kind).contains(no)) {
            qualification.getJSONArray(kind).add(no);
        }
        if ("identity".equals(kind)) {
            user.put("identity_expiry", new SimpleDateFormat("yyyy-MM-dd").format(new Date((Store.now() + 365L * 24 * 3600) * 1000)));
        } else if (!user.getJSONObject("virtual_goods").getJSONArray(kind).contains(no)) {
            user.getJSONObject("virtual_goods").getJSONArray(kind).add(no);
        }
    }

    /**
     * The lines bought [{kind, no, name, count, price, amount, coupon_tag, express}]: the store's
     * products {products: [{no, count}]}, or the case of a course, question set or membership a
     * guide names {case}; null when one is unknown or a count is not at least 1.
     */
    private JSONArray lines(JSONObject param) {
        JSONArray lines = new JSONArray();
        JSONArray products = param.getJSONArray("products");
        if (products != null && !products.isEmpty()) {
            JSONObject catalogue = store.config.getJSONObject("p.store").getJSONObject("products");
            for (int i = 0; i < products.size(); i++) {
                String no = products.getJSONObject(i).getString("no");
                JSONObject product = no == null ? null : catalogue.getJSONObject(no);
                int count = products.getJSONObject(i).getIntValue("count");
                if (product == null || count < 1) {
                    return null;
                }
                lines.add(line("product", no, product.getString("name"), product.getString("amount"), count,
                        "1".equals(product.getString("coupon")), "1".equals(product.getString("express"))));
            }
            return lines;
        }
        String caseId = param.getString("case");
        for (String kind : new String[]{"course", "question_set", "identity"}) {
            JSONObject items = store.config.getJSONObject("p." + kind);
            for (String no : items.keySet()) {
                JSONObject item = items.getJSONObject(no);
                JSONArray cases = item.getJSONArray("case_list");
                for (int i = 0; caseId != null && cases != null && i < cases.size(); i++) {
                    JSONObject each = cases.getJSONObject(i);
                    if (caseId.equals(each.getString("id"))) {
                        lines.add(line(kind, no, each.getString("name"), each.getString("amount"), 1,
                                item.getBooleanValue("coupon"), item.getBooleanValue("express")));
                        return lines;
                    }
                }
            }
        }
        return null;
    }

    private static JSONObject line(String kind, String no, String name, String price, int count, boolean coupon, boolean express) {
        JSONObject line = new JSONObject();
        line.put("kind", kind);
        line.put("no", no);
        line.put("name", name);
        line.put("count", count);
        line.put("price", price);
        line.put("amount", new BigDecimal(price).multiply(BigDecimal.valueOf(count)).setScale(2, RoundingMode.HALF_UP).toPlainString());
        line.put("coupon_tag", coupon ? JSONArray.parseArray("[\"" + kind + "\"]") : new JSONArray());
        line.put("express", express);
        return line;
    }

    /**
     * The amounts for the coupons picked: {cost_coupons, cost_balance, cost_payment}; null when a
     * coupon is not the user's, not good now, on none of the lines, short of its condition (a cash
     * coupon's preq over the lines it is on), or when coupons that don't stack are picked with others.
     * A cash coupon takes its value off, a discount one (value 9 = 10% off) that part of its lines, at
     * most all of it. Users hold no balance here, so the balance pays nothing.
     */
    private JSONObject cost(JSONObject user, JSONArray lines, JSONArray picked) {
        BigDecimal total = total(lines);
        BigDecimal off = BigDecimal.ZERO;
        int stacking = 0;
        for (int i = 0; i < picked.size(); i++) {
            JSONObject coupon = usable(user, lines).getJSONObject(picked.getString(i));
            if (coupon == null) {
                return null;
            }
            BigDecimal base = eligible(coupon, lines);
            if ("cash".equals(coupon.getString("type"))) {
                if (base.compareTo(new BigDecimal(coupon.getString("preq"))) < 0) {
                    return null;
                }
                off = off.add(new BigDecimal(coupon.getString("value")));
            } else {
                off = off.add(base.multiply(BigDecimal.TEN.subtract(new BigDecimal(coupon.getString("value")))).divide(BigDecimal.TEN));
            }
            stacking += "1".equals(coupon.getString("is_add")) ? 1 : 0;
        }
        if (stacking != picked.size() && picked.size() > 1) {
            return null;
        }
        off = off.min(total).setScale(2, RoundingMode.HALF_UP);
        JSONObject d = new JSONObject();
        d.put("cost_coupons", off.toPlainString());
        d.put("cost_balance", "0.00");
        d.put("cost_payment", total.subtract(off).toPlainString());
        return d;
    }

    /** The user's coupons, by id, that are good now and go on one of the lines. */
    private static JSONObject usable(JSONObject user, JSONArray lines) {
        JSONObject usable = new JSONObject();
        JSONArray mine = user.getJSONArray("coupon");
        long now = Store.now();
        for (int i = 0; mine != null && i < mine.size(); i++) {
            JSONObject coupon = mine.getJSONObject(i);
            if (coupon.getLongValue("pd_from") <= now && now <= coupon.getLongValue("pd_to")
                    && eligible(coupon, lines).signum() > 0) {
                usable.put(coupon.getString("id"), coupon);
            }
        }
        return usable;
    }

    /** What the lines the coupon goes on (by their number or a tag among its coupon_tag) come to. */
    private static BigDecimal eligible(JSONObject coupon, JSONArray lines) {
        JSONArray tags = coupon.getJSONArray("coupon_tag") == null ? new JSONArray() : coupon.getJSONArray("coupon_tag");
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            boolean fits = tags.contains(line.getString("no"));
            for (Object tag : line.getJSONArray("coupon_tag")) {
                fits |= tags.contains(tag);
            }
            if (fits) {
                sum = sum.add(new BigDecimal(line.getString("amount")));
            }
        }
        return sum;
    }

    private static BigDecimal total(JSONArray lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < lines.size(); i++) {
            sum = sum.add(new BigDecimal(lines.getJSONObject(i).getString("amount")));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private static JSONArray ids(JSONObject param) {
        JSONArray ids = param.getJSONArray("coupons");
        return ids == null ? new JSONArray() : ids;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
