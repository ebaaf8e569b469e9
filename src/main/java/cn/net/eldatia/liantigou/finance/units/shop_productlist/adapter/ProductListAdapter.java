/*
 * Binds ProductListBean items to rows of a recycler list, each row built by ProductListHolder from
 * item_product_list. A bound row shows the price and struck-through original price with the
 * currency, plus the title, summary, optional buy count and a Glide-loaded image that falls back
 * to the adapter's drawable on error. The cart icon starts from the item count in
 * ShoppingcartUtil. Each tap flips the icon and reports the data position and an add/remove flag
 * to OnItemCartListener. onClick calls the listener without a null check, so set it before rows
 * can be tapped.
 */
package cn.net.eldatia.liantigou.finance.units.shop_productlist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.liantigou.finance.utils.ShoppingcartUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ProductListAdapter extends RecyclerArrayAdapter<ProductListBean> {

    /**
     * Fallback image for failed product image loads. It is read when a row is bound, so a later
     * change through setData affects only rows bound after it.
     */
    Drawable drawable = null;

    public ProductListAdapter(Context context, Drawable NoImgDrawable) {
        super(context);
        this.drawable = NoImgDrawable;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductListHolder(parent);
    }

    /**
     * 设置加入购物车监听
     */
    private OnItemCartListener mItemCartListener;

    public void setOnItemCartListener(OnItemCartListener listener) {
        this.mItemCartListener = listener;
    }

    /**
     * Only replaces the fallback image. It does not rebind rows that are already shown.
     */
    public void setData(Drawable drawable1) {
        this.drawable = drawable1;
    }

    /**
     * 加入购物车监听
     */
    public interface OnItemCartListener {
        void onItemCart(View v, int position, boolean isAdd);
    }

    class ProductListHolder extends BaseViewHolder<ProductListBean> {

        int sp24 = SkbApp.style.fontsize(24, false);
        View view = $(R.id.view);
        TextView tv_desc = (TextView) $(R.id.tv_desc);
        TextView tv_price = (TextView) $(R.id.tv_price);
        TextView tv_title = (TextView) $(R.id.tv_title);
        ImageView iv = (ImageView) $(R.id.iv);
        ImageView iv_car = (ImageView) $(R.id.iv_car);
        FrameLayout fl_car = (FrameLayout) $(R.id.fl_car);
        TextView tv_old_price = (TextView) $(R.id.tv_old_price);
        TextView tv_buy_num = (TextView) $(R.id.tv_buy_num);

        /**
         * True while the row shows the in-cart icon. Holders are recycled, so each bind resets it
         * from the cart count instead of keeping the previous product's state.
         */
        boolean isClick = false;

        public ProductListHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_list);
            tv_price.setTextColor(Style.themeA1);
        }

        @SuppressLint("CheckResult")
        @Override
        public void setData(final ProductListBean data) {
            super.setData(data);
            view.setBackgroundColor(Style.gray5);
            tv_price.setText(data.currency + data.getAmount());
            tv_title.setText(data.getName());

            //图片加载 带入规则
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(drawable);
            Glide.with(SkbApp.getmContext())
                    .load(data.getImg())
                    .apply(requestOptions)
                    .into(iv);

            tv_desc.setText(data.getSummary());

            // A count of zero means the product is not in the cart, so the add icon is shown. Any
            // other count shows the added icon.
            if (ShoppingcartUtil.getInstance().getitemcount(data.getNo()) == 0) {
                Glide.with(SkbApp.getmContext())
                        .load(data.add_shoppingcart)
                        .into(iv_car);
                isClick = false;
            } else {
                Glide.with(SkbApp.getmContext())
                        .load(data.added_shoppingcart)
                        .into(iv_car);
                isClick = true;
            }
            // The listener is replaced on every bind so that it captures the product currently
            // shown in this recycled holder.
            fl_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle is local and does not check the cart again. From a count of 0,
                    // the first tap sends isAdd true and the second sends false.
                    if (!isClick) {
                        Glide.with(SkbApp.getmContext())
                                .load(data.added_shoppingcart)
                                .into(iv_car);
                        // getDataPosition gives the item's index in the adapter's data list, which
                        // is the position the listener receives.
                        mItemCartListener.onItemCart(v, getDataPosition(), true);
                    } else {
                        Glide.with(SkbApp.getmContext())
                                .load(data.add_shoppingcart)
                                .into(iv_car);
                        mItemCartListener.onItemCart(v, getDataPosition(), false);
                    }
                    isClick = !isClick;
                }
            });

            // A non-empty buyNums replaces each "-" in buyLabel. For example, label "- sold" with
            // nums "12" shows "12 sold".
            if(!data.buyNums.equals("")){
                tv_buy_num.setVisibility(View.VISIBLE);
                tv_buy_num.setText(data.buyLabel.replace("-", data.buyNums));
            }else{
                tv_buy_num.setVisibility(View.GONE);
            }

            tv_old_price.setText(data.currency + data.getAmount_original());
            tv_old_price.getPaint().setAntiAlias(true);//抗锯齿
            // setFlags replaces the whole flag set, so this line both adds the strike-through and
            // keeps anti-aliasing.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰

        }
    }
}
