/*
 * Gives the notebook's pager one UserNoteListFragment per switch, and each fragment gets only that
 * switch's k. updateData swaps in a new list. Because getItemPosition answers POSITION_NONE, every
 * page is then rebuilt from the new list.
 */
package cn.net.eldatia.liantigou.finance.units.user_note.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.eldatia.liantigou.finance.units.user_note.model.UserNoteSwitchBean;
import cn.net.eldatia.liantigou.finance.units.user_note.page.UserNoteListFragment;

import java.util.List;

/**
 * The notebook's tabs, one page (UserNoteListFragment) for each switch {k, label}.
 */
public class UserNotePagerAdapter extends FragmentStatePagerAdapter {
    private List<UserNoteSwitchBean> switches;

    public UserNotePagerAdapter(FragmentManager fm, List<UserNoteSwitchBean> switches) {
        super(fm);
        this.switches = switches;
    }

    /**
     * A null list is allowed and leaves zero pages, since getCount checks for null.
     */
    public void updateData(List<UserNoteSwitchBean> switches) {
        this.switches = switches;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return UserNoteListFragment.newInstance(switches.get(position).k);
    }

    @Override
    public int getCount() {
        return switches == null ? 0 : switches.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return switches.get(position).label;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop each kept fragment on notifyDataSetChanged, so pages
        // of old switches are never shown for new ones.
        return POSITION_NONE;
    }
}
