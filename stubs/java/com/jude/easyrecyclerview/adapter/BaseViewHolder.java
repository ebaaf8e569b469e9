/* Stand-in for EasyRecyclerView's BaseViewHolder (not served by any registry): a RecyclerView.ViewHolder that inflates its row layout and binds one data item through setData. */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** Set by RecyclerArrayAdapter when it creates this holder. */
    RecyclerArrayAdapter ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Inflates layoutRes with parent's layout parameters, without attaching it. */
    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** Fills the row from one data item; rows override it. */
    public void setData(M data) {
    }

    /** Position among the adapter's data items (headers not counted), or -1 if not bound. */
    protected int getDataPosition() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return ownerAdapter == null ? position : position - ownerAdapter.getHeaderCount();
    }

    @SuppressWarnings("unchecked")
    protected <A extends RecyclerArrayAdapter> A getOwnerAdapter() {
        return (A) ownerAdapter;
    }
}
