/*
 * Each row scrolls its content horizontally from 0 (closed) to its menu width (open), and a
 * Scroller animates settles through computeScroll. The listener on the RecyclerView picks the
 * touched row from each down. It also decides when a sideways move becomes a drag and whether a
 * released row opens or closes. It remembers the open row across gestures so a later touch can
 * close it. Rows expose package methods for this: dragTo follows the finger, open and close
 * animate, isOnMenu hit-tests the shown menu.
 */
package cn.net.eldatia.liantigou.finance.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that can be swiped left to show action views on its right. The first child is the
 * row's main content and fills the row's width; the other children are the menu, laid out in order
 * to the right of it and as tall as the main content. The swiping itself is done by an
 * {@link OnSwipeItemTouchListener} added to the RecyclerView holding the rows.
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Open/close animation length in milliseconds, Scroller's unit.
     */
    private static final int SETTLE_DURATION = 250;

    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        View main = getChildAt(0);
        // A first pass sizes the row from the main content measured as an ordinary child.
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(main.getMeasuredWidth() + horizontalPadding, widthMeasureSpec);
        int height = resolveSize(main.getMeasuredHeight() + verticalPadding, heightMeasureSpec);
        int contentWidth = Math.max(0, width - horizontalPadding);
        int contentHeight = Math.max(0, height - verticalPadding);
        int exactHeight = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        // The second pass pins the main content to the full content width, so it covers the row
        // and the menu begins past its right edge.
        main.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), exactHeight);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Each menu child keeps its requested width within the content width and is made
            // exactly as tall as the main content.
            menu.measure(getChildMeasureSpec(menuWidthSpec, 0, menu.getLayoutParams().width), exactHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed side by side from the left padding, so menus start just past the
            // main content's right edge.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // If the menu got narrower, a row scrolled beyond the new width is pulled back to fully
        // open.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /**
     * Total width of the menu children, which is how far the row opens.
     */
    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                width += menu.getMeasuredWidth();
            }
        }
        return width;
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    /**
     * Whether the x coordinate (in this row's parent's coordinates) falls on the shown menu.
     */
    boolean isOnMenu(float x) {
        // The menu occupies the row's last scrollX pixels; with the row's right at 1080 and 200 px
        // shown, menu touches are x ≥ 880.
        return isOpen() && x >= getRight() - getScrollX();
    }

    void dragTo(int offset) {
        scroller.abortAnimation();
        // Any settle animation is cancelled so it cannot fight the finger; the offset is clamped
        // to 0..menu width.
        scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
    }

    void open() {
        settleTo(getMenuWidth());
    }

    void close() {
        settleTo(0);
    }

    private void settleTo(int offset) {
        scroller.abortAnimation();
        // Animates from the current offset, so a half-open row only travels the rest; nothing
        // starts when already there.
        int dx = offset - getScrollX();
        if (dx != 0) {
            scroller.startScroll(getScrollX(), 0, dx, 0, SETTLE_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recycled row comes back closed.
        scroller.abortAnimation();
        // Aborting first keeps a later computeScroll from moving the row back toward the old
        // target.
        scrollTo(0, 0);
    }

    /**
     * Added to a RecyclerView, lets its SwipeItemLayout rows be swiped open and closed. Only one
     * row is open at a time; a touch anywhere but on the open row's menu closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private final int minimumVelocity;
        private final int maximumVelocity;

        /**
         * Row under this gesture's down, or null; cleared at each up or cancel.
         */
        private SwipeItemLayout touchedItem;
        /**
         * Row last settled open, kept across gestures so the next touch can close it.
         */
        private SwipeItemLayout openItem;
        private VelocityTracker velocityTracker;
        private float downX;
        private float downY;
        /**
         * Row offset when the drag starts, so dragging continues from where an already open row
         * was.
         */
        private int downScrollX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minimumVelocity = configuration.getScaledMinimumFlingVelocity();
            maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    trackVelocity(e, true);
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(downX, downY);
                    touchedItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    downScrollX = touchedItem == null ? 0 : touchedItem.getScrollX();
                    // touchedItem is recorded before this check, so a sideways move in the same
                    // gesture can still start dragging the touched row.
                    if (openItem != null && openItem.isOpen()
                            && !(touchedItem == openItem && openItem.isOnMenu(downX))) {
                        // A touch anywhere but on the open row's menu closes that row and reaches
                        // no row's content.
                        openItem.close();
                        openItem = null;
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE:
                    trackVelocity(e, false);
                    // Once a swipe starts, returning true sends the rest of the gesture to this
                    // listener's onTouchEvent.
                    return startDragIfSwiping(rv, e);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    reset();
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    trackVelocity(e, false);
                    if (startDragIfSwiping(rv, e)) {
                        // The row follows the finger: moving 30 px left from a row opened 50 px
                        // gives 80, clamped by dragTo to the menu width.
                        touchedItem.dragTo(downScrollX + (int) (downX - e.getX()));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    trackVelocity(e, false);
                    if (dragging) {
                        velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                        settle(touchedItem, velocityTracker.getXVelocity());
                    }
                    reset();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // A cancelled drag has no velocity to use, so it settles by position
                        // alone.
                        settle(touchedItem, 0);
                    }
                    reset();
                    break;
                default:
                    break;
            }
        }

        /**
         * Starts dragging the touched row once the finger has moved sideways more than up or
         * down; true while the row is being dragged.
         */
        private boolean startDragIfSwiping(RecyclerView rv, MotionEvent e) {
            if (dragging) {
                return true;
            }
            // With no row, or the list already scrolling, the vertical scroll wins and the row
            // stays put.
            if (touchedItem == null || rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return false;
            }
            float dx = e.getX() - downX;
            float dy = e.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                dragging = true;
                // Measuring from where the drag starts avoids a jump by the slop distance.
                downX = e.getX();
                downScrollX = touchedItem.getScrollX();
                if (rv.getParent() != null) {
                    // Keeps the RecyclerView's parents from taking over the horizontal move.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            return dragging;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Opens or closes a released row: a quick swipe decides by direction, otherwise by whether
         * it is more than half open.
         */
        private void settle(SwipeItemLayout item, float velocityX) {
            boolean open;
            // Velocity is in px/s, capped at the system maximum. A fast swipe left (negative)
            // opens and right closes; otherwise the row opens only past halfway, e.g. 101 px of a
            // 200 px menu.
            if (Math.abs(velocityX) > minimumVelocity) {
                open = velocityX < 0;
            } else {
                open = item.getScrollX() > item.getMenuWidth() / 2;
            }
            // Settling any row first closes a different row that was open, keeping at most one
            // open.
            if (openItem != null && openItem != item) {
                openItem.close();
            }
            if (open) {
                item.open();
                openItem = item;
            } else {
                item.close();
                if (openItem == item) {
                    openItem = null;
                }
            }
        }

        private void reset() {
            // Ends the gesture; openItem deliberately survives it.
            dragging = false;
            touchedItem = null;
            recycleVelocityTracker();
        }

        private void trackVelocity(MotionEvent e, boolean restart) {
            // Obtained lazily and cleared on each down so velocity reflects only the current
            // gesture.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else if (restart) {
                velocityTracker.clear();
            }
            velocityTracker.addMovement(e);
        }

        private void recycleVelocityTracker() {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }
}
