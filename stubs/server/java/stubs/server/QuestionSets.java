/* Part of the replacement for the app's server: question sets and memberships. A set the user may
   have for free (free, or for members with a membership the user has) is granted on request; a
   coupon of a set, membership or store product is claimed once; buying goes to checkout (Shop). */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class QuestionSets {
    private final Store store;
    private final MainScreen main;

    QuestionSets(Store store, MainScreen main) {
        this.store = store;
        this.main = main;
    }

    /**
     * submit_user_virtual_goods {no}: the set (or course, type "course") becomes the user's when the
     * user may have it without paying.
     */
    Reply claim(Reply reply, JSONObject user, String type, JSONObject param) {
        String no = param.getString("no");
        JSONObject set = store.config.getJSONObject("p." + type).getJSONObject(no == null ? "" : no);
        if (user == null || set == null) {
            return reply.fail("没有找到该项目");
        }
        if (!qualified(user, type, no)) {
            return reply.fail("需要购买后使用");
        }
        JSONArray owned = user.getJSONObject("virtual_goods").getJSONArray(type);
        if (!owned.contains(no)) {
            owned.add(no);
        }
        return main.withUser(reply, user).ok(null);
    }

    /** Whether the user may have it: free; for members of a membership the user has; a product the user has. */
    private boolean qualified(JSONObject user, String type, String no) {
        JSONObject item = store.config.getJSONObject("p." + type).getJSONObject(no);
        String usability = item == null ? "" : item.getString("usability");
        if ("free".equals(usability)) {
            return true;
        }
        if ("identity".equals(usability) || "course".equals(usability)) {
            return qualified(user, usability, item.getString("associated_no"));
        }
        JSONObject qualification = user.getJSONObject("qualification");
        JSONArray list = qualification == null ? null : qualification.getJSONArray(type);
        return "product".equals(usability) && list != null && list.contains(no);
    }

    /**
     * submit_buy_coupon {no, code, limit}: the coupon a set, membership or (type "store.products")
     * store product offers (coupon_got {c_no, text, type, value, preq}), once per user; it goes on
     * that item alone.
     */
    Reply claimCoupon(Reply reply, JSONObject user, String type, JSONObject param) {
        String no = param.getString("no") == null ? "" : param.getString("no");
        JSONObject item = type.startsWith("store.") ? store.config.getJSONObject("p.store").getJSONObject("products").getJSONObject(no)
                : store.config.getJSONObject("p." + type).getJSONObject(no);
        JSONObject offer = item == null ? null : item.getJSONObject("coupon_got");
        if (user == null || offer == null || !offer.getString("c_no").equals(param.getString("code"))) {
            return reply.fail("没有这张优惠券");
        }
        JSONArray coupons = user.getJSONArray("coupon") == null ? new JSONArray() : user.getJSONArray("coupon");
        for (int i = 0; i < coupons.size(); i++) {
            if (offer.getString("c_no").equals(coupons.getJSONObject(i).getString("c_no"))) {
                return reply.fail("已经领取过了");
            }
        }
        JSONObject coupon = new JSONObject();
        coupon.put("id", offer.getString("c_no"));
        coupon.put("c_no", offer.getString("c_no"));
        coupon.put("type", offer.getString("type"));
        coupon.put("name", offer.getString("text"));
        coupon.put("value", offer.getString("value"));
        coupon.put("preq", offer.getString("preq"));
        coupon.put("is_add", "1");
        coupon.put("coupon_tag", JSONArray.parseArray("[\"" + no + "\"]"));
        coupon.put("pd_from", Store.now());
        coupon.put("pd_to", Store.now() + 365L * 24 * 3600);
        coupons.add(coupon);
        user.put("coupon", coupons);
        JSONObject d = new JSONObject();
        d.put("msg", "领取成功");
        return main.withUser(reply, user).ok(d);
    }

    /** user_identity: its page, and for a member the membership's expiry. */
    Reply identityPage(Reply reply, JSONObject user) {
        reply.pool("u.user_identity", store.units.getJSONObject("local").get("user_identity"));
        JSONObject d = new JSONObject();
        JSONObject qualification = user == null ? null : user.getJSONObject("qualification");
        if (qualification != null && qualification.getJSONArray("identity") != null && !qualification.getJSONArray("identity").isEmpty()) {
            d.put("expiry", user.getString("identity_expiry"));
        }
        return reply.ok(d);
    }
}
