/*
 * Builds one list fragment per course area for a tabbed pager. For each CourseAreaBean it looks up
 * the value under that area's type key in the area_list JSON and passes it as page data to the
 * fragment class for that type: live, vod, question_set or exam_doexam. Areas with any other type
 * get no fragment. The question_set and exam_doexam fragments also receive the type string.
 * setNewData rebuilds the fragment list from new areas and tells the pager to refresh.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.eldatia.liantigou.finance.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseExamListFragment;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseExerListFragment;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseLiveListFragment;
import cn.net.eldatia.liantigou.finance.units.user_course.page.UserCourseVodListFragment;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCourseSGPagerAdapter extends FragmentPagerAdapter
{
	private List<CourseAreaBean> courseAreaBeanList;
	private List<Fragment> mFragmentList;
	private String no;
	private String area_list;
	private String type;
	private String unitKey;
	
	/**
	 * Set only in the constructor; setNewData makes new fragments without updating these fields,
	 * so the getters keep returning the fragments built first.
	 */
	private UserCourseLiveListFragment courseLiveListFragment;
	private UserCourseVodListFragment courseVodListFragment;
	private UserCourseExerListFragment courseExerListFragment;
	private UserCourseExamListFragment courseExamListFragment;

	public UserCourseExerListFragment getCourseExerListFragment()
	{
		return courseExerListFragment;
	}

	public UserCourseLiveListFragment getCourseLiveListFragment()
	{
		return courseLiveListFragment;
	}

	public UserCourseVodListFragment getCourseVodListFragment()
	{
		return courseVodListFragment;
	}
	
	public UserCourseExamListFragment getCourseExamListFragment()
	{
		return courseExamListFragment;
	}

	public UserCourseSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList, String unitKey, String no, String area_list, String type)
	{
		super(fm);
		this.courseAreaBeanList = courseAreaBeanList;
		this.unitKey = unitKey;
		this.no = no;
		this.area_list = area_list;
		this.type = type;
		
		mFragmentList = new ArrayList<>();
		// Each area's type must not be null, since a switch on a null String throws
		// NullPointerException.
		for(int i = 0; i < courseAreaBeanList.size(); i++) {
			CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
			// area_list is parsed again on every pass; for an area of type "vod" the page data is
			// whatever area_list holds under "vod".
			String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
			switch(courseAreaBean.type) {
				case "live":
					// If two areas share a type, the field keeps the later fragment, though both
					// are added to the list.
					courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no, pageData);
					mFragmentList.add(courseLiveListFragment);
					break;
				
				case "vod":
					courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, pageData);
					mFragmentList.add(courseVodListFragment);
					break;
				
				case "question_set":
					courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey, no, pageData, type);
					mFragmentList.add(courseExerListFragment);
					break;
					
				case "exam_doexam":
					courseExamListFragment = UserCourseExamListFragment.newInstance(unitKey, no, pageData, type);
					mFragmentList.add(courseExamListFragment);
					break;
					
				default:
					break;
			}
			
		}
	}
	
	@Override
	public Fragment getItem(int position)
	{
		// Positions count only areas whose type had a fragment made, so they can differ from
		// positions in courseAreaBeanList.
		return mFragmentList.get(position);
	}
	
	@Override
	public int getCount()
	{
		return mFragmentList == null ? 0 : mFragmentList.size();
	}
	
	public void setNewData(List<CourseAreaBean> newData)
	{
		// area_list, no, unitKey and type stay as given to the constructor, so the new fragments
		// reuse the old page data source.
		this.courseAreaBeanList = newData;//刷新
		mFragmentList.clear();
		for(int i = 0; i < courseAreaBeanList.size(); i++) {
			CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
			String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
			switch(courseAreaBean.type) {
				case "live":
					mFragmentList.add(UserCourseLiveListFragment.newInstance(unitKey, no, pageData));
					break;
				
				case "vod":
					mFragmentList.add(UserCourseVodListFragment.newInstance(unitKey, no, pageData));
					break;
				
				case "question_set":
					mFragmentList.add(UserCourseExerListFragment.newInstance(unitKey, no, pageData, type));
					break;
					
				case "exam_doexam":
					mFragmentList.add(UserCourseExamListFragment.newInstance(unitKey, no, pageData, type));
					break;
					
				default:
					break;
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public CharSequence getPageTitle(int position)
	{
		// Titles are taken by position from the area list, so they match the pages only when every
		// area has one of the four handled types.
		return courseAreaBeanList.get(position).title;
	}
}
