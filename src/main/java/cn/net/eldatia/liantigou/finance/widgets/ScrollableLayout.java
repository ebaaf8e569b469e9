/*
 * The layout scrolls itself by up to maxScrollY, and any further scrolling passes to the
 * ScrollableHelper's current view. Interception and touch handling share the down position, last
 * Y, the dragging flag and one velocity tracker. A fast release starts a Scroller fling, and
 * computeScroll feeds each fling step through the same split used for drags. scrollTo is
 * overridden so every path, including the correction made during measuring, stays within
 * 0..maxScrollY.
 */
package cn.net.eldatia.liantigou.finance.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical LinearLayout whose first child is a header that scrolls away before the inner
 * scrollable view (the current {@link ScrollableHelper.ScrollableContainer}'s view) scrolls. The
 * last child is made as tall as the layout less the children between header and last, so once the
 * header is gone those children stay at the top and the last one fills the rest. An upward drag
 * first scrolls the layout until the header is gone, then the inner view; a downward drag first
 * scrolls the inner view back to its top, then brings the header back.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;

    private VelocityTracker velocityTracker;
    private boolean disallowIntercept;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastY;
    private int lastFlingY;
    /**
     * How far the layout itself may scroll: the header's extent limited to the overflow, zero when
     * height is unbounded.
     */
    private int maxScrollY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /**
     * With true the layout no longer takes over vertical drags from its children.
     */
    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children are first measured with unbounded height to learn their natural heights; the
        // layout then takes the parent's size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int count = getChildCount();
        // Without a bounded height there is no visible area to fill, so the layout does not
        // scroll.
        if (count == 0 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxScrollY = 0;
            return;
        }
        int total = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < count - 1; i++) {
            total += extent(getChildAt(i));
        }
        View last = getChildAt(count - 1);
        if (count > 1 && last.getVisibility() != GONE) {
            // The last child fills what the layout shows once the header is gone.
            LayoutParams lp = (LayoutParams) last.getLayoutParams();
            // fixed is padding plus every child between header and last, which stays visible once
            // the header is gone. E.g. height 1000, header 300, tab row 100, no margins: last
            // child measured 900.
            int fixed = total - extent(getChildAt(0));
            int lastHeight = Math.max(0, height - fixed - lp.topMargin - lp.bottomMargin);
            int lastWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            last.measure(lastWidthSpec, MeasureSpec.makeMeasureSpec(lastHeight, MeasureSpec.EXACTLY));
        }
        total += extent(last);
        // With the numbers above, total is 300+100+900=1300, so maxScrollY is min(300, 300)=300.
        maxScrollY = Math.max(0, Math.min(extent(getChildAt(0)), total - height));
        setMeasuredDimension(getMeasuredWidth(), height);
        // If re-measuring lowers the limit, an old scroll position beyond it is pulled back.
        if (getScrollY() > maxScrollY) {
            scrollTo(0, maxScrollY);
        }
    }

    private static int extent(View child) {
        if (child.getVisibility() == GONE) {
            return 0;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy, drags, flings and measuring all end here, so the layout's own offset never
        // leaves 0..maxScrollY.
        super.scrollTo(x, Math.max(0, Math.min(y, maxScrollY)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disallowIntercept) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // A new touch stops any fling in progress.
                scroller.abortAnimation();
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                if (!dragging) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // Only a mostly vertical move past the slop is taken, and only when the layout
                    // can move: up while the header shows, or down while scrolled with the inner
                    // view at its top. Otherwise the child keeps the gesture.
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        boolean up = dy < 0;
                        if ((up && getScrollY() < maxScrollY) || (!up && getScrollY() > 0 && helper.isTop())) {
                            dragging = true;
                            // lastY restarts where the drag begins, so the slop distance is not
                            // applied as a jump.
                            lastY = ev.getY();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                scroller.abortAnimation();
                trackVelocity(ev, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                // Dragging may already be set by interception; if not, as when no child took the
                // touch, any vertical move past the slop starts it.
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    // Only whole pixels are consumed, and lastY moves by the same amount so
                    // fractions carry over; e.g. lastY 100.0 and finger 97.6 give delta 2 and
                    // lastY 98.0.
                    int delta = (int) (lastY - ev.getY());
                    lastY -= delta;
                    scrollContent(delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev, false);
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    // Negating the finger's velocity gives content velocity, positive when
                    // flinging up to reveal what is further down.
                    int velocityY = (int) -velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minimumVelocity) {
                        lastFlingY = 0;
                        // Started at 0 with unbounded limits; only the change between steps is
                        // used, tracked through lastFlingY, and scrollContent applies the real
                        // limits.
                        scroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        invalidate();
                    }
                }
                dragging = false;
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastFlingY;
            lastFlingY = y;
            // A downward fling stops once both the layout and the inner view are at their tops, as
            // nothing else can move.
            if (delta < 0 && getScrollY() == 0 && helper.isTop()) {
                scroller.abortAnimation();
                return;
            }
            scrollContent(delta);
            invalidate();
        }
    }

    /**
     * Moves the content by delta pixels (positive shows what is further down): upward the header
     * goes first and the inner view takes the rest, downward the inner view goes back to its top
     * first and the header comes back after.
     */
    private void scrollContent(int delta) {
        if (delta > 0) {
            // own is what the layout can still take; the rest goes to the inner view. E.g. scrollY
            // 250 of 300 with delta 80: layout 50, inner view 30.
            int own = Math.min(delta, maxScrollY - getScrollY());
            if (own > 0) {
                scrollBy(0, own);
            }
            if (delta > own) {
                helper.scrollContentBy(delta - own);
            }
        } else if (delta < 0) {
            // Downward, a step that starts with the inner view able to scroll up goes entirely to
            // it; the layout moves only on steps starting with the inner view at its top.
            if (!helper.isTop()) {
                helper.scrollContentBy(delta);
            } else {
                scrollBy(0, delta);
            }
        }
    }

    private void trackVelocity(MotionEvent ev, boolean restart) {
        // One tracker per gesture, obtained lazily and cleared on each down so only this gesture's
        // motion counts.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (restart) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * Recycled when a touch ends; the next down obtains a fresh one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
