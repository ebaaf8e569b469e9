/*
 * Shows the items of a package as a list through the easyrecyclerview array adapter.
 * OnCreateViewHolder makes the same ComboHolder kind for every row, and each holder writes an
 * item's name and its amount, prefixed with the currency given at construction.
 */
package cn.net.eldatia.liantigou.finance.units.shop_product.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.model.ProductListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The items of a package product, each with its name and its own price.
 */
public class ComboListAdapter extends RecyclerArrayAdapter<ProductListBean.PackageContentBean> {
    /**
     * Fixed for the adapter's life and put straight before each amount, so currency "¥" and amount
     * "12.5" show as "¥12.5"; a null on either side shows as the text null.
     */
    private final String currency;

    public ComboListAdapter(Context context, String currency) {
        super(context);
        this.currency = currency;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComboHolder(parent);
    }

    class ComboHolder extends BaseViewHolder<ProductListBean.PackageContentBean> {
        /**
         * These initialisers run after the super constructor has inflated item_combo, so $ finds
         * the views in the new row.
         */
        TextView tv_name = $(R.id.tv_name);
        TextView tv_price = $(R.id.tv_price);

        ComboHolder(ViewGroup parent) {
            super(parent, R.layout.item_combo);
            // Colours and sizes are set once per holder, as a recycled holder keeps them across
            // setData calls.
            tv_name.setTextColor(Style.gray1);
            tv_name.setTextSize(SkbApp.style.fontsize(26, false));
            tv_price.setTextColor(Style.gray3);
            tv_price.setTextSize(SkbApp.style.fontsize(26, false));
        }

        @Override
        public void setData(ProductListBean.PackageContentBean data) {
            tv_name.setText(data.getName());
            tv_price.setText(currency + data.getAmount());
        }
    }
}
