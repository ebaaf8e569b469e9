/*
 * Wraps one ViewPager, created in the constructor to fill the layout, and hands it out through
 * getViewPager so an adapter such as LoopPagerAdapter can move its current item.
 */
package cn.net.eldatia.liantigou.finance.widgets.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A banner: a pager of pages that loops (see LoopPagerAdapter).
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Added first, so views added to this layout later draw above the pager.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
