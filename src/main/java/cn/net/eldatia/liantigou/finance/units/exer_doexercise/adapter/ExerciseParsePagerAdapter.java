/*
 * Builds one ExerParseDoexerciseParentFragment per page string, each given the same question_id.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged recreates the shown pages
 * from the current list.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerParseDoexerciseParentFragment;

import java.util.ArrayList;
import java.util.List;

public class ExerciseParsePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public ExerciseParsePagerAdapter(FragmentManager fm, List<String> uiDataList, int question_id) {
        super(fm);
        setuiDataList(uiDataList,true,question_id);
    }

    /**
     * When isClear is false, the new pages are appended, and each new fragment gets the
     * question_id passed to this call.
     */
    public void  setuiDataList(List<String> uiDataList,boolean isClear,int question_id) {
        if(isClear){
            fragmentList.clear();
        }

        for (int i=0;i < uiDataList.size();i++) {
            String data = uiDataList.get(i);
            fragmentList.add(ExerParseDoexerciseParentFragment.newInstance(data, question_id));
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
     * POSITION_NONE makes the pager drop and rebuild its fragments on every refresh, so replaced
     * fragments appear.
     */
    @Override
    public int getItemPosition(Object object) {
        //返回-2表示每次都刷新
        return POSITION_NONE;
    }

}
