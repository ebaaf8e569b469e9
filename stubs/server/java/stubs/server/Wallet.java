/* Part of the replacement for the app's server: the user's coupons (usable in p.user.coupon, used or
   expired in p.user.coupon_disable; a redeem code gives one, an experience coupon is used here, a
   coupon's page) and wallet (the balance p.user.balance.amount and its records, recharge codes,
   withdrawals by distributors only and never above the balance), seeded from wallet.json with its
   codes and a distributor's account. */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

class Wallet {
    private static final int PAGE = 10;
    private final Store store;
    private final MainScreen main;
    private final JSONObject seed = Store.json("wallet.json");
    /** The redeem and recharge codes used, each once. */
    private final Set<String> usedCodes = new HashSet<>();
    private int lastId;

    Wallet(Store store, MainScreen main) {
        this.store = store;
        this.main = main;
        for (Object each : seed.getJSONArray("accounts")) {
            JSONObject user = JSON.parseObject(((JSONObject) each).toJSONString());
            store.setAccount(user, user.getString("mobile"), (String) user.remove("password"));
        }
    }

    /** coupon_my: its page, and the user's coupons, those past their date moved to the expired. */
    synchronized Reply coupons(Reply reply, JSONObject user) {
        if (user != null) {
            JSONArray coupons = list(user, "coupon");
            for (int i = coupons.size() - 1; i >= 0; i--) {
                if (coupons.getJSONObject(i).getLongValue("pd_to") < Store.now()) {
                    disable(user, coupons.getJSONObject(i), "expired");
                }
            }
            main.withUser(reply, user);
        }
        return reply.ok(null);
    }

    /** convert_coupon {code}: a redeem code gives its coupon, from now for its days; each code once. */
    synchronized Reply convert(Reply reply, JSONObject user, JSONObject param) {
        String code = param.getString("code");
        JSONObject offer = code == null ? null : seed.getJSONObject("coupon_codes").getJSONObject(code);
        if (user == null || offer == null) {
            return reply.fail("兑换码无效");
        }
        if (!usedCodes.add(code)) {
            return reply.fail("该兑换码已被使用");
        }
        JSONObject coupon = JSON.parseObject(offer.toJSONString());
        long days = coupon.getLongValue("days");
        coupon.remove("days");
        coupon.put("id", "R" + (++lastId));
        coupon.put("pd_from", Store.now());
        coupon.put("pd_to", Store.now() + days * 24 * 3600);
        list(user, "coupon").add(coupon);
        return main.withUser(reply, user).ok(msg("兑换成功"));
    }

    /** submit_experience {curid}: the user's experience coupon, good now, is used. */
    synchronized Reply experience(Reply reply, JSONObject user, JSONObject param) {
        JSONObject coupon = null;
        for (Object each : user == null ? new JSONArray() : list(user, "coupon")) {
            if (((JSONObject) each).getString("id").equals(param.getString("curid"))) {
                coupon = (JSONObject) each;
            }
        }
        if (coupon == null) {
            return reply.fail("没有这张优惠券");
        }
        if (!"experience".equals(coupon.getString("type"))) {
            return reply.fail("该优惠券请在购买时使用");
        }
        if (coupon.getLongValue("pd_from") > Store.now() || coupon.getLongValue("pd_to") < Store.now()) {
            return reply.fail("该优惠券不在有效期内");
        }
        disable(user, coupon, "used");
        return main.withUser(reply, user).ok(msg("体验成功，课程顾问将与您联系"));
    }

    /** GET /coupon?type=coupon&id=<id>&clientcode=<client>: the page of the client's user's coupon; null for none. */
    synchronized String couponPage(String query) {
        String id = parameter(query, "id");
        JSONObject user = store.user(parameter(query, "clientcode"));
        for (String name : new String[]{"coupon", "coupon_disable"}) {
            for (Object each : user == null ? new JSONArray() : list(user, name)) {
                JSONObject coupon = (JSONObject) each;
                if (coupon.getString("id").equals(id)) {
                    String value = "cash".equals(coupon.getString("type")) ? "¥" + coupon.getString("value")
                            : "discount".equals(coupon.getString("type")) ? coupon.getString("value") + "折" : "体验券";
                    String state = coupon.getString("status") == null ? "可使用" : "used".equals(coupon.getString("status")) ? "已使用" : "已过期";
                    SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                    String condition = coupon.getFloatValue("preq") > 0 ? "满" + coupon.getString("preq") + "元可用" : "无门槛";
                    return News.html(coupon.getString("name"), "<p>" + value + "，" + condition + "</p><p>有效期："
                            + day.format(new Date(coupon.getLongValue("pd_from") * 1000)) + " 至 "
                            + day.format(new Date(coupon.getLongValue("pd_to") * 1000)) + "</p><p>状态：" + state + "</p>");
                }
            }
        }
        return null;
    }

