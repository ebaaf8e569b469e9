/*
 * Shows a list of orders, one row per UserOrderListBean. The adapter is given list_info, a JSON
 * text holding the labels, the currency and the time icon; each row holder parses it when it is
 * created and stores currency and timeUrl in fields of the adapter that all holders share. setData
 * fills the time, status and price, then shows either a single product row or a horizontal gallery
 * of products. Clicks on the row or on any gallery item report the order's row position through
 * the one listener set with setOnItemClickListener.
 */
package cn.net.eldatia.liantigou.finance.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_order.model.UserOrderListBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserOrderListAdapter extends RecyclerArrayAdapter<UserOrderListBean> {

    /**
     * JSON text read for the keys text_time, text_total, currency and icon_time.
     */
    private String list_info;
    private OnItemClickListener mItemClickListener;
    /**
     * currency and timeUrl are overwritten with the same values by every new holder; setData reads
     * currency as the price prefix.
     */
    private String currency;
    private String timeUrl;

    /**
     * The position passed is the order row's adapter position, also when the click came from an
     * item inside the product gallery.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);

    }

    public UserOrderListAdapter(Context context, String list_info) {
        super(context);
        this.list_info = list_info;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder and layout, so viewType is not consulted.
        return new UserOrderListHolder(parent);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    class UserOrderListHolder extends BaseViewHolder<UserOrderListBean> {

        ImageView iv = $(R.id.iv);
        ImageView ivGoods = $(R.id.iv_goods);
        TextView tvTimeLabel = $(R.id.tv_time_label);
        TextView tvTime = $(R.id.tv_time);
        TextView tvStatus = $(R.id.tv_status);
        TextView tvGoodsName = $(R.id.tv_goods_name);
        TextView tvPriceLabel = $(R.id.tv_price_label);
        TextView tvPrice = $(R.id.tv_price);
        LinearLayout llGoods = $(R.id.ll_goods);
        LinearLayout llView = $(R.id.ll_view);
        FrameLayout flView = $(R.id.fl_view);
        RecyclerView rvGoods = $(R.id.rv_goods);


        public UserOrderListHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_order);

            tvTimeLabel.setTextColor(Style.gray1);
            tvTime.setTextColor(Style.gray1);
            tvPriceLabel.setTextColor(Style.gray1);
            tvStatus.setTextColor(Style.themeA1);
            tvPrice.setTextColor(Style.themeA1);
            tvTimeLabel.setTextSize(SkbApp.style.fontsize(28, false));
            tvTime.setTextSize(SkbApp.style.fontsize(32, false));
            tvStatus.setTextSize(SkbApp.style.fontsize(32, false));
            tvPrice.setTextSize(SkbApp.style.fontsize(36, false));

            // list_info is parsed again for each holder created, not once for the adapter.
            JSONObject listObj = JsonUtil.toJSONObject(list_info);
            // A full-width colon is appended to each label, so a text_total of "Total" shows as
            // "Total：".
            tvTimeLabel.setText(listObj.getString("text_time")+"：");
            tvPriceLabel.setText(listObj.getString("text_total")+"：");
            currency = listObj.getString("currency");
            timeUrl = SkbApp.style.iconStr(listObj.getString("icon_time"));
            CommonUtil.bindImgWithColor(timeUrl, Style.gray3, iv);

            // A horizontal LinearLayoutManager makes several products scroll side by side within
            // one order row.
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(lm);
            // 设置焦点到recyclerview
            rvGoods.setFocusableInTouchMode(false);
            rvGoods.requestFocus();
        }


        @Override
        public void setData(final UserOrderListBean data) {
            super.setData(data);


            tvTime.setText(data.getTime());
            tvStatus.setText(data.getStatus());
            // The price is the currency text followed by the amount; with currency "¥" and an
            // amount of "12.50" the row shows "¥12.50".
            tvPrice.setText(currency + data.getAmount());

            // More than one product switches to the gallery and hides the single-product row; a
            // new OrderGalleryAdapter is built on every bind.
            if(data.getProducts().size()>1){
                llGoods.setVisibility(View.GONE);
                rvGoods.setVisibility(View.VISIBLE);
                OrderGalleryAdapter adapter = new OrderGalleryAdapter(getContext(),data.getProducts());
                rvGoods.setAdapter(adapter);
                adapter.setOnItemClickListener(new OrderGalleryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The gallery's own index is dropped, and the order's row position is read
                        // at click time, so a gallery click and a row click report the same order.
                        mItemClickListener.onItemClick(view,getAdapterPosition());

                    }
                });
            }else {
                llGoods.setVisibility(View.VISIBLE);
                rvGoods.setVisibility(View.GONE);
                // With a single product, its image and name from index 0 fill the fixed product
                // row instead.
                Glide.with(getContext()).load(data.getProducts().get(0).getImg()).into(ivGoods);
                tvGoodsName.setText(data.getProducts().get(0).getName());
            }

            // The click listener is set again on each bind; getAdapterPosition is evaluated when
            // the click happens, so it reflects the holder's current position after reuse.
            llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());

                }
            });


        }


    }


}
