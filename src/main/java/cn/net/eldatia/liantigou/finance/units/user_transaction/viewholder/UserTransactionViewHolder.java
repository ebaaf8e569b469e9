/*
 * Renders one UserTransactionAreaBean as a list row with a label, an optional subtitle and an
 * amount, all at one font size taken from the app style. Colors come from the bean's color when it
 * has one, and its type picks the amount text. Coupon rows show the chosen coupon money; if that
 * is empty, they show text2 or text1 depending on canCoupon. Tapping the amount on any row calls
 * the registered OnItemCouponListener with an empty string, so setOnItemCouponListener must be
 * called before a tap can happen.
 */
package cn.net.eldatia.liantigou.finance.units.user_transaction.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_transaction.model.UserTransactionAreaBean;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserTransactionViewHolder extends BaseViewHolder<UserTransactionAreaBean> {
    private final TextView tv_label;
    private final TextView tv_subtitle;
    private final TextView tv_amount;
    private JSONArray dataArray;
    private OnItemCouponListener mItemCouponListener;

    public UserTransactionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_transaction);
        tv_label = $(R.id.tv_label);
        tv_subtitle = $(R.id.tv_subtitle);
        tv_amount = $(R.id.tv_amount);

        // The one size from SkbApp.style is applied to all three texts so they stay consistent.
        int fontsize = SkbApp.style.fontsize(28, false);
        tv_label.setTextSize(fontsize);
        tv_subtitle.setTextSize(fontsize);
        tv_amount.setTextSize(fontsize);
        dataArray = Pdu.dp.getJsonArray("p.user.coupon");

    }

    @Override
    public void setData(final UserTransactionAreaBean data) {
        tv_label.setText(data.label);
        // Replaced on every setData call, and set for every row type, not only coupon rows.
        tv_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemCouponListener.onItemDisc("");
            }
        });
        if (data.subtitle != null) {
            tv_subtitle.setVisibility(View.VISIBLE);
        tv_subtitle.setText(data.subtitle);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space, so rows with and without a
            // subtitle keep the same layout.
            tv_subtitle.setVisibility(View.INVISIBLE);
        }
        int color;
        if (data.color != null) {
            // The color is first resolved through Pdu.dp.str. Color.parseColor throws
            // IllegalArgumentException if the result is not a parseable color string.
            String color_tmp = Pdu.dp.str(data.color);
            color = Color.parseColor(color_tmp);
            tv_amount.setTextColor(color);
            // The label turns red only when the amount color equals Style.red1 exactly; any other
            // color gives gray1.
            if (Style.red1 == color) {
                tv_label.setTextColor(Style.red1);
            } else {
                tv_label.setTextColor(Style.gray1);
            }
        } else {
            color = Style.black1;
            tv_amount.setTextColor(color);
            color = Style.gray1;
            tv_label.setTextColor(color);
        }
        // type must be non-null here. An empty couponMoney means no coupon amount is set, so
        // canCoupon chooses between text2 and text1, and text1 is forced to black.
        if(data.type.equals("coupon")){
            if(data.couponMoney.equals("")){
                if(data.canCoupon){
                    tv_amount.setText(data.text2);
                }else{
                    tv_amount.setText(data.text1);
                    tv_amount.setTextColor(Style.black1);;
                }
            }else {
                tv_amount.setText(data.couponMoney);
            }
        }else{
            // Non-coupon rows always get a black amount, overriding data.color; only the label
            // keeps the color logic from above.
            tv_amount.setText(data.amount);
            color = Style.black1;
            tv_amount.setTextColor(color);
        }


    }

    public void setOnItemCouponListener(OnItemCouponListener listener) {
        this.mItemCouponListener = listener;
    }

    public interface OnItemCouponListener {
        void onItemDisc(String disc);
    }
}