    /** user_wallet: its page, and the user's balance. */
    Reply walletPage(Reply reply, JSONObject user) {
        return (user == null ? reply : main.withUser(reply, user)).ok(null);
    }

    /**
     * get_recordlist {type, lastid}: rt.d {list_data, lastid}, the user's records of that reason ("all"
     * for every one), newest first, a page after lastid.
     */
    synchronized Reply records(Reply reply, JSONObject user, JSONObject param) {
        String type = param.getString("type");
        String lastid = param.getString("lastid");
        JSONArray page = new JSONArray();
        JSONArray records = user == null ? new JSONArray() : list(user, "wallet_records");
        boolean started = lastid == null;
        for (int i = records.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            JSONObject record = records.getJSONObject(i);
            if (started && ("all".equals(type) || record.getString("reason").equals(type))) {
                page.add(record);
            }
            started |= record.getString("id").equals(lastid);
        }
        JSONObject d = new JSONObject();
        d.put("list_data", page);
        d.put("lastid", page.isEmpty() ? lastid : page.getJSONObject(page.size() - 1).getString("id"));
        return reply.ok(d);
    }

    /** check_code {code}: a recharge code adds its amount to the balance; each code once. */
    synchronized Reply recharge(Reply reply, JSONObject user, JSONObject param) {
        String code = param.getString("code");
        String amount = code == null ? null : seed.getJSONObject("recharge_codes").getString(code);
        if (user == null || amount == null) {
            return reply.fail("充值码无效");
        }
        if (!usedCodes.add(code)) {
            return reply.fail("该充值码已被使用");
        }
        book(user, new BigDecimal(amount), "recharge", "充值码充值", code);
        return main.withUser(reply, user).ok(msg("充值成功"));
    }

    /** draw_money {money}: a distributor's withdrawal of a positive amount, in yuan and fen, up to the balance. */
    synchronized Reply draw(Reply reply, JSONObject user, JSONObject param) {
        if (user == null || user.getJSONObject("distribution") == null
                || "0".equals(user.getJSONObject("distribution").getString("is_factor"))) {
            return reply.fail("只有分销员可以提现");
        }
        String money = param.getString("money");
        if (money == null || !money.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(money).signum() <= 0) {
            return reply.fail("请输入正确的金额");
        }
        if (new BigDecimal(money).compareTo(amount(user, "balance")) > 0) {
            return reply.fail("余额不足");
        }
        book(user, new BigDecimal(money).negate(), "draw", "提现", "");
        return main.withUser(reply, user).ok(msg("提现申请已提交"));
    }

    /** A record of the amount, and the balance (and the sum of recharges or withdrawals) that it changes. */
    private void book(JSONObject user, BigDecimal amount, String reason, String description, String reference) {
        JSONObject sums = user.getJSONObject("balance").getJSONObject("amount");
        sums.put("balance", amount(user, "balance").add(amount).setScale(2).toPlainString());
        sums.put(reason, amount(user, reason).add(amount.abs()).setScale(2).toPlainString());
        JSONObject record = new JSONObject();
        record.put("id", "W" + (++lastId));
        record.put("amount", amount.setScale(2).toPlainString());
        record.put("reason", reason);
        record.put("userid", user.getString("id"));
        record.put("paymenttype", "recharge".equals(reason) ? "code" : "");
        record.put("reference_no", reference);
        record.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        record.put("description", description);
        list(user, "wallet_records").add(record);
    }

    private static BigDecimal amount(JSONObject user, String name) {
        String value = user.getJSONObject("balance").getJSONObject("amount").getString(name);
        return new BigDecimal(value == null ? "0" : value);
    }

    private static void disable(JSONObject user, JSONObject coupon, String status) {
        list(user, "coupon").remove(coupon);
        coupon.put("status", status);
        list(user, "coupon_disable").add(coupon);
    }

    private static JSONArray list(JSONObject user, String name) {
        if (user.getJSONArray(name) == null) {
            user.put(name, new JSONArray());
        }
        return user.getJSONArray(name);
    }

    private static String parameter(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static JSONObject msg(String text) {
        JSONObject d = new JSONObject();
        d.put("msg", text);
        return d;
    }
}
