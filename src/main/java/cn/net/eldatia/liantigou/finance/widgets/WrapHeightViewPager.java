/*
 * Measures in up to two passes. An exact height from the parent is passed straight through.
 * Otherwise a first pass sizes the pager and creates its pages, then each visible page that is not
 * a decor view is measured at the pager's inner width with no height limit. The tallest of these
 * plus vertical padding becomes an exact height for the final pass.
 */
package cn.net.eldatia.liantigou.finance.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager that, unless given an exact height, is as tall as its tallest page.
 */
public class WrapHeightViewPager extends ViewPager {

    public WrapHeightViewPager(Context context) {
        super(context);
    }

    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With EXACTLY the parent has fixed the height, so the pages' heights could not change it.
        if (heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The first pass creates the pages and gives the pager its width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Clamped at 0 so horizontal padding wider than the pager cannot give a negative spec
        // size.
        int childWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        // UNSPECIFIED lets each page report its natural height.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone pages take no space and decor views are not pages, so neither counts toward the
            // tallest.
            if (child.getVisibility() == GONE || ((LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            child.measure(childWidthSpec, unspecified);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        int height = tallest + getPaddingTop() + getPaddingBottom();
        // AT_MOST caps the result: a tallest page of 300 plus padding 20 under a limit of 250
        // gives 250, while UNSPECIFIED keeps 320.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
