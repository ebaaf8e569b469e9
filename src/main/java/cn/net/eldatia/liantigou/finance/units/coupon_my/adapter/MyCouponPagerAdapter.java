package cn.net.eldatia.liantigou.finance.units.coupon_my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.eldatia.liantigou.finance.units.coupon_my.page.DisableFragment;
import cn.net.eldatia.liantigou.finance.units.coupon_my.page.UsableFragment;

/**
 * My coupons' two pages: the usable ones (0) and the used or expired ones (1). getItem gives the
 * same two fragments every time, so that the page can refresh them.
 */
public class MyCouponPagerAdapter extends FragmentPagerAdapter {
    /**
     * Titles are indexed in the same order as pages.
     */
    private static final String[] TITLES = {"可使用", "已使用/已过期"};
    /**
     * The two fragments are made once per adapter, and getItem hands out these same instances.
     */
    private final Fragment[] pages = {new UsableFragment(), new DisableFragment()};

    public MyCouponPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
