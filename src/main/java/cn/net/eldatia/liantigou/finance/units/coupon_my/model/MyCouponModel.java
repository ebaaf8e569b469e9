package cn.net.eldatia.liantigou.finance.units.coupon_my.model;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;

/**
 * The user's coupons, as the server keeps them in the pool.
 */
public class MyCouponModel {

    /** The coupons the user can use (p.user.coupon); never null. */
    public JSONArray getData() {
        JSONArray coupons = Pdu.dp.getJsonArray("p.user.coupon");
        return coupons == null ? new JSONArray() : coupons;
    }

    /** Whether the user has claimed the coupon with that code (c_no). */
    public boolean checkPossessCoupon(String cNo) {
        JSONArray coupons = getData();
        for (int i = 0; i < coupons.size(); i++) {
            if (cNo != null && cNo.equals(coupons.getJSONObject(i).getString("c_no"))) {
                return true;
            }
        }
        return false;
    }
}
