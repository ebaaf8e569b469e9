/*
 * Binds a JSONArray of coupon objects to rows inflated from item_my_coupon. setData swaps the
 * array and redraws every row. Each bind reads the coupon at its position, sets texts and colors
 * from the Style palette, and picks the button by status first and type second. Taps on a row and
 * on the experience button go to two optional listeners set by the page; with no listener set, a
 * tap does nothing.
 */
package cn.net.eldatia.liantigou.finance.units.coupon_my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of my coupons, each {id, type ("cash", "discount" or "experience"), value, name, preq,
 * pd_from, pd_to, status}: the value, the name, the condition and the dates; an experience coupon
 * has a button that uses it, and a used ("used") or expired ("expired") one shows which.
 */
public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.Holder> {
    private final Context context;
    /**
     * May be null; getItemCount then reports no rows.
     */
    private JSONArray data;
    private OnItemClickListener onItemClickListener;
    private OnItemDiscListener onItemDiscListener;

    public MyCouponAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    public void setData(JSONArray data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDiscListener(OnItemDiscListener onItemDiscListener) {
        this.onItemDiscListener = onItemDiscListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_my_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final JSONObject coupon = data.getJSONObject(position);
        String type = coupon.getString("type");
        String status = coupon.getString("status");
        String value = coupon.getString("value");
        // The value text depends on the type: "cash" with 20 shows "¥20", "discount" with 8.5
        // shows "8.5折", and any other type shows "体验".
        holder.value.setText("cash".equals(type) ? "¥" + value : "discount".equals(type) ? value + "折" : "体验");
        // A coupon with any status is grayed; only a coupon without a status shows its value in
        // red.
        holder.value.setTextColor(status == null ? Style.red1 : Style.gray3);
        holder.name.setText(coupon.getString("name"));
        holder.name.setTextColor(Style.gray1);
        // A preq above zero shows the threshold, so 100 gives "满100元可用"; zero, or a missing preq
        // that fastjson reads as 0, shows "无门槛".
        holder.condition.setText(coupon.getFloatValue("preq") > 0 ? "满" + coupon.getString("preq") + "元可用" : "无门槛");
        holder.condition.setTextColor(Style.gray2);
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        // pd_from and pd_to are taken as seconds and multiplied by 1000 to get the milliseconds
        // Date expects; a missing one reads as 0.
        holder.time.setText(day.format(new Date(coupon.getLongValue("pd_from") * 1000))
                + "-" + day.format(new Date(coupon.getLongValue("pd_to") * 1000)));
        holder.time.setTextColor(Style.gray3);
        holder.button.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.gray5);
        holder.button.setStateTextColor(Style.white1, Style.themeA3, Style.gray3);
        // Rows are reused, so the click listener is cleared on each bind; otherwise a recycled row
        // could keep an earlier coupon's button action.
        holder.button.setOnClickListener(null);
        if (status != null) {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setEnabled(false);
            // Any status other than "used" is shown as expired.
            holder.button.setText("used".equals(status) ? "已使用" : "已过期");
        } else if ("experience".equals(type)) {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setEnabled(true);
            holder.button.setText("去体验");
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDiscListener != null) {
                        // Only the coupon's id is passed on.
                        onItemDiscListener.onItemDisc(coupon.getString("id"));
                    }
                }
            });
        } else {
            // GONE rather than INVISIBLE, so a cash or discount row without a status leaves no
            // room for the button.
            holder.button.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Keeps the row's five views, found once when the row is created, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView value;
        final TextView name;
        final TextView condition;
        final TextView time;
        final StateButton button;

        Holder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.tv_value);
            name = itemView.findViewById(R.id.tv_name);
            condition = itemView.findViewById(R.id.tv_condition);
            time = itemView.findViewById(R.id.tv_time);
            button = itemView.findViewById(R.id.btn_experience);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemDiscListener {
        void onItemDisc(String curid);
    }
}
