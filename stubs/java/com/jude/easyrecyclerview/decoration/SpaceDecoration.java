/* Stand-in for EasyRecyclerView's SpaceDecoration (not served by any registry): leaves a fixed gap between consecutive rows of a vertical list. */
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Bottom gaps only, while SpaceDecoration also spaces grid columns.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean last = adapter == null || position == RecyclerView.NO_POSITION
                || position >= adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : space);
    }
}
