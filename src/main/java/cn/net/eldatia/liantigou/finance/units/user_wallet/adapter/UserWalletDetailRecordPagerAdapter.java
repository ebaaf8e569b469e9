/*
 * Feeds a ViewPager tab strip from a list of UserWalletSwitchBean. Each entry becomes one
 * UserWalletDetailRecordFragment, built from its k and titled by its label. updateData swaps in a
 * new list, and because getItemPosition always answers POSITION_NONE, every page held so far is
 * dropped and rebuilt on the next layout pass.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.eldatia.liantigou.finance.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.eldatia.liantigou.finance.units.user_wallet.page.UserWalletDetailRecordFragment;

import java.util.List;

/**
 * The wallet records' tabs, one page (UserWalletDetailRecordFragment) for each kind {k, label}.
 */
public class UserWalletDetailRecordPagerAdapter extends FragmentStatePagerAdapter {
    private List<UserWalletSwitchBean> switches;

    public UserWalletDetailRecordPagerAdapter(FragmentManager fm, List<UserWalletSwitchBean> switches) {
        super(fm);
        this.switches = switches;
    }

    public void updateData(List<UserWalletSwitchBean> switches) {
        this.switches = switches;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return UserWalletDetailRecordFragment.newInstance(switches.get(position).k);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the adapter can be created before any data arrives;
        // getItem and getPageTitle have no null guard and rely on this count.
        return switches == null ? 0 : switches.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return switches.get(position).label;
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged the pager treats each held fragment as gone, so pages are
        // recreated from the new list instead of keeping fragments made for old k values.
        return POSITION_NONE;
    }
}
