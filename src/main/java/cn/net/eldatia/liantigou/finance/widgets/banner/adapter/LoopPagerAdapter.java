/*
 * Makes a short list of pages look endless. The pager is told there are ROUNDS times as many
 * positions, and each position maps back to a real page by remainder. After a data change the
 * pager jumps to a middle position so it can be swiped both ways. The subclass supplies the real
 * pages through getRealCount and getView, and this adapter adds and removes those views in the
 * container itself.
 */
package cn.net.eldatia.liantigou.finance.widgets.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.widgets.banner.RollPagerView;

/**
 * The pages of a RollPagerView, endlessly repeated: page i shows real page i % getRealCount().
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    private static final int ROUNDS = 1000;
    private final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        // Zero or one page is not repeated, so a single page cannot be swiped; 3 real pages give
        // 3000 positions.
        return getRealCount() <= 1 ? getRealCount() : getRealCount() * ROUNDS;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (getRealCount() > 1) {
            // With 3 pages, 3000 / 2 = 1500 and 1500 % 3 = 0, so item 1500 shows real page 0;
            // subtracting the remainder always lands on real page 0, and the jump is made without
            // animation.
            rollPagerView.getViewPager().setCurrentItem(getCount() / 2 - getCount() / 2 % getRealCount(), false);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added to the container directly, so getView must return a view that has no
        // parent yet.
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changed
        // data is shown.
        return POSITION_NONE;
    }
}
