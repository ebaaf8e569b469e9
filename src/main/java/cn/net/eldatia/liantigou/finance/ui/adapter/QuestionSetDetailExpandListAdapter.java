/*
 * Adapts a list of QVArrangeBean groups and their ChildBean entries to an ExpandableListView,
 * drawing each row with a title, done/total and consolidate/wrong counts, a progress donut and an
 * exercise button. The constructor reads the two count labels, the button icon URL and the click
 * command type and parameter once from the publicItemData JSON, and every row reuses them. Group
 * rows with type 1 or no children act as leaves and show the exercise button, while other groups
 * show an add or subtract icon depending on their expansion state. Tapping a button writes the
 * row's no into the shared param string and runs the command through Pdu.cmd with the activity.
 */
package cn.net.eldatia.liantigou.finance.ui.adapter;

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
import cn.net.eldatia.liantigou.finance.model.QVArrangeBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class QuestionSetDetailExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * Groups in display order. It may be null, in which case getGroupCount reports 0, and
     * setNewData replaces it wholesale.
     */
    private List<QVArrangeBean> qvArrangeList;
    /**
     * Prefixes for the done/total text (label1) and the consolidate/wrong text (label2), both read
     * from area_left of publicItemData.
     */
    private final String label1;
    private final String label2;
    private Activity activity;
    private final String cmdType;
    /**
     * Icon URL after SkbApp.style.iconStr; every exercise button, group or child, loads this same
     * URL through Glide.
     */
    private String doexercise_url;

    /**
     * Command parameter JSON from cmd_click.param. Each click writes its result back here, so the
     * next click starts from the last updated string rather than the constructor's value.
     */
    private String param;

    /**
     * Returns param with options.constructParam.qvid set to the given row number, as produced by
     * Pdu.dp.updateNode.
     */
    private String genParam(String param, String qvid) {
        return Pdu.dp.updateNode(param, "options.constructParam.qvid", qvid);
    }

    public QuestionSetDetailExpandListAdapter(Activity activity, List<QVArrangeBean> qvArrangeList, String publicItemData) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        JSONObject publicItemDataJsonObj = JsonUtil.toJSONObject(publicItemData);
        label1 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label1");
        label2 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label2");

        // icon提取
        String btn_doexercise = JsonUtil.getJsonData(publicItemDataJsonObj, "area_right.btn_doexercise");
        // area_right.btn_doexercise is itself a JSON string, so it is parsed a second time to
        // reach icon and cmd_click.
        JSONObject btnDoexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);
        doexercise_url = JsonUtil.getJsonData(btnDoexerciseJsonObj, "icon");
        doexercise_url = SkbApp.style.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.param");
    }

    @Override
    public int getGroupCount() {
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes qvArrangeList is non-null here. A group whose child list is null counts as
        // having no children.
        List<QVArrangeBean.ChildBean> child = qvArrangeList.get(groupPosition).child;

        return child == null ? 0 : child.size();
    }

    @Override
    public QVArrangeBean getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    @Override
    public QVArrangeBean.ChildBean getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing when the list, the group or its child list is null.
        QVArrangeBean.ChildBean bean = null;
        if(qvArrangeList != null) {
            QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
            if(qvArrangeBean != null && qvArrangeBean.child != null) {
                bean = qvArrangeBean.child.get(childPosition);
            }
        }

        return bean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so a group keeps its id only while the list order stays the same.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; BaseExpandableListAdapter combines them with the group
        // id when a list-wide id is needed.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        // A row is inflated and its views cached in a ViewHolder tag only when no recycled view is
        // supplied. Recycled group views come from earlier group rows, so their tag is a
        // ViewHolder.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_point_lv0, null);
            holder = new ViewHolder();
            holder.title = ((TextView) view.findViewById(R.id.title));
            holder.iv_dot = ((ImageView) view.findViewById(R.id.iv_dot));
            holder.iv_dot2 = ((ImageView) view.findViewById(R.id.iv_dot2));
            holder.ll_dot = ((LinearLayout) view.findViewById(R.id.ll_dot));
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.tv_done = ((TextView) view.findViewById(R.id.tv_done));
            holder.tv_consolidate = ((TextView) view.findViewById(R.id.tv_consolidate));
            holder.iv_doexercise = ((ImageView) view.findViewById(R.id.iv_doexercise));
            holder.donut_process = ((DonutProgress) view.findViewById(R.id.donut_process));
            holder.fl_exercise = ((FrameLayout) view.findViewById(R.id.fl_exercise));
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
        holder.title.setText(qvArrangeBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        // Renders as label1, a full-width colon, then done/questiontotal; for example, 7 done of 9
        // gives "label1：7/9".
        holder.tv_done.setText(label1 + "：" + qvArrangeBean.done + "/" + qvArrangeBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        holder.tv_consolidate.setText(label2 +"：" + qvArrangeBean.consolidate + "/" + qvArrangeBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);
        // A group is treated as a leaf when its type is 1 or it has no children. Leaves get the
        // exercise button and progress donut, and the other groups get an expand indicator
        // instead.
        if (qvArrangeBean.type == 1 || qvArrangeBean.child == null || qvArrangeBean.child.size() == 0) {
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            // The single dot is a themeA1 round drawable, sized from 3dp converted to pixels.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.underline.setVisibility(View.VISIBLE);

            // 做题数目
            holder.fl_exercise.setVisibility(View.VISIBLE);
            // Rounds the done share to a whole percent: 7 of 9 gives 77.78 + 0.5 = 78.28, which
            // the cast turns into 78. With a questiontotal of 0 and nothing done, the division
            // yields NaN, which the int cast turns into 0.
            int doneProgress = (int) (qvArrangeBean.done * 100.0 / qvArrangeBean.questiontotal + 0.5);
            ((DonutProgress) holder.donut_process).setProgress(doneProgress);
            ((DonutProgress) holder.donut_process).setFinishedStrokeColor(Style.themeA1);
            // The icon loads asynchronously and is tinted themeA1 when ready. The callback writes
            // to the holder captured now, and because every row loads the same URL, a row that has
            // since been recycled still ends up with the same icon.
            Glide.with(SkbApp.getmContext()).asBitmap().load(doexercise_url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable1 = DrawableUtil.bitmap2drawable(resource);
                    drawable1 = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                    holder.iv_doexercise.setImageDrawable(drawable1);
                }
            });

        } else {
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // isExpanded picks the subtract or add icon. An expanded group shows bottom_line and
            // hides underline, and a collapsed group does the reverse.
            if (isExpanded) {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(drawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }

        // The listener is set on every bind, which replaces the listener of a recycled view so
        // that the click uses this row's no. It is bound even when fl_exercise is hidden for
        // non-leaf groups.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = genParam(param, qvArrangeBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        View view;
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_point_lv1, null);
            holder = new ChildViewHolder();
            holder.title = ((TextView) view.findViewById(R.id.title));
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.ll_container = ((LinearLayout) view.findViewById(R.id.fl_container));
            holder.iv_dot = ((ImageView) view.findViewById(R.id.iv_dot));
            holder.tv_done = ((TextView) view.findViewById(R.id.tv_done));
            holder.tv_consolidate = ((TextView) view.findViewById(R.id.tv_consolidate));
            holder.iv_doexercise = ((ImageView) view.findViewById(R.id.iv_doexercise));
            holder.donut_process = ((DonutProgress) view.findViewById(R.id.donut_process));
            holder.fl_exercise = ((FrameLayout) view.findViewById(R.id.fl_exercise));
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Assumes the group's child list is non-null, which holds whenever getChildrenCount
        // returned a positive count for it.
        final QVArrangeBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);
        holder.title.setText(childBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.ll_container.setBackgroundColor(Style.gray6);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(drawable);
        holder.tv_done.setText(label1 + "：" + childBean.done + "/" + childBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        holder.tv_consolidate.setText(label2 + "：" + childBean.consolidate + "/" + childBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);

        // Uses the same rounding as the group row: 1 of 3 gives 33.33 + 0.5, which the cast turns
        // into 33.
        int doneProgress = (int) (childBean.done * 100.0 / childBean.questiontotal + 0.5);
        ((DonutProgress) holder.donut_process).setProgress(doneProgress);
        ((DonutProgress) holder.donut_process).setFinishedStrokeColor(Style.themeA1);
        Glide.with(SkbApp.getmContext()).asBitmap().load(doexercise_url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_doexercise.setImageDrawable(drawable);
            }
        });
        // The last child of a group hides both separators and the others show them. Both cases
        // must be set because views are recycled between positions.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }

        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the child's no as qvid, going through the same shared param field as group
                // clicks.
                param = genParam(param, childBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive item clicks from the list.
        return true;
    }

    /**
     * Stores the given list reference itself and redraws all rows from it.
     */
    public void setNewData(List<QVArrangeBean> newData) {
        this.qvArrangeList = newData;
        notifyDataSetChanged();
    }

    /**
     * Caches the views of item_point_lv0, stored as the group row's tag.
     */
    static class ViewHolder {
        TextView title;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        ImageView iv_dot;
        View bottom_line;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * Caches the views of item_point_lv1. ll_container is bound to R.id.fl_container.
     */
    static class ChildViewHolder {
        TextView title;
        View bottom_line;
        LinearLayout ll_container;
        ImageView iv_dot;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;

    }
}
