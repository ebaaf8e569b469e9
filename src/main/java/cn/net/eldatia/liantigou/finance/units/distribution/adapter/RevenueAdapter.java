/*
 * Binds revenue records to list rows: each RevenueBean's description, creation time and amount go
 * into three text views of the row layout. The constructor keeps the configuration JSON and reads
 * its text1 entry into a public field.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.distribution.model.RevenueBean;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.TextViewGradient;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class RevenueAdapter extends RecyclerArrayAdapter<RevenueBean> {
    public String text1;
    JSONObject json;
    public RevenueAdapter(Context context, JSONObject json) {
        super(context);
        this.json=json;
        text1 = JsonUtil.getJsonData(json,"text1");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<RevenueBean>{
        /**
         * Field initializers run after the super constructor has inflated the row layout, so $ can
         * find these views.
         */
        TextViewGradient tvName = (TextViewGradient) $(R.id.tv_name);


        TextView tvOrder = (TextView) $(R.id.tv_order);
        TextView tvPrice = (TextView) $(R.id.tv_price);



        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_dis_reve);
            // The gradient scope of 800 and the black color are set once per holder, not on every
            // bind.
            tvName.setGradientScope(800f);
            tvName.setColor(Color.parseColor("#000000"));

        }

        @Override
        public void setData(RevenueBean data) {
            super.setData(data);
            tvName.setText(data.description);
            tvOrder.setText(data.created);
            tvPrice.setText(data.money);
        }
    }
}
