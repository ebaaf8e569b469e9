/*
 * Turns a list of DeliveryBean into rows of two text lines. Each line is a label from the area
 * JSON, a full-width colon, then the bean's value. The JSON text is parsed once, in the
 * constructor. A tap on a row goes to an optional listener with that row's current position.
 */
package cn.net.eldatia.liantigou.finance.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_order_details.model.DeliveryBean;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * An order's parcels: the carrier and the tracking number, under the labels of area_express
 * (text_logistics, text_logistics_order); a tapped row is reported to the listener.
 */
public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.DeliveryHolder> {

    private Context mContext;
    private List<DeliveryBean> list;
    /**
     * Parsed once, so each bind only looks labels up by key.
     */
    private JSONObject areaExpress;
    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public DeliveryAdapter(Context mContext, List<DeliveryBean> list, String areaExpressJson) {
        this.mContext = mContext;
        this.list = list;
        this.areaExpress = JsonUtil.toJSONObject(areaExpressJson);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public DeliveryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeliveryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_delivery, parent, false));
    }

    @Override
    public void onBindViewHolder(final DeliveryHolder holder, int position) {
        // position comes from the RecyclerView and is below getItemCount, so list is non-null
        // here.
        DeliveryBean bean = list.get(position);
        // Colours are applied on every bind because holders are reused across rows.
        holder.tvLogistics.setTextColor(Style.gray2);
        holder.tvLogisticsOrder.setTextColor(Style.gray2);
        // For example, label "Carrier" and logistics "SF" give "Carrier：SF"; a null logistics is
        // printed as "null" by string concatenation.
        holder.tvLogistics.setText(JsonUtil.getJsonData(areaExpress, "text_logistics") + "：" + bean.logistics);
        // Built the same way from text_logistics_order and the tracking number.
        holder.tvLogisticsOrder.setText(JsonUtil.getJsonData(areaExpress, "text_logistics_order") + "：" + bean.logistics_order);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Reports the row's place at tap time; it is -1 (NO_POSITION) if the row is
                    // being removed.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    class DeliveryHolder extends RecyclerView.ViewHolder {
        TextView tvLogistics;
        TextView tvLogisticsOrder;

        DeliveryHolder(View itemView) {
            super(itemView);
            tvLogistics = itemView.findViewById(R.id.tv_logistics);
            tvLogisticsOrder = itemView.findViewById(R.id.tv_logistics_order);
        }
    }
}
