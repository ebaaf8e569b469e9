/*
 * Builds one fragment per IntroBean for a ViewPager whose pages are held by a
 * FragmentStatePagerAdapter. The short constructor and setNewData forms create only webview pages.
 * The forms taking unitKey, no and area_list also create vod and live course list fragments, each
 * given the area_list entry keyed by the bean's type. setNewData rebuilds the list in place, and
 * together with getItemPosition returning POSITION_NONE it makes the pager recreate every page.
 * Page titles are read from the beans.
 */
package cn.net.eldatia.liantigou.finance.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.model.IntroBean;
import cn.net.eldatia.liantigou.finance.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseLiveListForScFragment;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseVodListForScFragment;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGuidePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Built eagerly in bean order, and a bean of an unlisted type adds no fragment.
     * getmFragmentList hands out this same list, not a copy.
     */
    private List<ShoppingGuideWebviewFragment> mFragmentList;

    public List<ShoppingGuideWebviewFragment> getmFragmentList() {
        return mFragmentList;
    }

    private List<IntroBean> introBeanList;

    public ShoppingGuidePagerAdapter(FragmentManager fm, List<IntroBean> introBeanList) {
        super(fm);
        this.introBeanList = introBeanList;
        mFragmentList = new ArrayList<>();
        for (IntroBean bean : introBeanList) {
            // A bean with a null type throws NullPointerException here, because a String switch
            // calls hashCode on its value.
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel()));
                    break;
            }
        }
    }

    public ShoppingGuidePagerAdapter(FragmentManager fm, List<IntroBean> introBeanList, String unitKey, String no, String area_list) {
        super(fm);
        this.introBeanList = introBeanList;
        mFragmentList = new ArrayList<>();
        for (IntroBean bean : introBeanList) {
            // area_list is parsed again for each bean. The page data is whatever it holds under
            // the bean's type key, for example the "vod" entry for a vod page.
            String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), bean.getType());
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel()));
                    break;
                case "vod": // vod live
                    mFragmentList.add(UserCourseVodListForScFragment.newInstance(unitKey, no, pageData));
                    break;
                case "live":
                    mFragmentList.add(UserCourseLiveListForScFragment.newInstance(unitKey, no, pageData));
                    break;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the end of the list give null instead of throwing.
        return getCount() > position ? mFragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    public void setNewData(List<IntroBean> newData) {
        this.introBeanList = newData;
        // Clears the existing list object rather than replacing it, so anyone holding the list
        // from getmFragmentList sees the new fragments.
        mFragmentList.clear();
        for (IntroBean bean : newData) {
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel()));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    public void setNewData(List<IntroBean> newData, String unitKey, String no, String area_list) {
        this.introBeanList = newData;
        mFragmentList.clear();
        for (IntroBean bean : newData) {
            String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), bean.getType());
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel()));
                    break;
                case "vod": // vod live
                    mFragmentList.add(UserCourseVodListForScFragment.newInstance(unitKey, no, pageData));
                    break;
                case "live":
                    mFragmentList.add(UserCourseLiveListForScFragment.newInstance(unitKey, no, pageData));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return introBeanList.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page has moved, so after notifyDataSetChanged
        // it drops all current fragments and calls getItem again.
        return PagerAdapter.POSITION_NONE;
    }

    //异常捕捉
    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException from the base class's update is caught and only printed to
        // standard output, so the pager carries on.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
