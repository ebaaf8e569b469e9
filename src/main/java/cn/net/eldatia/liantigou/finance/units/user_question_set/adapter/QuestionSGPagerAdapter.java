/*
 * Builds the pager tabs for an owned question set from its area list. The constructor and
 * setNewData both run build. build keeps only areas of type "question_set" and pairs each kept
 * area with a fragment, storing both at the same index in two parallel lists. getItem and getCount
 * read the fragment list, and getPageTitle reads the area list. The exercise-list fragment is
 * created once and reused by later builds. setNewData then asks it to reload its volumes instead
 * of replacing it.
 */
package cn.net.eldatia.liantigou.finance.units.user_question_set.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.eldatia.liantigou.finance.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.liantigou.finance.units.user_question_set.page.UserQuestionExerListFragment;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of an owned question set, one for each of its areas (p.question_set.<no>.area_list): its
 * volumes to practise ("question_set"), each tab given the page data under its type.
 */
public class QuestionSGPagerAdapter extends FragmentPagerAdapter {
    /**
     * Runs parallel to mFragmentList: index i in each belongs to the same tab. build replaces this
     * list and clears the fragment list on each call, so the two lists never drift apart.
     */
    private List<CourseAreaBean> courseAreaBeanList;
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final String unitKey;
    private final String no;
    private final String area_list;
    private final String type;
    private UserQuestionExerListFragment questionExerListFragment;

    public QuestionSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList, String unitKey, String no, String area_list, String type) {
        super(fm);
        this.unitKey = unitKey;
        this.no = no;
        this.area_list = area_list;
        this.type = type;
        build(courseAreaBeanList);
    }

    private void build(List<CourseAreaBean> areas) {
        courseAreaBeanList = new ArrayList<>();
        mFragmentList.clear();
        for (CourseAreaBean area : areas) {
            // The page data is the JSON under this area's type key in area_list. It is fetched for
            // every area, but only question_set areas go on to use it.
            String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), area.type);
            if ("question_set".equals(area.type)) {
                // The shown fragment stays the one the pager has; new data only refreshes it.
                if (questionExerListFragment == null) {
                    // newInstance runs only on the first build. Later builds keep the existing
                    // fragment, along with the no and pageData it was first given.
                    questionExerListFragment = UserQuestionExerListFragment.newInstance(unitKey, no, pageData, type);
                }
                mFragmentList.add(questionExerListFragment);
                courseAreaBeanList.add(area);
            }
        }
    }

    public UserQuestionExerListFragment getQuestionExerListFragment() {
        return questionExerListFragment;
    }

    /**
     * Counts and titles are rebuilt first. notifyDataSetChanged then lets the pager re-read them,
     * and refreshList reloads the kept fragment's volumes. refreshList does nothing if the
     * fragment's view does not exist yet.
     */
    public void setNewData(List<CourseAreaBean> newData) {
        build(newData);
        notifyDataSetChanged();
        if (questionExerListFragment != null) {
            questionExerListFragment.refreshList();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Taken from the list built alongside the fragments, so position matches getItem.
        return courseAreaBeanList.get(position).title;
    }
}
