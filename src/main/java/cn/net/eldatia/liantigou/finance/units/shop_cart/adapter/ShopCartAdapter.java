/*
 * Binds shopping-cart products to list rows and turns taps on a row into callbacks. Each row is a
 * ProductAddHolder, whose constructor tints the add icon once. Its setData fills the name, price
 * and count, loads the product picture with a shared placeholder as fallback, and wires four click
 * handlers. The handlers pass the row's current position, plus the item's count for add and
 * reduce, to listeners set through the four setters. Each setter must be called before its control
 * is tapped, since the handlers call the listener without a null check.
 */
package cn.net.eldatia.liantigou.finance.units.shop_cart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ShopCartAdapter extends RecyclerArrayAdapter<ProductListBean> {

    private OnItemAddListener mItemAddListener;
    private OnItemDeleteListener mItemDeleteListener;
    private OnItemRedeceListener mItemRedeceListener;
    private OnClickListener  mClickListener;
    /**
     * Placeholder drawable shared by all rows; each setData overwrites it once its placeholder
     * bitmap has loaded.
     */
    private Drawable NoImgDrawable;
    String noImgUrl;
    public ShopCartAdapter(Context context,String noImgUrl) {
        super(context);
        // The placeholder name is resolved through the style helper once here, and setData loads
        // that resolved value for every row.
        this.noImgUrl = SkbApp.style.iconStr(noImgUrl);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductAddHolder(parent);
    }

    public void setOnItemAddListener(OnItemAddListener OnItemAddListener) {
        mItemAddListener = OnItemAddListener;
    }
    public void setOnItemRedeceListener(OnItemRedeceListener OnItemRedeceListener) {
        mItemRedeceListener = OnItemRedeceListener;
    }
    public void setOnItemDeleteListener(OnItemDeleteListener OnItemDeleteListener) {
        mItemDeleteListener = OnItemDeleteListener;
    }
    public void setOnClickListener(OnClickListener OnClickListener) {
        mClickListener = OnClickListener;
    }

    class ProductAddHolder extends BaseViewHolder<ProductListBean> {
        TextView tv_num = $(R.id.tv_num);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_price = $(R.id.tv_price);
        ImageView iv_add = $(R.id.iv_add);
        ImageView iv_redece = $(R.id.iv_redece);
        ImageView iv= $(R.id.iv);
        LinearLayout ll_delete= $(R.id.ll_delete);
        RelativeLayout rl_view = $(R.id.rl_view);
        FrameLayout fl_add = $(R.id.fl_add);
        FrameLayout fl_redece= $(R.id.fl_redece);
        ProductListBean boundData;
        public ProductAddHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_cart);
            //按钮
            List<ProductListBean> list = getAllData();
            // Reads the add icon from the first item, so the data list must hold at least one item
            // whenever a row holder is created.
            CommonUtil.bindImgWithColor(list.get(0).addNum, Style.black1, iv_add);

            tv_price.setTextColor(Style.themeA1);
            tv_price.setTextSize(SkbApp.style.fontsize(32, false));
            tv_num.setTextSize(SkbApp.style.fontsize(30, false));
            tv_num.setTextColor(Style.black1);
        }

        /**
         * Silences lint's check for ignored return values, since the RequestOptions calls below
         * discard what they return.
         */
        @SuppressLint("CheckResult")
        @Override
        public void setData(final ProductListBean data) {
            super.setData(data);
            // Remembers the item this holder shows, so the asynchronous placeholder callback can
            // tell whether the holder has been reused since.
            boundData = data;
            tv_name.setText(data.getName());
            tv_price.setText(data.currency+data.getAmount());
            tv_num.setText(String.valueOf(data.count));
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(getContext())
                    .asBitmap()
                    .load(noImgUrl)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                            // Skips the product image if the holder was rebound in the meantime.
                            // For example, a holder bound to item A and recycled for item B before
                            // A's placeholder arrives finds that boundData is B, so the callback
                            // for A stops and B's own load fills the picture.
                            if (boundData != data) {
                                return;
                            }

                            RequestOptions options = new RequestOptions();
                            // The placeholder is used only as the error image, so it shows only
                            // when the product picture fails to load.
                            options.error(NoImgDrawable);
                            Glide.with(SkbApp.getmContext())
                                    .load(data.getImg())
                                    .apply(options)
                                    .into(iv);
                        }});
            //按钮
            if (data.count==1){
                CommonUtil.bindImgWithColor(getAllData().get(0).redeceNum, Style.gray2, iv_redece);
            }else {
                CommonUtil.bindImgWithColor(getAllData().get(0).redeceNum, Style.black1, iv_redece);
            }

            fl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from getDataPosition at tap time, and data.count is also
                    // read from the bound item at tap time, so both reflect changes made after
                    // binding.
                    mItemAddListener.onItemAdd(v, getDataPosition(),data.count);
                }
            });
            fl_redece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemRedeceListener.onItemRedece(v, getDataPosition(),data.count);
                }
            });
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemDeleteListener.onItemDelete(v, getDataPosition());
                }
            });
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onClick(v, getDataPosition());
                }
            });
        }
    }

    public interface OnItemAddListener {
        void onItemAdd(View v, int position,int count);
    }
    public interface OnItemRedeceListener {
        void onItemRedece(View v, int position,int count);
    }
    public interface OnItemDeleteListener {
        void onItemDelete(View v, int position);
    }

    public interface OnClickListener {
        void onClick(View v, int position);
    }
}
