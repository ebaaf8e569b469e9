package cn.net.eldatia.liantigou.finance.widgets;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tracks the scrollable view a {@link ScrollableLayout} hands its scrolling to once its header is
 * gone, and tells the layout whether that view is at its top.
 */
public class ScrollableHelper {
    private ScrollableContainer currentContainer;

    /**
     * Makes the container's view the one scrolled after the header, e.g. on a pager page change.
     */
    public void setCurrentScrollableContainer(ScrollableContainer container) {
        currentContainer = container;
    }

    private View getScrollableView() {
        return currentContainer == null ? null : currentContainer.getScrollableView();
    }

    /**
     * True when there is no inner view or it cannot scroll further up.
     */
    boolean isTop() {
        View view = getScrollableView();
        // canScrollVertically(-1) is false at the top. With no view, it also counts as at the top.
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * Scrolls the inner view's content by dy pixels (positive shows what is further down).
     */
    void scrollContentBy(int dy) {
        View view = getScrollableView();
        // With no inner view or no movement there is nothing to do.
        if (view == null || dy == 0) {
            return;
        }
        // A list moves its rows with scrollListBy, while scrollBy would move the view's own scroll
        // offset.
        if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(dy);
        } else {
            view.scrollBy(0, dy);
        }
    }

    /**
     * Something holding the scrollable view shown below the header, such as a page fragment.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
