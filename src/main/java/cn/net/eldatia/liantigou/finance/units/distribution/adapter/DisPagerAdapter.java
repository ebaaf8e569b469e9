/*
 * Supplies the tab pages of the distribution screen. The constructor pulls four sections from the
 * unit JSON and builds one fragment for each up front; the pager then reads pages, count and
 * titles from here. Fragments sit in a fixed order (team, users, revenue, record), while titles
 * come from the caller's list, so the two are matched only by index.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.distribution.page.MyRecordFragment;
import cn.net.eldatia.liantigou.finance.units.distribution.page.MyRevenueFragment;
import cn.net.eldatia.liantigou.finance.units.distribution.page.MyTeamFragment;
import cn.net.eldatia.liantigou.finance.units.distribution.page.MyUserFragment;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DisPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page titles. Its size sets how many pages the pager shows.
     */
    List<String> list ;
    JSONObject unitObject;
    /**
     * 存放fragment的集合
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    public DisPagerAdapter(FragmentManager fm,List<String> list,JSONObject unitObject) {
        super(fm);
        this.list=list;
        // Each section is found by a dotted path under this prefix, e.g.
        // "data.pages.main.area_list.team", and is handed to its fragment as a string.
        String key = "data.pages.main.area_list.";
        String team = JsonUtil.getJsonData(unitObject,key+"team");
        String revenue = JsonUtil.getJsonData(unitObject,key+"revenue");
        String users = JsonUtil.getJsonData(unitObject,key+"users");
        String record = JsonUtil.getJsonData(unitObject,key+"record");
        mFragmentList.add(MyTeamFragment.newInstance(team));
        mFragmentList.add(MyUserFragment.newInstance(users));
        mFragmentList.add(MyRevenueFragment.newInstance(revenue));
        mFragmentList.add(MyRecordFragment.newInstance(record));
        this.unitObject = unitObject;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment built in the constructor rather than a new one, so a position
        // outside 0..3 throws.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the title list, not the fragment list.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }


    /**
     * The body is empty, so the superclass teardown is not run when a page leaves the pager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
