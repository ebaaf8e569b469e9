/*
 * Fills an exercise-chapter block on the home page from the block's JSON and the user's saved
 * data. It reads the labels and click commands, then looks up the current subject and that
 * subject's chapter record. With a record it shows the "continue" layout through setRecord;
 * without one it shows the "start" layout through setNorecord. Both helpers read the same point
 * tree stored under "p.point.<subject>", where each top-level entry has "key", "name" and a
 * "child" array. The start button writes a point key into the configured command param at
 * "options.constructParam.point" before running that command.
 */
package cn.net.eldatia.liantigou.finance.units.home.blocks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ExerChapter {
    /**
     * Always returns true, so the caller always treats this block as visible.
     */
    public static boolean setUI(HomeHolder.ExerViewHolder holder, final Context context, JSONObject blocksObj) {

        // 文本内容
        String title = blocksObj.getString("title");

        // The right button has two labels, and the one shown depends on whether a record exists;
        // both modes share one command type and one param template.
        String startLabel = JsonUtil.getJsonData(blocksObj, "content.btn_right.label_begin");
        String continueLabel = JsonUtil.getJsonData(blocksObj, "content.btn_right.label_continue");
        final String conCmdType = JsonUtil.getJsonData(blocksObj, "content.btn_right.cmd_click.cmdType");
        final String conParam = JsonUtil.getJsonData(blocksObj, "content.btn_right.cmd_click.param");

        JsonUtil.getJsonData(blocksObj, "content.text");
        String allLabel = JsonUtil.getJsonData(blocksObj, "content.btn_bottom.label");
        final String allCmdType = JsonUtil.getJsonData(blocksObj, "content.btn_bottom.cmd_click.cmdType");
        final String allParam = JsonUtil.getJsonData(blocksObj, "content.btn_bottom.cmd_click.param");

        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);
        holder.btnStart.setTextSize(SkbApp.style.fontsize(32, false));
        holder.btnStart.setStateBackgroundColor(Style.gray5, Style.gray5, Style.gray5);
        holder.btnStart.setStateTextColor(Style.gray4, Style.gray4, Style.gray4);

        holder.btnStart.setTextColor(Style.themeA1);
        holder.tvTime.setTextColor(Style.gray9);
        holder.tvSubject.setTextColor(Style.gray2);
        holder.tvSubjectGroup.setTextColor(Style.black1);


        // The record path is built from the subject key, so each subject has its own
        // last-practised chapter.
        final String subjectKey = Pdu.dp.get("p.user.setting.subject");
        final JSONObject recordObj = Pdu.dp.getJsonObject("p.user.record.exercise.chapter." + subjectKey);

        // 有做题记录时显示“继续”，否则显示“开始”
        boolean isContinue = false;
        // A non-null record is the only thing that decides "continue" versus "start"; the record's
        // contents are not checked here.
        if (recordObj != null) {
            isContinue = true;
            setRecord(holder, context, subjectKey, recordObj);
            holder.btnStart.setText(continueLabel);
            // The bottom "all" label and its color are set only in this branch, but its click
            // listener is attached in both cases.
            holder.tvAll.setText(allLabel);
            holder.tvAll.setTextColor(Style.themeA1);
        } else {
            isContinue = false;
            setNorecord(holder, context, subjectKey);
            holder.btnStart.setText(startLabel);
        }

        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context, allCmdType, allParam);
            }
        });

        // The anonymous listener can only read a final local, so the flag is copied once here and
        // captured at bind time.
        final boolean finalIsContinue = isContinue;
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalIsContinue) {
                    // Continuing replaces the point node of the param with the recorded point. For
                    // example, a record point of "p12" makes "options.constructParam.point" equal
                    // "p12" in the command that runs.
                    String cmdParam = Pdu.dp.updateNode(conParam, "options.constructParam.point", recordObj.getString("point"));
                    Pdu.cmd.run(context, conCmdType, cmdParam);
                } else {
                    // Starting picks the first chapter in the tree, so the array must be non-empty
                    // and its first entry must carry a "child" array.
                    JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);
                    JSONObject pointObj = array.getJSONObject(0);
                    String points;
                    JSONArray childArray = pointObj.getJSONArray("child");
                    // For example, a first entry {key "a", child [{key "a1"}]} gives "a1", while
                    // an empty child array falls back to "a". This matches the names that
                    // setNorecord shows.
                    if (childArray.size() > 0) {
                        JSONObject childObj = childArray.getJSONObject(0);
                        points = childObj.getString("key");
                    } else {
                        points = pointObj.getString("key");
                    }
                    String cmdParam = Pdu.dp.updateNode(conParam, "options.constructParam.point", points);
                    Pdu.cmd.run(context, conCmdType, cmdParam);
                }
            }
        });
        return true;
    }


    /**
     * Shows the recorded point by finding its key in the point tree. A top-level match fills only
     * the group name; a child match fills the group and the child name. It then switches between a
     * two-level and a one-level layout.
     */
    private static void setRecord(final HomeHolder.ExerViewHolder holder, Context context, String subjectKey, JSONObject recordObj) {
        String time = recordObj.getString("time");
        String point = recordObj.getString("point");

        String subjectGroup = "";
        String subject = "";

        // Both helpers reset the same views, so the holder shows correctly whichever state it had
        // from an earlier bind.
        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        holder.tvAll.setVisibility(View.VISIBLE);
        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);

        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
        holder.ivAdd.setImageDrawable(tint_drawable);
        holder.line.setBackgroundColor(Style.themeA1);

        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.ivDot.setImageDrawable(drawable);

        JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);
        // A match at the top level breaks the outer loop. The break inside the child loop only
        // leaves that inner loop, so later top-level entries are still scanned; with unique keys
        // nothing changes after the match.
        for (int i = 0; i < array.size(); i++) {
            JSONObject pointObj = array.getJSONObject(i);
            if (pointObj.getString("key").equals(point)) {
                //一级知识点
                subjectGroup = pointObj.getString("name");
                break;
            } else {
                JSONArray childArray = pointObj.getJSONArray("child");
                for (int j = 0; j < childArray.size(); j++) {
                    JSONObject childObj = childArray.getJSONObject(j);
                    if (childObj.getString("key").equals(point)) {
                        //二级知识点
                        subjectGroup = pointObj.getString("name");
                        subject = childObj.getString("name");
                        break;
                    }
                }
            }
        }
        // If the point is not found, the group text keeps whatever the view held before.
        if (!subjectGroup.equals("")) {
            holder.tvSubjectGroup.setText(subjectGroup);
        }

        // The two-level layout is used only when the point was a child. It shows the group and
        // child names, adds a 10dp top margin to the dot row, draws a round dot and uses a 20dp
        // connector line.
        if (!subject.equals("") && !subjectGroup.equals("")) {
            holder.tvSubject.setVisibility(View.VISIBLE);
            //两级都显示
            holder.tvSubject.setText(subject);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            // The casts require llDot to sit in a RelativeLayout and line to sit in a
            // LinearLayout; another parent type would throw ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, DensityUtil.dp2px(context, 10), 0, 0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.ivDot.setImageDrawable(drawable2);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 20);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.gray2);
        } else {
            // One-level layout: the group name moves into tvSubject. The other views become
            // INVISIBLE, so they keep their space. It also uses the level_null icon, a zero margin
            // and a 16dp line.
            holder.tvSubject.setText(subjectGroup);
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null);
            Drawable tint_drawable2 = DrawableUtil.tintDrawable(drawable2, Style.themeA1);
            holder.ivDot.setImageDrawable(tint_drawable2);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 16);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.black1);
        }

        // The record's time string is shown as stored, with no formatting.
        holder.tvTime.setText(time);
        holder.tvTime.setVisibility(View.VISIBLE);

    }

    /**
     * Previews the first chapter when there is no record. It uses the same two layouts as
     * setRecord, choosing by whether the first top-level point has a child.
     */
    private static void setNorecord(final HomeHolder.ExerViewHolder holder, Context context, String subjectKey) {

        String subjectGroup = "";
        String subject = "";

        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        holder.tvAll.setVisibility(View.VISIBLE);
        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);

        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
        holder.ivAdd.setImageDrawable(tint_drawable);
        holder.line.setBackgroundColor(Style.themeA1);

        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.ivDot.setImageDrawable(drawable);

        JSONArray array = Pdu.dp.getJsonArray("p.point." + subjectKey);

        // The point array for the subject must exist and be non-empty here, or this line fails.
        JSONObject pointObj = array.getJSONObject(0);
        //一级知识点
        subjectGroup = pointObj.getString("name");
        JSONArray childArray = pointObj.getJSONArray("child");
        // With no children the child name stays empty, so the one-level layout below is chosen.
        if (childArray.size() > 0) {
            JSONObject childObj = childArray.getJSONObject(0);
            //二级知识点
            subject = childObj.getString("name");
        }


        if (!subjectGroup.equals("")) {
            holder.tvSubjectGroup.setText(subjectGroup);
        }

        if (!subject.equals("") && !subjectGroup.equals("")) {
            holder.tvSubject.setVisibility(View.VISIBLE);
            //两级都显示
            holder.tvSubject.setText(subject);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, DensityUtil.dp2px(context, 10), 0, 0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.ivDot.setImageDrawable(drawable2);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 20);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.gray2);
        } else {
            holder.tvSubject.setText(subjectGroup);
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.llDot.setLayoutParams(lp);
            Drawable drawable2 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null);
            Drawable tint_drawable2 = DrawableUtil.tintDrawable(drawable2, Style.themeA1);
            holder.ivDot.setImageDrawable(tint_drawable2);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 16);
            holder.line.setLayoutParams(params);
            holder.tvSubject.setTextColor(Style.black1);
        }

        // No record means no time, so the time view is removed from the layout with GONE.
        holder.tvTime.setVisibility(View.GONE);
    }
}
