/*
 * Pages the order lists, one fragment per menu title. Each fragment gets the area config text, its
 * own index, and the JSON text of the matching entry of d.
 */
package cn.net.eldatia.liantigou.finance.units.user_order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.eldatia.liantigou.finance.units.user_order.page.UserOrderListFragment;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * The order tabs: one UserOrderListFragment per menu title, page i seeded with d[i], the first
 * page of orders of status i.
 */
public class UserOrderPageAdapter extends FragmentPagerAdapter {

    private List<String> menuTitles;
    private String areaList;
    private JSONArray d;

    public UserOrderPageAdapter(FragmentManager fm, List<String> menuTitles, String areaList, JSONArray d) {
        super(fm);
        this.menuTitles = menuTitles;
        this.areaList = areaList;
        this.d = d;
    }

    @Override
    public Fragment getItem(int position) {
        // d needs at least as many entries as there are titles. Page 2, for example, is seeded
        // with d[2] written back out as a JSON string.
        return UserOrderListFragment.newInstance(areaList, position, d.getJSONArray(position).toJSONString());
    }

    @Override
    public int getCount() {
        // The page count follows the titles alone; a longer d is ignored past the last title.
        return menuTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menuTitles.get(position);
    }
}
