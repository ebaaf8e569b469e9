/*
 * Builds the pages of the answer-review pager from JSON strings in the same way as the exam-taking
 * pager, but with the parse fragment classes: type 2 in the first uiList entry yields a group
 * cover page and type 3 yields a parent question page. Pages are kept in fragmentList, which
 * getCount and getItem read directly.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.eldatia.liantigou.finance.units.exam_doexam.page.fragment.ExamParseGroupcoverFragmentExer;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamParsePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public ExamParsePagerAdapter(FragmentManager fm, List<String> uiDataList) {
        super(fm);
        setuiDataList(uiDataList, true);
    }

    /**
     * With isClear false, the pages are added after those already present; with true, the existing
     * pages are discarded first.
     */
    public void setuiDataList(List<String> uiDataList, boolean isClear) {
        if (isClear) {
            fragmentList.clear();
        }
        Fragment fragment;
        Integer type;
        for (int i = 0; i < uiDataList.size(); i++) {

            String data = uiDataList.get(i);
            // uiList must hold at least one entry with an integer type; a null type makes the
            // switch throw NullPointerException.
            type = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(0).getInteger("type");

            // Any other type is skipped without adding a page, so pager positions and uiDataList
            // indexes can differ.
            switch (type) {
                case 2://解析分组覆盖页
                    fragment = ExamParseGroupcoverFragmentExer.newInstance(data);
                    fragmentList.add(fragment);
                    break;
                case 3:
                    fragment = ExamParseParentFragmentExer.newInstance(data);
                    fragmentList.add(fragment);
                    break;
            }
        }
        notifyDataSetChanged();//通知数据集更新
    }

    @Override
    public int getCount() {
        return (fragmentList == null) ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    // 通过这个方法确保数据改变时，fragment重新加载数据显示
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
