package cn.net.eldatia.liantigou.finance.units.coupon_my.adapter;

import android.view.View;

/**
 * The rows of my coupons. So far only its row-tap listener, which the coupon picker of checkout
 * uses too; the rows themselves come with the my-coupons page.
 */
public class MyCouponAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
