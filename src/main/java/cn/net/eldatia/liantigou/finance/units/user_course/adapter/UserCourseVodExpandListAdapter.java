/*
 * Adapter for an expandable list of course videos: each group is a UserCourseVodBean and its
 * children are that bean's ChildBean list. The constructor reads the click command type, a
 * parameter template, an icon and two progress texts from the vod JSON. A group of type 1 is a
 * single playable video with a cache label, progress ring and play button. Any other group is a
 * chapter that shows a plus or minus icon and holds playable children. Pressing play either shows
 * a toast when the course is not bought and the item is not free, or fills the parameters through
 * genParam and runs the command through Pdu.cmd.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.units.user_course.model.UserCourseVodBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class UserCourseVodExpandListAdapter extends BaseExpandableListAdapter
{
	private List<UserCourseVodBean> userCourseVodBeanList;
	private Activity activity;
	private String cmdType;
	/**
	 * Starts as the template from the vod JSON; each click stores genParam's result back here, so
	 * the next click starts from the previous click's parameters with id, is_cache and open
	 * overwritten.
	 */
	private String param;
	private String iconUrl;
	private String text1;
	private String text2;
	private String is_cache;
	/**
	 * True by default, so every play button works until setBuy(false); after that only items whose
	 * free is not 0 can be played.
	 */
	private boolean isBuy = true;
	/**
	 * An empty value means no "try" key is written; once set to something else, it is written on
	 * every later click.
	 */
	String tryV="";
	public void setBuy(boolean buy) {
		isBuy = buy;
	}
	
	public UserCourseVodExpandListAdapter(List<UserCourseVodBean> userCourseVodBeanList, Activity activity, String vod, String is_cache)
	{
		this.userCourseVodBeanList = userCourseVodBeanList;
		this.activity = activity;
		
		JSONObject vodJsonObj = JsonUtil.toJSONObject(vod);
		cmdType = JsonUtil.getJsonData(vodJsonObj, "cmd_click.cmdType");
		param = JsonUtil.getJsonData(vodJsonObj, "cmd_click.param");
		iconUrl = JsonUtil.getJsonData(vodJsonObj, "icon");
		// The icon value from the JSON is turned into the image string through the app style
		// before being bound to play buttons.
		iconUrl = SkbApp.style.iconStr(iconUrl);
		text1 = JsonUtil.getJsonData(vodJsonObj, "text1");
		text2 = JsonUtil.getJsonData(vodJsonObj, "text2");
		
		this.is_cache = is_cache;
	}

	public void tryVideo(String tryV){
		this.tryV = tryV;
	}
	/**
	 * 为播放参数赋值
	 */
	private String genParam(String param, int id, String cache)
	{
		// tryVideo must not be given null, because equals is called on tryV here.
		if(!tryV.equals("")){
			param = Pdu.dp.updateNode(param, "options.constructParam.try", tryV);
		}
		param = Pdu.dp.updateNode(param, "options.constructParam.id", id);
		param = Pdu.dp.updateNode(param, "options.constructParam.is_cache", this.is_cache);
		// cache is the text of the row's cache label, so "已缓存" (fully cached) sets open to "local"
		// and an empty label sets it to "".
		if (!cache.equals(""))
		{
			param = Pdu.dp.updateNode(param, "options.constructParam.open", "local");
		}else{
			param = Pdu.dp.updateNode(param, "options.constructParam.open", "");
		}
		return param;
	}
	
	@Override
	public int getGroupCount()
	{
		return userCourseVodBeanList == null ? 0 : userCourseVodBeanList.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition)
	{
		List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
		// Returns 0 for a group with no child list, so such a group expands to no rows.
		return child == null ? 0 : child.size();
	}
	
	@Override
	public UserCourseVodBean getGroup(int groupPosition)
	{
		return userCourseVodBeanList.get(groupPosition);
	}
	
	@Override
	public UserCourseVodBean.ChildBean getChild(int groupPosition, int childPosition)
	{
		List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
		return child == null ? null : child.get(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition)
	{
		// Positions are used as ids, so a child id is unique only inside its group.
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds()
	{
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		View view;
		// A new row is inflated once and its views are kept in the tag; recycled rows reuse them,
		// so every bind below must set all visible state again.
		if(convertView == null) {
			view = View.inflate(activity, R.layout.item_vod_lv0, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView)view.findViewById(R.id.tv_title);
			holder.tv_subtitle = (TextView)view.findViewById(R.id.tv_subtitle);
			holder.tv_cache = (TextView)view.findViewById(R.id.tv_cache);
			holder.iv_dot = (ImageView)view.findViewById(R.id.iv_dot);
			holder.iv_dot2 = (ImageView)view.findViewById(R.id.iv_dot2);
			holder.ll_dot = (LinearLayout)view.findViewById(R.id.ll_dot);
			holder.bottom_line = view.findViewById(R.id.bottom_line);
			holder.iv_doexercise = (ImageView)view.findViewById(R.id.iv_doexercise);
			holder.donut_process = (DonutProgress)view.findViewById(R.id.donut_process);
			holder.fl_exercise = (FrameLayout)view.findViewById(R.id.fl_exercise);
			holder.underline = view.findViewById(R.id.underline);
			view.setTag(holder);
			
		}
		else {
			view = convertView;
			holder = (ViewHolder)convertView.getTag();
		}
		
		final UserCourseVodBean vodBean = userCourseVodBeanList.get(groupPosition);
		
		holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
		holder.tv_title.setTextColor(Style.gray1);
		holder.tv_title.setText(vodBean.name);
		
		holder.tv_subtitle.setTextColor(Style.gray2);
		holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
		
		holder.tv_cache.setTextColor(Style.themeA1);
		holder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
		holder.underline.setBackgroundColor(Style.gray4);
		
		if(vodBean.type == 1) { // 无小节，显示时长，学习状态，操作图标
			if(CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(vodBean.folder)) == 2)// 缓存完成后才显示已缓存标签
			{
				holder.tv_cache.setText("已缓存");
			}else
			{
				// Clearing the label keeps a recycled row from showing another video's cached
				// state, and also marks this video as not local for genParam.
				holder.tv_cache.setText("");
			}
			holder.iv_dot2.setVisibility(View.VISIBLE);
			holder.ll_dot.setVisibility(View.INVISIBLE);
			
			// With process 0 the line reads time plus text1; with process 45 it reads time plus
			// text2 followed by "45%".
			String s = vodBean.process == 0 ? text1 : (text2 + vodBean.process + "%") ;
			holder.tv_subtitle.setText(vodBean.time + "  " + s);
			holder.fl_exercise.setVisibility(View.VISIBLE);
			
			Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
			holder.iv_dot2.setImageDrawable(drawable);
			holder.bottom_line.setBackgroundColor(Style.themeA1);
			holder.underline.setVisibility(View.VISIBLE);
			
			holder.donut_process.setProgress(vodBean.process);
			holder.donut_process.setFinishedStrokeColor(Style.themeA1);
			
			CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);
			
			// The label is read when the button is pressed rather than when the row is bound, so
			// the cached flag passed to genParam is the one shown at that moment.
			final ViewHolder holder1 = holder;
			holder.fl_exercise.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Only items with free equal to 0 are blocked, and only while isBuy is false.
					if(!isBuy && vodBean.free==0){
						Toast.makeText(activity,"该视频不能试看",Toast.LENGTH_SHORT).show();
					}else{
						String cache = holder1.tv_cache.getText().toString();
						param = genParam(param, vodBean.id, cache);
						Pdu.cmd.run(activity, cmdType, param);
					}


				}
			});
		}
		else { // 有小节，显示下拉icon，未展开加号（无下划线），展开减号（主题色下划线）
			// Chapter rows hide the play button and clear the cache label, so only their children
			// can start playback.
			holder.iv_dot2.setVisibility(View.INVISIBLE);
			holder.ll_dot.setVisibility(View.VISIBLE);
			holder.tv_cache.setText("");
			holder.tv_subtitle.setText(vodBean.number_text);
			holder.fl_exercise.setVisibility(View.INVISIBLE);
			
			// isExpanded comes from the list view, so the icon and line are switched each time the
			// group is drawn.
			if(isExpanded) {
				Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
				Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
				holder.iv_dot.setImageDrawable(tint_drawable);
				holder.bottom_line.setVisibility(View.VISIBLE);
				holder.bottom_line.setBackgroundColor(Style.themeA1);
				holder.underline.setVisibility(View.GONE);
				
			}
			else {
				Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
				Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
				holder.iv_dot.setImageDrawable(tint_drawable);
				holder.bottom_line.setVisibility(View.INVISIBLE);
				holder.underline.setVisibility(View.VISIBLE);
			}
		}
		
		return view;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder holder;
		View view;
		if(convertView == null) {
			view = View.inflate(activity, R.layout.item_vod_lv1, null);
			holder = new ChildViewHolder();
			holder.tv_title = (TextView)view.findViewById(R.id.tv_title);
			holder.tv_subtitle = (TextView)view.findViewById(R.id.tv_subtitle);
			holder.tv_cache = (TextView)view.findViewById(R.id.tv_cache);
			holder.bottom_line = view.findViewById(R.id.bottom_line);
			holder.top_line = view.findViewById(R.id.top_line);
			holder.ll_container = (LinearLayout)view.findViewById(R.id.fl_container);
			holder.iv_dot = (ImageView)view.findViewById(R.id.iv_dot);
			holder.iv_doexercise = (ImageView)view.findViewById(R.id.iv_doexercise);
			holder.donut_process = (DonutProgress)view.findViewById(R.id.donut_process);
			holder.fl_exercise = (FrameLayout)view.findViewById(R.id.fl_exercise);
			holder.underline = view.findViewById(R.id.underline);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (ChildViewHolder)convertView.getTag();
		}
		
		// The child list is read without a null check; this is reached only for groups where
		// getChildrenCount found children.
		final UserCourseVodBean.ChildBean childBean = userCourseVodBeanList.get(groupPosition).child.get(childPosition);
		
		holder.tv_title.setText(childBean.name);
		holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
		holder.tv_title.setTextColor(Style.gray1);
		holder.ll_container.setBackgroundColor(Style.gray6);
		
		Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
		holder.iv_dot.setImageDrawable(drawable);
		holder.top_line.setBackgroundColor(Style.themeA1);
		
		String s = childBean.process == 0 ? text1 : (text2 + childBean.process + "%") ;
		holder.tv_subtitle.setText(childBean.time + "  " + s);
		holder.tv_subtitle.setTextColor(Style.gray2);
		holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
		holder.underline.setBackgroundColor(Style.gray4);
		holder.tv_cache.setTextColor(Style.themeA1);
		holder.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
		// 是否缓存
		if(CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(childBean.folder)) == 2)
		{
			holder.tv_cache.setText("已缓存");
		}else
		{
			holder.tv_cache.setText("");
		}
		holder.donut_process.setProgress(childBean.process);
		holder.donut_process.setFinishedStrokeColor(Style.themeA1);
		
		CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);
		
		// The last child hides its connecting line and underline, so the theme-coloured line stops
		// at the end of the chapter.
		if(isLastChild) {
			holder.bottom_line.setVisibility(View.INVISIBLE);
			holder.underline.setVisibility(View.INVISIBLE);
			
		}
		else {
			holder.bottom_line.setVisibility(View.VISIBLE);
			holder.bottom_line.setBackgroundColor(Style.themeA1);
			holder.underline.setVisibility(View.VISIBLE);
		}
		
		final ChildViewHolder holder1 = holder;
		holder.fl_exercise.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same rule as for single-video groups: when not bought, only free items play.
				if(!isBuy && childBean.free==0){
					Toast.makeText(activity,"该视频不能试看",Toast.LENGTH_SHORT).show();
				}else{
					String cache = holder1.tv_cache.getText().toString();

					param = genParam(param, childBean.id, cache);

					Pdu.cmd.run(activity, cmdType, param);
				}
			}
		});
		
		return view;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
	
	/**
	 * Replaces the groups and redraws; isBuy, tryV and the stored param are kept.
	 */
	public void setNewData(List<UserCourseVodBean> newData)
	{
		this.userCourseVodBeanList = newData;
		notifyDataSetChanged();
	}
	
	/**
	 * Views of one child row, found once when the row is inflated and kept in its tag.
	 */
	static class ChildViewHolder
	{
		TextView tv_title;
		TextView tv_subtitle;
		DonutProgress donut_process;
		View bottom_line;
		View top_line;
		LinearLayout ll_container;
		ImageView iv_dot;
		ImageView iv_doexercise;
		FrameLayout fl_exercise;
		View underline;
		TextView tv_cache;
	}
	
	/**
	 * Views of one group row, kept in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder
	{
		TextView tv_title;
		TextView tv_cache;
		TextView tv_subtitle;
		DonutProgress donut_process;
		View bottom_line;
		View top_line;
		ImageView iv_dot;
		ImageView iv_dot2;
		LinearLayout ll_dot;
		ImageView iv_doexercise;
		FrameLayout fl_exercise;
		View underline;
	}
}
