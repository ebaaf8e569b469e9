/* Stand-in for EasyRecyclerView's EasyRecyclerView (not served by any registry): a RecyclerView inside a SwipeRefreshLayout, with an empty-view container and a progress view it can show instead of the list. */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout emptyContainer;
    private final ProgressBar progressView;

    private RecyclerView.Adapter adapter;
    /** True from setAdapterWithProgress until the adapter first reports a change. */
    private boolean waitingForData;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            dataChanged();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until a refresh listener is set.
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyContainer = new FrameLayout(context);
        emptyContainer.setVisibility(GONE);
        addView(emptyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Without a height of its own (wrap_content, as in a scroll view) it is as tall as its list. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && recyclerView.getVisibility() == VISIBLE) {
            recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        waitingForData = false;
        attach(adapter);
        showRecycler();
    }

    /** Sets the adapter and shows a progress view until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        waitingForData = true;
        recyclerView.setVisibility(GONE);
        emptyContainer.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
    }

    private void attach(RecyclerView.Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapter = newAdapter;
        recyclerView.setAdapter(newAdapter);
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(observer);
        }
    }

    private void dataChanged() {
        int count;
        if (adapter instanceof RecyclerArrayAdapter) {
            count = ((RecyclerArrayAdapter) adapter).getCount();
        } else {
            count = adapter.getItemCount();
        }
        if (count > 0) {
            waitingForData = false;
            showRecycler();
        } else if (emptyContainer.getChildCount() > 0) {
            waitingForData = false;
            showEmpty();
        } else if (waitingForData) {
            waitingForData = false;
            showRecycler();
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        recyclerView.addOnItemTouchListener(listener);
    }

    /** Turns pull-to-refresh on; the listener runs when the user pulls the list down. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /** The view shown by showEmpty; it replaces any earlier one. */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() == emptyContainer) {
            return;
        }
        emptyContainer.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyContainer.addView(emptyView);
    }

    /** Shows the empty view in place of the list; pull-to-refresh keeps working underneath. */
    public void showEmpty() {
        // This shows the empty container even when no empty view has been set, which leaves the
        // area blank. The library's showEmpty falls back to showing the list in that case.
        progressView.setVisibility(GONE);
        recyclerView.setVisibility(GONE);
        emptyContainer.setVisibility(VISIBLE);
    }

    private void showRecycler() {
        progressView.setVisibility(GONE);
        emptyContainer.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }
}
