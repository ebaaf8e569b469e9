/*
 * Serves a fixed list of prebuilt views to a ViewPager, with each page's title taken from the
 * parallel title array. Each page's key object is the View itself, so isViewFromObject compares
 * identities and destroyItem detaches that same view.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The material of a material question, one view for each tab; the tab titles name them.
 */
public class ExerMaterialPagerAdapter extends PagerAdapter {
    private final List<View> views;
    private final String[] tabTitles;

    public ExerMaterialPagerAdapter(List<View> views, String[] tabTitles) {
        this.views = views;
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        // The page count comes from the views alone, so tabTitles needs at least as many entries,
        // or getPageTitle throws ArrayIndexOutOfBoundsException for the later positions.
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same View instance is attached and returned as the page key, which the identity
        // check in isViewFromObject relies on.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
