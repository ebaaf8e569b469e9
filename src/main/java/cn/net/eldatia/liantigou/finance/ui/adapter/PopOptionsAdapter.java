/*
 * Adapts PopOptionsBtnBean items for an EasyRecyclerView list. RecyclerArrayAdapter holds the
 * items, and this class only supplies the row holder.
 */
package cn.net.eldatia.liantigou.finance.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.model.PopOptionsBtnBean;
import cn.net.eldatia.liantigou.finance.ui.viewholder.PopOptionsViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PopOptionsAdapter extends RecyclerArrayAdapter<PopOptionsBtnBean> {


    public PopOptionsAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row, whatever its type, becomes a PopOptionsViewHolder built
     * from the parent.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopOptionsViewHolder(parent);
    }
}
