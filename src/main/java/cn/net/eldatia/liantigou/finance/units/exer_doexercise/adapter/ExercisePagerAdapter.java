/*
 * Builds one fragment per JSON page string. The fragment class is chosen by the "type" field of
 * the first entry in the string's "uiList" array. The ViewPager then asks for fragments by
 * position. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds the
 * shown pages from the current list.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerCoverFragmentExer;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerGroupcoverFragmentExer;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerGroupsummaryFragmentExer;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExercisePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public ExercisePagerAdapter(FragmentManager fm, List<String> uiDataList) {
        super(fm);
        setuiDataList(uiDataList, true);
    }

    /**
     * When isClear is false, the new pages are appended after the existing fragments instead of
     * replacing them.
     */
    public void setuiDataList(List<String> uiDataList, boolean isClear) {
        if (isClear) {
            fragmentList.clear();
        }
        for (int i = 0; i < uiDataList.size(); i++) {
            String data = uiDataList.get(i);
            // Parses each string in turn. A missing or empty "uiList" fails here. A missing "type"
            // gives a null Integer, and the switch throws NullPointerException when it unboxes it.
            Integer viewType = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            switch (viewType) {
                case 1:
                    fragmentList.add(ExerCoverFragmentExer.newInstance(data));
                    break;
                case 2:
                    fragmentList.add(ExerGroupcoverFragmentExer.newInstance(data));
                    break;
                case 3:
                    fragmentList.add(ExerDoexerciseParentFragmentExer.newInstance(data));
                    break;
                case 4:
                    //规定最后一页的标志
                    boolean isLastFragment = false;
                    if (i == uiDataList.size() - 1) {
                        isLastFragment = true;
                    }
                    fragmentList.add(ExerGroupsummaryFragmentExer.newInstance(data, isLastFragment));
                    break;
                // Unknown types add no fragment, so positions can fall out of step with indexes in
                // uiDataList.
                default:
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    /**
     * Returning POSITION_NONE for every page makes the pager discard and recreate its fragments on
     * each refresh, so a rebuilt fragmentList is actually displayed.
     */
    @Override
    public int getItemPosition(Object object) {
        //返回-2表示每次都刷新
        return POSITION_NONE;
    }
}
