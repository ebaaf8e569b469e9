/*
 * Binds each ProductsBean into one row: its picture through Glide, its name, its price, its count,
 * and a delivery note. The price is the currency text joined directly to the amount. The count is
 * prefixed with "x". The delivery note shows only when express is "1". All label texts come from
 * the area JSON, parsed once in the constructor; fonts and colours are set at bind time.
 */
package cn.net.eldatia.liantigou.finance.units.user_order_details.adapter;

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
import cn.net.eldatia.liantigou.finance.units.user_order_details.model.ProductsBean;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * What an order bought: picture, name, amount (after area_products.currency), count, and for goods
 * that are delivered (express "1") area_products.text_express.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductsHolder> {

    private Context mContext;
    private List<ProductsBean> list;
    /**
     * Holds currency and text_express, read on every bind.
     */
    private JSONObject areaProducts;

    public ProductsAdapter(Context mContext, List<ProductsBean> list, String areaProductsJson) {
        this.mContext = mContext;
        this.list = list;
        this.areaProducts = JsonUtil.toJSONObject(areaProductsJson);
    }

    @Override
    public ProductsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_products, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductsHolder holder, int position) {
        ProductsBean bean = list.get(position);
        Glide.with(mContext).load(bean.img).into(holder.ivGoods);
        holder.tvGoodsName.setText(bean.name);
        holder.tvGoodsName.setTextColor(Style.black1);
        // Size 30 goes through the app's style scaling rather than being used as raw sp.
        holder.tvGoodsName.setTextSize(SkbApp.style.fontsize(30, false));
        // No separator is added: currency "$" and amount "12.50" give "$12.50".
        holder.tvPrice.setText(JsonUtil.getJsonData(areaProducts, "currency") + bean.amount);
        holder.tvPrice.setTextColor(Style.themeA1);
        // A count of 2 shows "x2"; a null count shows "xnull".
        holder.tvCount.setText("x" + bean.count);
        holder.tvCount.setTextColor(Style.gray2);
        // The constant is on the left, so a null express hides the note instead of throwing; "0",
        // "" or any other value also hides it.
        holder.tvExpress.setVisibility("1".equals(bean.express) ? View.VISIBLE : View.GONE);
        // The text is set even when the note is hidden, so a reused holder never keeps another
        // row's text.
        holder.tvExpress.setText(JsonUtil.getJsonData(areaProducts, "text_express"));
        holder.tvExpress.setTextColor(Style.gray2);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    class ProductsHolder extends RecyclerView.ViewHolder {
        ImageView ivGoods;
        TextView tvGoodsName;
        TextView tvPrice;
        TextView tvCount;
        TextView tvExpress;

        ProductsHolder(View itemView) {
            super(itemView);
            ivGoods = itemView.findViewById(R.id.iv_goods);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvExpress = itemView.findViewById(R.id.tv_express);
        }
    }
}
