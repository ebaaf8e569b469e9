/* Stand-in for BRVAH's BaseQuickAdapter (not served by any registry): a RecyclerView adapter over a list, with item clicks and expandable tree rows. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row from its item. */
    protected abstract void convert(K helper, T item);

    /** The layout a row of this view type is inflated from. */
    protected abstract int getLayoutId(int viewType);

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** The item at this adapter position, or null outside the list. */
    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        // convert() may replace this listener with the row's own one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }

    public int expand(int position) {
        return expand(position, true);
    }

    /**
     * Inserts the sub-items of the expandable item at position right after it (with the sub-items
     * of any sub-item already marked expanded) and marks it expanded; returns how many rows were
     * added. The stand-in does not animate, so animate has no effect.
     */
    public int expand(int position, boolean animate) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) item;
        if (expandable.isExpanded()) {
            return 0;
        }
        List<T> rows = new ArrayList<>();
        collectVisibleSubItems(expandable, rows);
        expandable.setExpanded(true);
        data.addAll(position + 1, rows);
        notifyItemChanged(position);
        if (!rows.isEmpty()) {
            notifyItemRangeInserted(position + 1, rows.size());
        }
        return rows.size();
    }

    /**
     * Removes the rows shown under the expanded item at position (its sub-items and theirs, as far
     * as they are expanded) and marks it collapsed; returns how many rows were removed.
     */
    public int collapse(int position, boolean animate) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) item;
        if (!expandable.isExpanded()) {
            return 0;
        }
        List<T> rows = new ArrayList<>();
        collectVisibleSubItems(expandable, rows);
        expandable.setExpanded(false);
        int count = rows.size();
        data.subList(position + 1, position + 1 + count).clear();
        // animate is ignored here: changes are always notified by range, whereas BRVAH calls
        // notifyDataSetChanged when animate is false.
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }

    /**
     * The position of the expandable row an item belongs to: a top-level (level 0) expandable item
     * is its own group, so its own position is returned; otherwise the position of the item whose
     * sub-items hold it. -1 when the item is not in the list or has no such row.
     */
    public int getParentPosition(T item) {
        int position = data.indexOf(item);
        if (position == -1) {
            return -1;
        }
        if (item instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) item).getLevel() == 0) {
            return position;
        }
        // This stub finds the parent through sub-item lists; BRVAH instead returns the nearest row
        // above whose level is lower than the item's.
        for (int i = position - 1; i >= 0; i--) {
            T candidate = data.get(i);
            if (candidate instanceof AbstractExpandableItem) {
                List<?> subItems = ((AbstractExpandableItem<?>) candidate).getSubItems();
                if (subItems != null && subItems.contains(item)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private void collectVisibleSubItems(AbstractExpandableItem<?> item, List<T> out) {
        List<?> subItems = item.getSubItems();
        if (subItems == null) {
            return;
        }
        for (Object subItem : subItems) {
            out.add((T) subItem);
            if (subItem instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) subItem).isExpanded()) {
                collectVisibleSubItems((AbstractExpandableItem<?>) subItem, out);
            }
        }
    }
}
