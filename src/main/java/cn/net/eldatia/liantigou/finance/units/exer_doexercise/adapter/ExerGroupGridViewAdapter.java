/*
 * Renders a grid of question numbers, one square cell per question. Each cell is colored by the
 * question's answer status code. Text size, the drawable size argument and cell width are computed
 * once in the constructor. getView reuses recycled rows through a ViewHolder stored in the row's
 * tag. setGridData swaps in a new list and asks the grid to refresh.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter;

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

/**
 * @desc 答题界面问题的gridview【题目列表】 自定义Adapter
 */

public class ExerGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {
    private Context mContext;
    private int layoutResourceId;
    /**
     * Text size taken once from the app style's fontsize(30, false) and applied to every cell.
     */
    private final int sp30;
    /**
     * Holds 25 dp converted to pixels, despite its name. It is passed as the first argument to
     * DrawableUtil.genRoundDrawable for every status.
     */
    private final int dp30;
    /**
     * One eighth of the screen width; for example, a 1080 px wide screen gives 135 px cells.
     */
    private final int gridW;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();

    public ExerGroupGridViewAdapter(Context context, int layoutResourceId, List<ExerGroupBean.QuestionBean> mGridData) {
        super(context, layoutResourceId, mGridData);
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        sp30 = SkbApp.style.fontsize(30, false);
        dp30 = DensityUtil.dp2px(mContext, 25);
        gridW = (int) (ScreenUtils.getScreenWidth() * 0.125); //栅格宽是屏幕宽度0.125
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
            // Casts the context to Activity, so the adapter must be constructed with an Activity;
            // any other Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = row.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = row.findViewById(R.id.item_grid_group);
            // Stores the holder on the row so a recycled row skips the findViewById calls.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Reapplied on every bind so each cell, new or recycled, is a gridW by gridW square.
        holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW, gridW));

        //设置题号
        ExerGroupBean.QuestionBean questionBean = mGridData.get(position);
        // The index is zero-based. Adding 1 happens before the string concatenation, so index 4
        // displays as "5".
        holder.textView.setText(questionBean.groupQuestionIndex + 1 + "");
        holder.textView.setTextSize(sp30);

        // 设置图标边框
        switch (questionBean.answerStatusCode) {
            // Status 0 gets a white fill with gray border and gray text, 1 gets green and 2 gets
            // red. Any other code matches no case, so a recycled row keeps its previous background
            // and text color.
            case 0:
                Drawable drawableDoNot = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
                holder.textView.setBackground(drawableDoNot);
                holder.textView.setTextColor(Style.gray2);
                break;
            case 1:
                Drawable drawableRight = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
                holder.textView.setBackground(drawableRight);
                holder.textView.setTextColor(Style.green1);
                break;
            case 2:
                Drawable drawableWrong = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
                holder.textView.setBackground(drawableWrong);
                holder.textView.setTextColor(Style.red1);
                break;
        }
        return row;
    }

    // 题目
    private class ViewHolder {
        TextView textView;
        FrameLayout itemGridGroup;
    }
}
