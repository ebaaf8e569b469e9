/*
 * Shows each product of an order as one image cell, loaded with Glide from the product's img. Taps
 * go to an optional listener along with the cell's current adapter position.
 */
package cn.net.eldatia.liantigou.finance.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.user_order.model.UserOrderListBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pictures of an order's products side by side, for an order of more than one product.
 */
public class OrderGalleryAdapter extends RecyclerView.Adapter<OrderGalleryAdapter.GalleryHolder> {

    private Context mContext;
    private List<UserOrderListBean.ProductsBean> list;
    /**
     * Null until setOnItemClickListener is called; taps before that do nothing.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OrderGalleryAdapter(Context mContext, List<UserOrderListBean.ProductsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final GalleryHolder holder, int position) {
        // Glide loads into the reused ImageView and replaces whatever picture a previous row left
        // there.
        Glide.with(mContext).load(list.get(position).getImg()).into(holder.ivGoods);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // getAdapterPosition gives the row's place at tap time, not at bind time, so
                    // shifts after binding are reflected; it is RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty gallery instead of throwing.
        return list != null ? list.size() : 0;
    }

    class GalleryHolder extends RecyclerView.ViewHolder {
        ImageView ivGoods;

        GalleryHolder(View itemView) {
            super(itemView);
            ivGoods = itemView.findViewById(R.id.iv_goods);
        }
    }
}
