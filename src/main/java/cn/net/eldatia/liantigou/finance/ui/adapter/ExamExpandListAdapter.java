/*
 * Backs an ExpandableListView in which each QVArrangeExamBean is a group and its child list gives
 * the child rows. The constructor reads three score labels, plus the exercise button's icon,
 * command type and parameter, once from a JSON string. Group and child views reuse these values to
 * show a score line and an exercise button. A click on a button writes the row's no into the
 * shared param through Pdu.dp.updateNode and runs the command with Pdu.cmd.run. A group whose type
 * is not 1 and whose child list is not empty shows an expand or collapse dot instead of the
 * button.
 */
package cn.net.eldatia.liantigou.finance.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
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
import cn.net.eldatia.liantigou.finance.model.QVArrangeExamBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class ExamExpandListAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    /**
     * Holds the icon path from the JSON after SkbApp.style.iconStr has resolved it. Group rows
     * load it through Glide, and child rows load it through CommonUtil.bindImgWithColor.
     */
    private String doexercise_url;
    /**
     * May be null. getGroupCount treats null as zero groups, but getGroupView, getChildView and
     * getGroup index into it directly.
     */
    private List<QVArrangeExamBean> qvArrangeList;
    private final String cmdType;
    /**
     * Not final because every click replaces it with the updated string. The next click therefore
     * edits the result of the previous one, not the original JSON.
     */
    private String param;
    private final String label2;
    private final String label3;
    /**
     * Status "1" shows label1 + score + label2, and status "0" shows label3 alone. For example, a
     * score of "85" is shown between label1 and label2.
     */
    private final String label1;


    public ExamExpandListAdapter(Activity activity, List<QVArrangeExamBean> qvArrangeList, String publicItemData) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        // The labels come from the area_left paths, and the button settings come from the nested
        // area_right.btn_exam object, which is parsed a second time.
        JSONObject publicItemDataJsonObj = JsonUtil.toJSONObject(publicItemData);
        label1 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text1");
        label2 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text2");
        label3 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text3");
        // 默认交互
        String btn_exam = JsonUtil.getJsonData(publicItemDataJsonObj, "area_right.btn_exam");
        JSONObject btnExamJsonObj = JsonUtil.toJSONObject(btn_exam);
        doexercise_url = JsonUtil.getJsonData(btnExamJsonObj, "icon");
        doexercise_url = SkbApp.style.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(btnExamJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnExamJsonObj, "cmd_click.param");
    }

    /**
     * A null list gives zero groups, so the list shows nothing before setNewData is called.
     */
    @Override
    public int getGroupCount() {
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects the list to exist and the group index to be valid. Only a missing child list is
        // treated as zero children.
        List<QVArrangeExamBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the list, the group or its child list is null. An out-of-range index
        // still throws from List.get.
        QVArrangeExamBean.ChildBean bean = null;
        if (qvArrangeList != null) {
            QVArrangeExamBean qvArrangeBean = qvArrangeList.get(groupPosition);
            if (qvArrangeBean != null && qvArrangeBean.child != null) {
                bean = qvArrangeBean.child.get(childPosition);
            }
        }
        return bean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false. A child id repeats
        // across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returns param with options.constructParam.qv_no set to qvid. The JSON editing is done by
     * Pdu.dp.updateNode.
     */
    private String genParam(String param, String qvid) {
        return Pdu.dp.updateNode(param, "options.constructParam.qv_no", qvid);
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates a row only when there is no view to recycle. A recycled view keeps its
        // ViewHolder in its tag, so the lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_exam0, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final QVArrangeExamBean qvArrangeBean = qvArrangeList.get(groupPosition);

        holder.title.setText(qvArrangeBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        holder.desc.setTextColor(Style.gray1);
        //必须设置动态 不然会更新界面时复用别的
        holder.underline.setBackgroundColor(Style.gray4);
        //测验成绩
        if(qvArrangeBean.status==null) {
            // Null hides the score line, "0" shows label3 and "1" shows the score. Any other
            // status changes nothing, so the text and visibility left by a recycled view stay on
            // screen.
            holder.desc.setVisibility(View.GONE);
        }else if(qvArrangeBean.status.equals("0")) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(label3);
        }else if(qvArrangeBean.status.equals("1")) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(label1 + qvArrangeBean.score + label2);
        }

        // 小节
        if (qvArrangeBean.type != 1 && qvArrangeBean.child != null && qvArrangeBean.child.size() != 0) {
            // This branch is a section row: type is not 1 and there is at least one child. A
            // type-1 group with children still takes the exercise branch below.
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // An expanded group shows the tinted round_sub icon and bottom_line and hides
            // underline. A collapsed group shows round_add and underline instead.
            if (isExpanded) {
                Drawable drawable = ResourcesCompat
                        .getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable = ResourcesCompat
                        .getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        } else {
            // 测验
            holder.iv_dot2.setVisibility(View.VISIBLE);
            // An exercise row shows a small round dot with a 3dp size parameter and makes the
            // exercise button visible.
            holder.ll_dot.setVisibility(View.INVISIBLE);
            Drawable drawable = DrawableUtil
                    .genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.underline.setVisibility(View.VISIBLE);
            holder.fl_exercise.setVisibility(View.VISIBLE);
            // A final copy of the holder is kept so the anonymous Glide target can use it. The
            // bitmap arrives later and is tinted with themeA1 before it is set.
            final ViewHolder holder1 = holder;
            Glide.with(SkbApp.getmContext())
                    .asBitmap()
                    .load(doexercise_url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable= DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                    holder1.iv_doexercise.setImageDrawable(tint_drawable);
                }
            });
        }


        // Set on every group, whichever branch ran, and it uses this group's no. In a section row
        // the button is only INVISIBLE, not removed.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = genParam(param, qvArrangeBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView desc;
        ImageView iv_dot;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View bottom_line;
        ImageView iv_doexercise;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * Mirrors the group logic for a single child row. There is no expand state, and the exercise
     * button is always bound.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_point_exam, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            childViewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            childViewHolder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            childViewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            childViewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            childViewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            childViewHolder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The colors are reapplied on every bind, so a recycled view cannot keep old colors.
        childViewHolder.ll_container.setBackgroundColor(Style.gray6);
        childViewHolder.underline.setBackgroundColor(Style.gray4);

        // Indexes the list and the child list directly. getChildrenCount must have reported this
        // child, or this throws.
        final QVArrangeExamBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);
        childViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        childViewHolder.title.setTextColor(Style.gray1);
        childViewHolder.title.setText(childBean.name);
        childViewHolder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        childViewHolder.desc.setTextColor(Style.gray1);

        //测验成绩
        if(childBean.status==null) {
            // Same status rule as groups: null hides, "0" shows label3, "1" shows the score, and
            // any other value leaves the recycled state.
            childViewHolder.desc.setVisibility(View.GONE);
        }else if(childBean.status.equals("0")) {
            childViewHolder.desc.setVisibility(View.VISIBLE);
            childViewHolder.desc.setText(label3);
        }else if(childBean.status.equals("1")) {
            childViewHolder.desc.setVisibility(View.VISIBLE);
            childViewHolder.desc.setText(label1 + childBean.score + label2);
        }


        CommonUtil.bindImgWithColor(doexercise_url, Style.themeA1, childViewHolder.iv_doexercise);


        childViewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click updates the shared param with this child's no before running the
                // command.
                param = genParam(param, childBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return convertView;
    }

    static class ChildViewHolder {
        TextView title;
        TextView desc;
        FrameLayout fl_exercise;
        ImageView iv_dot;
        LinearLayout ll_container;
        ImageView iv_doexercise;
        View underline;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the list reference and redraws. A null list shows zero groups.
     */
    public void setNewData(List<QVArrangeExamBean> newData) {
        qvArrangeList = newData;
        notifyDataSetChanged();
    }
}
