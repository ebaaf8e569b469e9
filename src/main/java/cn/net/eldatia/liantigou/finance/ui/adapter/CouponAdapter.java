/*
 * Binds a JSON array of coupons to RecyclerView rows inflated from item_coupon. Each row shows the
 * value, the name and the usage condition, and the valid dates are appended when showTime is set.
 * A click on any row goes to one optional listener that receives only the clicked view, so the
 * listener must find the coupon itself if it needs it. A null array is replaced by an empty one,
 * which gives a list with no rows.
 */
package cn.net.eldatia.liantigou.finance.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of coupons, each {id, type ("cash" or a discount), value, name, preq, pd_from, pd_to}: the
 * value, the name and the condition, and with showTime the dates it is good for.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.Holder> {
    private final Activity activity;
    private final JSONArray coupons;
    private final boolean showTime;
    private onItemClickLinstener listener;

    public CouponAdapter(Activity activity, JSONArray coupons, boolean showTime) {
        this.activity = activity;
        this.coupons = coupons == null ? new JSONArray() : coupons;
        this.showTime = showTime;
    }

    public void setOnItemClickLinstener(onItemClickLinstener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JSONObject coupon = coupons.getJSONObject(position);
        String value = coupon.getString("value");
        // A cash coupon gets a yen sign before its value, and any other type gets a 折 suffix. A
        // value of "8" becomes "¥8" or "8折".
        holder.value.setText("cash".equals(coupon.getString("type")) ? "¥" + value : value + "折");
        holder.name.setText(coupon.getString("name"));
        // A missing or zero preq reads as 0 and gives "无门槛". A positive preq shows its original
        // string, so preq "100" gives "满100元可用".
        float preq = coupon.getFloatValue("preq");
        String condition = preq > 0 ? "满" + coupon.getString("preq") + "元可用" : "无门槛";
        if (showTime) {
            // pd_from and pd_to are seconds. They are multiplied by 1000 for Date's milliseconds,
            // formatted as yyyy.MM.dd in the device's time zone, and joined by a dash.
            SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            condition += "  " + day.format(new Date(coupon.getLongValue("pd_from") * 1000))
                    + "-" + day.format(new Date(coupon.getLongValue("pd_to") * 1000));
        }
        holder.condition.setText(condition);
        // The listener field is read at click time, so a listener set after binding still takes
        // effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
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

        Holder(View itemView) {
            super(itemView);
            value = (TextView) itemView.findViewById(R.id.tv_value);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            condition = (TextView) itemView.findViewById(R.id.tv_condition);
        }
    }

    public interface onItemClickLinstener {
        void onItemClick(View v);
    }
}
