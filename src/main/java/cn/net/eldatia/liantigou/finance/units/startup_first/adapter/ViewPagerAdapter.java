/*
 * Serves a fixed list of ready-made guide views to a ViewPager, adding a page's view when it is
 * shown and removing it when it goes, with the view itself as the page key.
 */
package cn.net.eldatia.liantigou.finance.units.startup_first.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The guide pages of the first start, one view each.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final List<View> pages;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is reused each time; it must have no parent when added, which
        // destroyItem ensures by removing it, or addView throws IllegalStateException.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
