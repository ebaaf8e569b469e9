/*
 * Renders each QuestionBean as a square numbered cell in a GridView and colors it by the
 * question's answer status. The constructor computes the text size, the drawable size and the cell
 * width once, and getView reuses row views through a tagged ViewHolder. The action string picks
 * between two color schemes: with "submit", statuses 1 and 2 share one blue style; otherwise
 * status 1 is green and status 2 is red.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {
    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();
    private int sp30;
    private int dp30;
    /**
     * One eighth of the screen width in pixels; on a screen 1080 px wide, (int)(1080 * 0.125)
     * gives 135.
     */
    private int gridW;
    private String action;

    public ExamGroupGridViewAdapter(Context context, int resource, List<ExerGroupBean.QuestionBean> objects, String action) {
        super(context, resource, objects);
        mContext = context;
        layoutResourceId = resource;
        mGridData = objects;
        this.action = action;
        sp30 = SkbApp.style.fontsize(30, false);
        // Holds 25 dp converted to pixels and is passed as the first argument of every round
        // drawable below.
        dp30 = DensityUtil.dp2px(mContext, 25);
        gridW = (int) (ScreenUtils.getScreenWidth() * (1.0 / 8));
    }

    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            // The cast requires the adapter's context to be an Activity; any other Context type
            // throws ClassCastException on the first row that is inflated.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) row.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = (FrameLayout) row.findViewById(R.id.item_grid_group);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // This is set on every call, recycled rows included, so each cell stays a gridW by gridW
        // square.
        holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW, gridW));

        ExerGroupBean.QuestionBean item = mGridData.get(position);
        // The number shown is the group's start offset plus the index inside the group, counted
        // from one: startIndex 10 and groupQuestionIndex 2 display 13.
        holder.textView.setText("" + (item.startIndex + item.groupQuestionIndex + 1));
        // TextView.setTextSize(float) treats the value as sp.
        holder.textView.setTextSize(sp30);
        // Status codes other than 0, 1 and 2 match no case, so a recycled row keeps the background
        // and text color of the item it showed before.
        switch (item.answerStatusCode) {
            case 0: {
                Drawable genRoundDrawable1 = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
                holder.textView.setBackground(genRoundDrawable1);
                holder.textView.setTextColor(Style.gray2);
            }
            break;
            case 1: {
                // action is compared only for statuses 1 and 2 and must be non-null there. Under
                // "submit" both statuses get the same blue style, so the two look alike.
                if (action.equals("submit")) {
                    Drawable genRoundDrawable1 = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(genRoundDrawable1);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    Drawable genRoundDrawable1 = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
                    holder.textView.setBackground(genRoundDrawable1);
                    holder.textView.setTextColor(Style.green1);
                }
            }
            break;
            case 2: {
                if (action.equals("submit")) {
                    Drawable genRoundDrawable1 = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(genRoundDrawable1);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    Drawable genRoundDrawable1 = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
                    holder.textView.setBackground(genRoundDrawable1);
                    holder.textView.setTextColor(Style.red1);
                }
            }
            break;

        }

        return row;
    }

    private class ViewHolder {
        TextView textView;
        FrameLayout itemGridGroup;
    }
}
