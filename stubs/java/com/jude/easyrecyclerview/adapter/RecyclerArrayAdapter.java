/* Stand-in for EasyRecyclerView's RecyclerArrayAdapter (not served by any registry): a list-backed RecyclerView.Adapter with header views, a load-more / no-more footer and item clicks. */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike RecyclerArrayAdapter, this stub has no error footer, no footers of its own, and no insert
 * or sort.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // View types of the rows the adapter adds itself; header i has TYPE_HEADER_BASE + i.
    private static final int TYPE_HEADER_BASE = -0x10000000;
    private static final int TYPE_MORE = -0x20000001;
    private static final int TYPE_NO_MORE = -0x20000002;

    // Footer states.
    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_PAUSE = 3;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int moreLayout;
    private int noMoreLayout;
    private OnLoadMoreListener loadMoreListener;
    private int state = STATE_NONE;
    /** True once onLoadMore was asked for and no data has arrived since. */
    private boolean loadRequested;

    private OnItemClickListener itemClickListener;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** View type of the data item at position (headers not counted). */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return context;
    }

    // ---- data ----

    public void add(T object) {
        objects.add(object);
        dataArrived();
        // Redraws the whole list, where RecyclerArrayAdapter notifies only the inserted range.
        notifyDataSetChanged();
    }

    /** Appends items; an empty collection means the source has no more. */
    public void addAll(Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) {
            if (loadMoreListener != null || noMoreLayout != 0) {
                state = STATE_NO_MORE;
            }
            loadRequested = false;
        } else {
            objects.addAll(collection);
            dataArrived();
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Redraws the whole list, where RecyclerArrayAdapter notifies only the removed row.
        objects.remove(position);
        notifyDataSetChanged();
    }

    /** Empties the list; paging starts again from the first page. */
    public void clear() {
        objects.clear();
        if (loadMoreListener != null) {
            state = STATE_MORE;
        }
        loadRequested = false;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public int getPosition(T item) {
        return objects.indexOf(item);
    }

    /** Number of data items (headers and footer not counted). */
    public int getCount() {
        return objects.size();
    }

    public List<T> getAllData() {
        return objects;
    }

    private void dataArrived() {
        loadRequested = false;
        if (loadMoreListener != null) {
            state = STATE_MORE;
        }
    }

    // ---- headers ----

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    // ---- footer ----

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreLayout = layoutRes;
        loadMoreListener = listener;
        state = STATE_MORE;
        loadRequested = false;
        notifyDataSetChanged();
    }

    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
        notifyDataSetChanged();
    }

    /** Stops asking for more; the footer goes away until data arrives again. */
    public void pauseMore() {
        state = STATE_PAUSE;
        loadRequested = false;
        notifyDataSetChanged();
    }

    /** The source has no more: shows the no-more footer. */
    public void stopMore() {
        state = STATE_NO_MORE;
        loadRequested = false;
        notifyDataSetChanged();
    }

    /** View type of the footer row, or 0 when there is none. */
    private int footerType() {
        // The loading footer only follows data, so an empty list does not ask for a next page.
        if (state == STATE_MORE && moreLayout != 0 && !objects.isEmpty()) {
            return TYPE_MORE;
        }
        if (state == STATE_NO_MORE && noMoreLayout != 0) {
            return TYPE_NO_MORE;
        }
        return 0;
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int dataPosition = position - headers.size();
        if (dataPosition < objects.size()) {
            return getViewType(dataPosition);
        }
        return footerType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_MORE) {
            view = LayoutInflater.from(parent.getContext()).inflate(moreLayout, parent, false);
        } else if (viewType == TYPE_NO_MORE) {
            view = LayoutInflater.from(parent.getContext()).inflate(noMoreLayout, parent, false);
        } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            view = headers.get(viewType - TYPE_HEADER_BASE).onCreateView(parent);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
            holder.ownerAdapter = this;
            return holder;
        }
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.ownerAdapter = this;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= objects.size()) {
            if (getItemViewType(position) == TYPE_MORE && !loadRequested) {
                loadRequested = true;
                // Posted, since the listener may change the data while the list is laying out.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == STATE_MORE && loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                });
            }
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && itemClickListener != null) {
                        itemClickListener.onItemClick(adapterPosition - headers.size());
                    }
                }
            });
        }
        holder.setData(getItem(dataPosition));
    }
}
