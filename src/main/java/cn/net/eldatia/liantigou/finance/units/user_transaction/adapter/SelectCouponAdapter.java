/*
 * Renders the coupon picker's rows. Each entry of the JSON array coupons supplies a row's value,
 * name and spending threshold, and the SelectCouponBean at the same index sets its icon, tint and
 * dimming. Icons are resolved once from area_list in the constructor, and setData swaps both lists
 * and redraws every row. Clicks pass the row's position to the listener. The adapter never changes
 * a selection itself, so a new state shows only after setData.
 */
package cn.net.eldatia.liantigou.finance.units.user_transaction.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.eldatia.liantigou.finance.units.user_transaction.model.SelectCouponBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The coupons checkout may use, each with its state from the beans: picked ("1", icon1), not picked
 * ("0", icon2) or not usable on this order ("2", dimmed).
 */
public class SelectCouponAdapter extends RecyclerView.Adapter<SelectCouponAdapter.Holder> {
    private final Context context;
    /**
     * coupons and beans are read by the same index, so beans must hold at least coupons.size()
     * entries or binding throws; the row count comes from coupons alone.
     */
    private JSONArray coupons;
    private List<SelectCouponBean> beans;
    private final String iconSelected;
    private final String iconUnselected;
    private MyCouponAdapter.OnItemClickListener listener;

    public SelectCouponAdapter(Context context, JSONArray coupons, List<SelectCouponBean> beans, JSONObject area_list) {
        this.context = context;
        this.coupons = coupons;
        this.beans = beans;
        iconSelected = SkbApp.style.iconStr(JsonUtil.getJsonData(area_list, "icon1"));
        iconUnselected = SkbApp.style.iconStr(JsonUtil.getJsonData(area_list, "icon2"));
    }

    public void setData(JSONArray coupons, List<SelectCouponBean> beans) {
        this.coupons = coupons;
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyCouponAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_select_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        JSONObject coupon = coupons.getJSONObject(position);
        String value = coupon.getString("value");
        // A "cash" coupon shows as an amount, so value "20" gives "¥20"; any other type is shown
        // as a rate, so "8.5" gives "8.5折".
        holder.value.setText("cash".equals(coupon.getString("type")) ? "¥" + value : value + "折");
        holder.name.setText(coupon.getString("name"));
        // getFloatValue gives 0 for a missing preq, so such a coupon gets the no-threshold text;
        // preq 100 shows "满100元可用".
        holder.condition.setText(coupon.getFloatValue("preq") > 0 ? "满" + coupon.getString("preq") + "元可用" : "无门槛");
        String select = beans.get(position).select;
        holder.itemView.setAlpha("2".equals(select) ? 0.4f : 1f);
        // Only a picked coupon gets iconSelected in the theme colour; both other states, the
        // unusable one included, get iconUnselected in gray.
        CommonUtil.bindImgWithColor("1".equals(select) ? iconSelected : iconUnselected,
                "1".equals(select) ? Style.themeA1 : Style.gray3, holder.select);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays right after rows move; it can be RecyclerView.NO_POSITION
                    // while a change is pending.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView value;
        final TextView name;
        final TextView condition;
        final ImageView select;

        Holder(View itemView) {
            super(itemView);
            value = (TextView) itemView.findViewById(R.id.tv_value);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            condition = (TextView) itemView.findViewById(R.id.tv_condition);
            select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
