/*
 * A ViewPager subclass with no added behaviour; both constructors defer to ViewPager, allowing
 * creation from code or an XML layout.
 */
package cn.net.eldatia.liantigou.finance.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the exercise explanation page.
 */
public class PullToRefreshViewPager extends ViewPager {

    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
