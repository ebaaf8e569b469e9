/*
 * Row holder that inflates the view_blank_dashed layout and sets no data on it here.
 */
package cn.net.eldatia.liantigou.finance.units.user_transaction.viewholder;

import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BlankLine2ViewHolder extends BaseViewHolder<String> {
    public BlankLine2ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_dashed);
    }
}
