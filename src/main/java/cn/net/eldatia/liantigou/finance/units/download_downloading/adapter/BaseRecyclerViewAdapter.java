package cn.net.eldatia.liantigou.finance.units.download_downloading.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over its own copy of a list of items: the caller's list and this one are
 * trimmed separately, at the same index.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context context;
    /**
     * The adapter keeps its own list, so changes to the caller's list show only after another
     * setData.
     */
    private final List<T> data = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public T getData(int position) {
        return data.get(position);
    }

    /** Shows these items in place of the ones before. */
    public void setData(List<T> list) {
        // list must not be null. Its items are copied over the old ones.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must be within 0 to getItemCount() - 1, or remove throws. Every row is then
     * redrawn.
     */
    public void clearDataByIndex(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void clearAllData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
