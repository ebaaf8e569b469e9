/*
 * Builds one tab page per element of a JSON array parsed from the download_type string. Each
 * element's "type" picks the MyDownFragment to create, and its "label" gives the tab title, so the
 * array's order and length set the tabs.
 */
package cn.net.eldatia.liantigou.finance.units.download_my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.download_my.page.MyDownFragment;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;

public class MyDownPagerAdapter extends FragmentPagerAdapter {
    JSONArray array;

    public MyDownPagerAdapter(FragmentManager fm, String download_type) {
        super(fm);
        array = JsonUtil.toJSONArray(download_type);
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes straight into the parsed array, so it must lie below getCount(); the
        // "type" string becomes the fragment's argument.
        return MyDownFragment.newInstance(array.getJSONObject(position).getString("type"));
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return array.getJSONObject(position).getString("label");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept alive; nothing is destroyed
    }
}
