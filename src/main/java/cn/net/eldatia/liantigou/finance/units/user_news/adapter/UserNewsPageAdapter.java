/*
 * Supplies one news-list page per tab to a ViewPager, building each page from the tab's id plus
 * the shared unit key and unit data, and using the tab's name as its title.
 */
package cn.net.eldatia.liantigou.finance.units.user_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_news.model.NewsTabBean;
import cn.net.eldatia.liantigou.finance.units.user_news.page.UserNewsListFragment;

import java.util.List;

/**
 * 新闻列表分页适配器
 */
public class UserNewsPageAdapter extends FragmentPagerAdapter {
    /**
     * The tab list, unit key and unit data are held as given and read on every getItem, getCount
     * and getPageTitle call.
     */
    List<NewsTabBean> beanList;
    String keys, pb_unitData;


    public UserNewsPageAdapter(FragmentManager fm, List<NewsTabBean> beanList, String keys, String pb_unitData) {
        super(fm);
        this.beanList = beanList;
        this.keys = keys;
        this.pb_unitData = pb_unitData;
    }

    @Override
    public Fragment getItem(int position) {
        // A new UserNewsListFragment is created for each position, keyed by that tab's id.
        String tagsId = beanList.get(position).getId();
        Fragment fragment = UserNewsListFragment.newInstance(tagsId, keys, pb_unitData);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null tab list counts as zero pages, but getItem and getPageTitle still index the list
        // directly.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beanList.get(position).getName();
    }

    /**
     * Because super is not called, page fragments are never detached when they scroll away.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面,保留已加载的数据
    }
}
