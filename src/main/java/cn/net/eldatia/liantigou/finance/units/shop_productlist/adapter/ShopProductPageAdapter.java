/*
 * Builds one pager page per object in tagsArray. Each page is a ShopProductListFragment created
 * from the shared pb_unitData, that tag's "p_arrange" array serialized to a JSON string, and the
 * tag's "id". The page title is the tag's "name".
 */
package cn.net.eldatia.liantigou.finance.units.shop_productlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.shop_productlist.page.ShopProductListFragment;

import com.alibaba.fastjson.JSONArray;

public class ShopProductPageAdapter extends FragmentPagerAdapter {

    JSONArray tagsArray;
    String pb_unitData;

    public ShopProductPageAdapter(FragmentManager fm, JSONArray tagsArray,String pb_unitData) {
        super(fm);
        this.tagsArray = tagsArray;
        this.pb_unitData = pb_unitData;
    }

    @Override
    public Fragment getItem(int position) {
        // Each tag object is expected to hold a "p_arrange" array and an "id".
        String p_arrange = tagsArray.getJSONObject(position).getJSONArray("p_arrange").toJSONString();
        String tagsId = tagsArray.getJSONObject(position).getString("id");
        return ShopProductListFragment.newInstance(pb_unitData,p_arrange, tagsId);
    }

    @Override
    public int getCount() {
        // A null tags array yields zero pages.
        return tagsArray != null ? tagsArray.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tagsArray.getJSONObject(position).getString("name");
    }

    /**
     * The empty body leaves out the base class behaviour, so a page's fragment is not detached
     * when it leaves the pager's range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
