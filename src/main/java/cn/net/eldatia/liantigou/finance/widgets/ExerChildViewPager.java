package cn.net.eldatia.liantigou.finance.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of a question's child pages, shown inside a page of the outer exercise pager.
 */
public class ExerChildViewPager extends ViewPager {

    /**
     * Both constructors only pass through, so this pager acts as a plain ViewPager.
     */
    public ExerChildViewPager(Context context) {
        super(context);
    }

    public ExerChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
