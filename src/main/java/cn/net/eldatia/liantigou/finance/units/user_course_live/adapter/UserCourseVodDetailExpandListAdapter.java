/*
 * Feeds an ExpandableListView with the chapters and lessons of a video course. Groups come from
 * the list, and children come from each group's child list. Group rows of type 1 are playable
 * lessons; other group rows are chapter headers that show an expand or collapse icon. Every
 * playable row shows duration, progress text, a progress ring, an asynchronously loaded play icon
 * and a cache label. A tap on the play area reports the group or child position and the current
 * cache label to the PlayBtnListener, if one has been set.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_live.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.UserCourseVodDetailBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class UserCourseVodDetailExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Replaced wholesale by setNewData; may be null, which getGroupCount treats as zero groups.
     */
    private List<UserCourseVodDetailBean> list;

    private Activity activity;
    /**
     * Read once from the vod JSON. iconUrl is the play icon; text1 is the subtitle when progress
     * is 0; text2 prefixes the progress percentage.
     */
    private String iconUrl,text1,text2;
    private PlayBtnListener playBtnListener;


    public UserCourseVodDetailExpandListAdapter(List<UserCourseVodDetailBean> list,Activity activity,String vod) {
        this.list = list;
        this.activity=activity;
        JSONObject vodJsonObj = JsonUtil.toJSONObject(vod);
        iconUrl = JsonUtil.getJsonData(vodJsonObj, "icon");
        // Passes the raw "icon" value through the app style's iconStr before it is used as a Glide
        // load source.
        iconUrl = SkbApp.style.iconStr(iconUrl);
        text1=JsonUtil.getJsonData(vodJsonObj,"text1");
        text2=JsonUtil.getJsonData(vodJsonObj,"text2");
    }

    private String genParam(String param,String id) {
        String callbackParam = Pdu.dp.updateNode(param, "options.constructParam.id", id);
        return callbackParam;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes list is non-null and groupPosition is in range; only a missing child list counts
        // as zero children.
        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public UserCourseVodDetailBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public UserCourseVodDetailBean.ChildBean getChild(int groupPosition, int childPosition) {
        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        // Returns null for a group without a child list; getChildView dereferences the result, so
        // it relies on getChildrenCount reporting zero for such groups.
        return child == null ? null : child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: groups use their index, and children use only their index
        // within the group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Standard view recycling: a new row is inflated and its holder stored as the tag only
        // when no reusable view is passed in. Because of that, every branch below must set each
        // visibility, text and color it depends on.
        if (view == null) {
            view = View.inflate(activity, R.layout.item_vod_lv0, null);
            holder = new ViewHolder();
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_subtitle = view.findViewById(R.id.tv_subtitle);
            holder.tv_cache=view.findViewById(R.id.tv_cache);
            holder.iv_dot = view.findViewById(R.id.iv_dot);
            holder.iv_dot2 = view.findViewById(R.id.iv_dot2);
            holder.ll_dot = view.findViewById(R.id.ll_dot);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.iv_doexercise = view.findViewById(R.id.iv_doexercise);
            holder.donut_process=view.findViewById(R.id.donut_process);
            holder.fl_exercise=view.findViewById(R.id.fl_exercise);
            holder.underline=view.findViewById(R.id.underline);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        final UserCourseVodDetailBean vodBean = getGroup(groupPosition);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));
        holder.tv_title.setText(vodBean.name);

        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24,false));
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));
        holder.underline.setBackgroundColor(Style.gray4);


        // Type 1 marks a group that is itself a playable lesson; any other value makes it a
        // chapter header whose lessons are children.
        if (vodBean.type == 1) {
            // 2 means the video is fully cached
            if(CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(vodBean.folder))==2){
                holder.tv_cache.setText("已缓存");
            }else {
                holder.tv_cache.setText("");
            }

            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            String text;
            // Example: process 0 gives time + "  " + text1, while process 45 gives time + "  :" +
            // text2 + "45%".
            if (vodBean.process == 0) {
                text = text1;
            } else {
                text = ":" + text2 + vodBean.process + "%";
            }
            holder.tv_subtitle.setText(vodBean.time + "  " + text);
            holder.fl_exercise.setVisibility(View.VISIBLE);

            //point color
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
            holder.iv_dot2.setImageDrawable(drawable);

            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.VISIBLE);

            //play
            holder.donut_process.setProgress(vodBean.process);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);

            // The icon arrives asynchronously and is tinted gray2 once the lesson's play button is
            // used, otherwise themeA1. Because rows are recycled, a late callback can paint the
            // icon onto a row now showing a different item.
            Glide.with(SkbApp.getmContext()).asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, vodBean.btnPlayIsUsed?Style.gray2:Style.themeA1);
                    holder.iv_doexercise.setImageDrawable(tint_drawable);
                }
            });

            // Disabling the play area when btnPlayIsUsed is set blocks further taps. The title is
            // highlighted in themeA1 to mark the row.
            holder.fl_exercise.setEnabled(!vodBean.btnPlayIsUsed);

            if (vodBean.btnPlayIsUsed){
                holder.tv_title.setTextColor(Style.themeA1);
            }else {
                holder.tv_title.setTextColor(Style.gray1);
            }


            // The listener reads tv_cache at click time, so the reported cache string is either
            // the cached label or an empty string.
            final ViewHolder holder1 = holder;
            holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playBtnListener!=null){
                        playBtnListener.groupClick(groupPosition,holder1.tv_cache.getText().toString());
                    }
                }
            });
        } else {
            // Header rows reset the cache text, title color and play area, because a recycled view
            // may have last shown a playable lesson.
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.tv_cache.setText("");
            holder.tv_title.setTextColor(Style.gray1);
            holder.tv_subtitle.setText(vodBean.number_text);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // Expanded headers show the minus icon and a themed bottom line and drop the
            // underline; collapsed headers show the plus icon and keep the underline.
            if(isExpanded){// 展开
                Drawable iconUpDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(iconUpDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setBackgroundColor(Style.themeA1);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            }else {
                Drawable iconUpDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(iconUpDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isBottomChild, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            view = View.inflate(activity, R.layout.item_vod_lv1, null);
            holder = new ChildViewHolder();
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_subtitle = view.findViewById(R.id.tv_subtitle);
            holder.tv_cache=view.findViewById(R.id.tv_cache);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.top_line = view.findViewById(R.id.top_line);
            holder.ll_container = view.findViewById(R.id.fl_container);
            holder.iv_dot = view.findViewById(R.id.iv_dot);
            holder.iv_doexercise = view.findViewById(R.id.iv_doexercise);
            holder.donut_process = view.findViewById(R.id.donut_process);
            holder.fl_exercise=view.findViewById(R.id.fl_exercise);
            holder.underline=view.findViewById(R.id.underline);

            view.setTag(holder);
        }else {
            holder = (ChildViewHolder) view.getTag();
        }

        // childBean is non-null only if the group has a child list; ExpandableListView asks for
        // child rows only below getChildrenCount.
        final  UserCourseVodDetailBean.ChildBean childBean = getChild(groupPosition, childPosition);
        holder.tv_title.setText(childBean.name);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));

        holder.ll_container.setBackgroundColor(Style.gray6);
        //point
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
        holder.iv_dot.setImageDrawable(drawable);

        holder.top_line.setBackgroundColor(Style.themeA1);

        String text;
        // Uses the same subtitle rule as playable groups: text1 at zero progress, otherwise ":" +
        // text2 + the percentage.
        if (childBean.process == 0) {
            text = text1;
        } else {
            text = ":" + text2 + childBean.process + "%";
        }
        holder.tv_subtitle.setText(childBean.time + "  " + text);

        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24,false));
        holder.underline.setBackgroundColor(Style.gray4);

        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));

        // 2 means the video is fully cached
        if (CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(childBean.folder))==2){
            holder.tv_cache.setText("已缓存");
        }else {
            holder.tv_cache.setText("");
        }

        holder.donut_process.setProgress(childBean.process);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);

        // Loads and tints the icon asynchronously, as for playable groups, so the same reuse
        // timing applies to child rows.
        Glide.with(SkbApp.getmContext()).asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);

                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable,childBean.btnPlayIsUsed?Style.gray2:Style.themeA1);
                holder.iv_doexercise.setImageDrawable(tint_drawable);
            }
        });

        // The last child of a group hides both connecting lines, which closes the chapter's
        // vertical line at its final lesson.
        if (isBottomChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        }else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.bottom_line.setBackgroundColor(Style.themeA1);
            holder.underline.setVisibility(View.VISIBLE);
        }

        // Disabled and title-highlighted once btnPlayIsUsed is set, the same as for playable group
        // rows.
        holder.fl_exercise.setEnabled(!childBean.btnPlayIsUsed);

        if (childBean.btnPlayIsUsed){
            holder.tv_title.setTextColor(Style.themeA1);
        }else {
            holder.tv_title.setTextColor(Style.gray1);
        }

        final ChildViewHolder holder1 = holder;
        // Reports the group and child positions captured when the row was bound, along with the
        // cache label text at tap time.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playBtnListener!=null){
                    playBtnListener.childClick(groupPosition,childPosition,holder1.tv_cache.getText().toString());
                }
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Swaps in the new list reference without copying and redraws. Passing null leaves zero
     * groups.
     */
    public void setNewData(List<UserCourseVodDetailBean> newData){
        list=newData;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tv_title, tv_subtitle,tv_cache;
        ImageView iv_dot, iv_doexercise,iv_dot2;
        View bottom_line;
        LinearLayout ll_dot;
        FrameLayout fl_exercise;
        DonutProgress donut_process;
        View underline;
    }

    static class ChildViewHolder {
        TextView tv_title, tv_subtitle,tv_cache;
        ImageView iv_dot, iv_doexercise;
        View bottom_line, top_line;
        LinearLayout ll_container;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * index1 is the group position, and index2 the child position within it. cache is the text of
     * the row's cache label, empty when the video is not fully cached.
     */
    public interface PlayBtnListener {
        void childClick(int index1, int index2,String cache);
        void groupClick(int index1,String cache);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops play taps from being
     * reported.
     */
    public void setPlayBtnListener(PlayBtnListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }
}
