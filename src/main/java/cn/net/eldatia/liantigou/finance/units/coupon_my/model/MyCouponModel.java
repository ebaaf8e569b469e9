package cn.net.eldatia.liantigou.finance.units.coupon_my.model;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The user's coupons, as the server keeps them in the pool, and which of them an order's products
 * may use: a coupon goes on a product whose number or one of whose tags (coupon_tag) is among the
 * coupon's own coupon_tag. Those that stack ("is_add" "1") are kept apart from those that don't.
 */
public class MyCouponModel {
    /**
     * The setters replace these lists; getDataByIsAdd appends to whichever list is current.
     */
    private JSONArray addArray = new JSONArray();
    private JSONArray noAddArray = new JSONArray();
    /**
     * This list is never cleared, so it grows across every call on this model. A fresh model
     * starts with an empty total.
     */
    private final JSONArray totalArray = new JSONArray();

    /** The coupons the user can use (p.user.coupon); never null. */
    public JSONArray getData() {
        JSONArray coupons = Pdu.dp.getJsonArray("p.user.coupon");
        return coupons == null ? new JSONArray() : coupons;
    }

    /** Whether the user has claimed the coupon with that code (c_no). */
    public boolean checkPossessCoupon(String cNo) {
        JSONArray coupons = getData();
        for (int i = 0; i < coupons.size(); i++) {
            // A null code never matches.
            if (cNo != null && cNo.equals(coupons.getJSONObject(i).getString("c_no"))) {
                return true;
            }
        }
        return false;
    }

    public void setAddArray(JSONArray addArray) {
        this.addArray = addArray;
    }

    public void setNoAddArray(JSONArray noAddArray) {
        this.noAddArray = noAddArray;
    }

    /**
     * Adds the coupons of all that the product may use, each once over all the products asked
     * about, to the stacking or the other list, and to the total.
     */
    public void getDataByIsAdd(JSONArray all, String no, JSONArray couponTags) {
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject coupon = all.getJSONObject(i);
            // JSONObject equality compares content, so a coupon with the same fields as one
            // already added is skipped even if it is a separate object.
            if (fits(coupon, no, couponTags) && !totalArray.contains(coupon)) {
                totalArray.add(coupon);
                ("1".equals(coupon.getString("is_add")) ? addArray : noAddArray).add(coupon);
            }
        }
    }

    public JSONArray getAddArray() {
        return addArray;
    }

    public JSONArray getNoAddArray() {
        return noAddArray;
    }

    /** Every coupon that one of the products asked about may use. */
    public JSONArray getTotalArray() {
        return totalArray;
    }

    /** Whether one of the coupons in total goes on the product. */
    public boolean productCanUseCoupon(JSONArray total, String no, JSONArray couponTags) {
        for (int i = 0; total != null && i < total.size(); i++) {
            if (fits(total.getJSONObject(i), no, couponTags)) {
                return true;
            }
        }
        return false;
    }

    private static boolean fits(JSONObject coupon, String no, JSONArray couponTags) {
        JSONArray tags = coupon.getJSONArray("coupon_tag");
        // A coupon without coupon_tag fits no product.
        if (tags == null) {
            return false;
        }
        // With tags ["A1","B"], product number "A1" fits, and so does a product tagged "B".
        // Matching uses equals, so "1" and 1 do not match.
        if (tags.contains(no)) {
            return true;
        }
        for (int i = 0; couponTags != null && i < couponTags.size(); i++) {
            if (tags.contains(couponTags.get(i))) {
                return true;
            }
        }
        return false;
    }
}
