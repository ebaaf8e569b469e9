/*
 * Feeds an ExpandableListView with two levels of counts. Each QuestionSetBean in the list is a
 * group row, and the QuestionVolumeBean entries in its questionVolumeBeanList are that group's
 * child rows. getGroupView and getChildView inflate a layout once and keep a holder in the view's
 * tag for reuse. They then restyle the row from Style and fill in the name, the consolidate count,
 * a remaining count equal to wrong minus consolidate, and a percentage bar. Taps on the left and
 * right count panels are forwarded, with the row's positions, to the listener from
 * setUserWrongsItemOnClicklistener, which must be set before any panel is tapped.
 */
package cn.net.eldatia.liantigou.finance.units.user_wrongs.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.QuestionSetBean;
import cn.net.eldatia.liantigou.finance.model.QuestionVolumeBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.widgets.NumberProgressBar;

import java.util.List;

public class UserWrongsExpandListAdapter extends BaseExpandableListAdapter{

    /**
     * Group list as handed in. It is read on every call and never copied here, so the caller and
     * this adapter share one list.
     */
    private List<QuestionSetBean> nwFdata;
    /**
     * Receives panel taps. It stays null until the setter runs.
     */
    private UserWrongsItemOnClicklistener userWrongsItemOnClicklistener;
    /**
     * Inflation context for both row layouts.
     */
    private BaseUnitActivity activity;
    private final int screenWidth;
    /**
     * These text sizes are computed once from SkbApp.style.fontsize and reused by every row.
     * TextView.setTextSize treats them as sp values.
     */
    private final int sp20;
    private final int sp30;
    private final int sp40;

    /**
     * Only swaps the reference; nothing in this method asks the list view to redraw.
     */
    public void setNwFdata(List<QuestionSetBean> nwFdata) {
        this.nwFdata = nwFdata;
    }

    /**
     * activity must be a BaseUnitActivity, because the cast on the next line throws
     * ClassCastException for any other Activity. The list is stored as given.
     */
    public UserWrongsExpandListAdapter(Activity activity, List<QuestionSetBean> nwFdata) {
        this.activity = (BaseUnitActivity) activity;
        this.nwFdata = nwFdata;
        sp20 = SkbApp.style.fontsize(20, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp40 = SkbApp.style.fontsize(40, false);
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public int getGroupCount() {
        // Needs nwFdata to be non-null whenever the list view asks for counts.
        return nwFdata.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so a group without volumes reports none
        // instead of failing.
        List<QuestionVolumeBean> children = nwFdata.get(groupPosition).questionVolumeBeanList;
        return children == null ? 0 : children.size();
    }

    @Override
    public QuestionSetBean getGroup(int groupPosition) {
        return nwFdata.get(groupPosition);
    }

    @Override
    public QuestionVolumeBean getChild(int groupPosition, int childPosition) {
        // There is no null check here. The list view only asks for children below
        // getChildrenCount, and that count is zero when the list is null.
        return nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, so a child's id equals its index and the same id repeats across
        // groups.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Inflate and bind only when no recycled view is offered. Otherwise the holder stored in
        // the tag is reused, which requires convertView to come from this same method.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_wrong_lv0, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Colors and sizes are applied on every call, fresh or recycled, so all group rows end up
        // styled alike.
        holder.bottomLine.setBackgroundColor(Style.themeA1);
        holder.llContainer.setBackgroundColor(Style.white1);
        holder.title.setTextColor(Style.gray1);
        holder.title.setTextSize(sp30);
        holder.tvLeftConsolidate.setTextColor(Style.gray2);
        holder.tvLeftConsolidate.setTextSize(sp20);
        holder.tvLeftConsolidateUnit.setTextColor(Style.gray2);
        holder.tvLeftConsolidateUnit.setTextSize(sp20);
        holder.tvLeftConsolidateCount.setTextColor(Style.green1);
        holder.tvLeftConsolidateCount.setTextSize(sp40);
        holder.tvRightConsolidate.setTextColor(Style.gray2);
        holder.tvRightConsolidate.setTextSize(sp20);
        holder.tvRightConsolidateUnit.setTextColor(Style.gray2);
        holder.tvRightConsolidateUnit.setTextSize(sp20);
        holder.tvRightConsolidateCount.setTextColor(Style.red1);
        holder.tvRightConsolidateCount.setTextSize(sp40);
        QuestionSetBean questionSetBean = nwFdata.get(groupPosition);

        // The left count shows consolidate and the right count shows wrong minus consolidate; for
        // example, wrong 8 and consolidate 3 gives 3 on the left and 5 on the right.
        int consolidate = questionSetBean.consolidate;
        holder.tvLeftConsolidateCount.setText(consolidate + "");

        int notConsolidate = questionSetBean.wrong - questionSetBean.consolidate;
        holder.tvRightConsolidateCount.setText(notConsolidate + "");
        holder.npbConsolidate.setUnreachedBarColor(Style.red1);
        holder.npbConsolidate.setReachedBarColor(Style.green1);

        holder.title.setText(questionSetBean.name);
        // New listeners replace the old ones on each bind. This way a recycled row reports its
        // current groupPosition rather than the position it was first built for.
        holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userWrongsItemOnClicklistener.leftItemGroupOnClick(view,groupPosition);
            }
        });
        holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userWrongsItemOnClicklistener.rightItemGroupOnClick(view,groupPosition);
            }
        });
        // Percentage of consolidate over wrong, truncated by the int cast. For example, 3 of 8
        // gives 37.5 and then 37, and 1 of 200 gives 0.5 and then 0, which takes the first branch
        // below.
        int i = (int)(questionSetBean.consolidate * 100f/questionSetBean.wrong);
        holder.npbConsolidate.setProgress(i);
        // Each branch sets both panels, because a recycled row keeps the visibility its previous
        // item left. At 0 only the right panel shows, at 100 only the left panel shows, and
        // otherwise both show.
        if (i == 0){
            holder.llWrongLeftConsolidate.setVisibility(View.GONE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        } else if (i == 100){
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.GONE);
        } else {
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        }
        // A group without volumes gets a round drawable built from themeA1 and 3 dp converted to
        // pixels, with no bottom line. A group with volumes gets a tinted round_sub icon when
        // expanded and round_add when collapsed, and its bottom line shows only while expanded.
        if (questionSetBean.questionVolumeBeanList == null || questionSetBean.questionVolumeBeanList.size()==0){
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.ivDot.setImageDrawable(drawable);
            // INVISIBLE rather than GONE keeps the line's space in the layout, so the row's
            // geometry does not change between states.
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }else {
            if (isExpanded) {
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                holder.ivDot.setImageDrawable(tint_drawable);
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else{
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                holder.ivDot.setImageDrawable(tint_drawable);
                holder.bottomLine.setVisibility(View.INVISIBLE);
            }
        }


        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        ChildViewHolder holder;
        // Same reuse rule as group rows, but with item_wrong_lv1 and ChildViewHolder. A recycled
        // convertView here comes from earlier getChildView calls, so its tag is a ChildViewHolder.
        if (convertView == null){
            view = View.inflate(activity, R.layout.item_wrong_lv1, null);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.bottomLine.setBackgroundColor(Style.themeA1);
        holder.topLine.setBackgroundColor(Style.themeA1);
        // Child rows differ from group rows in background color, in always using the plain round
        // drawable, and in having a top line colored like the bottom one.
        holder.llContainer.setBackgroundColor(Style.gray6);
        holder.title.setTextColor(Style.gray1);
        holder.title.setTextSize(sp30);
        holder.tvLeftConsolidate.setTextColor(Style.gray2);
        holder.tvLeftConsolidate.setTextSize(sp20);
        holder.tvLeftConsolidateUnit.setTextColor(Style.gray2);
        holder.tvLeftConsolidateUnit.setTextSize(sp20);
        holder.tvLeftConsolidateCount.setTextColor(Style.green1);
        holder.tvLeftConsolidateCount.setTextSize(sp40);
        holder.tvRightConsolidate.setTextColor(Style.gray2);
        holder.tvRightConsolidate.setTextSize(sp20);
        holder.tvRightConsolidateUnit.setTextColor(Style.gray2);
        holder.tvRightConsolidateUnit.setTextSize(sp20);
        holder.tvRightConsolidateCount.setTextColor(Style.red1);
        holder.tvRightConsolidateCount.setTextSize(sp40);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.ivDot.setImageDrawable(drawable);
        // Same lookup as getChild, indexed by both positions.
        QuestionVolumeBean bean = nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);

        int consolidate = bean.consolidate;
        holder.tvLeftConsolidateCount.setText(consolidate + "");

        int notConsolidate = bean.wrong - bean.consolidate;
        holder.tvRightConsolidateCount.setText(notConsolidate + "");
        holder.npbConsolidate.setUnreachedBarColor(Style.red1);
        holder.npbConsolidate.setReachedBarColor(Style.green1);

        holder.title.setText(bean.name);
        // Listeners capture both positions and are recreated on each bind, for the same recycling
        // reason as in getGroupView.
        holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userWrongsItemOnClicklistener.leftItemChildOnClick(view,groupPosition,childPosition);
            }
        });
        holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userWrongsItemOnClicklistener.rightItemChildOnClick(view,groupPosition,childPosition);
            }
        });
        // Same truncated percentage and panel rule as group rows; for example, consolidate equal
        // to wrong gives 100 and hides the right panel.
        int i = (int)(bean.consolidate * 100f/bean.wrong);
        holder.npbConsolidate.setProgress(i);
        if (i == 0){
            holder.llWrongLeftConsolidate.setVisibility(View.GONE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        } else if (i == 100){
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.GONE);
        } else {
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        }

        // The last child hides its bottom line. The else branch restores the line on recycled
        // views that were last children before.
        if (isLastChild){
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Group-row holder. Its fields are package-private so the binding class in this package can
     * assign them, and ButterKnife.bind fills all of them in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_left_consolidate)
        TextView tvLeftConsolidate;
        @BindView(R.id.tv_left_consolidate_count)
        TextView tvLeftConsolidateCount;
        @BindView(R.id.tv_left_consolidate_unit)
        TextView tvLeftConsolidateUnit;
        @BindView(R.id.ll_wrong_left_consolidate)
        LinearLayout llWrongLeftConsolidate;
        @BindView(R.id.tv_right_consolidate)
        TextView tvRightConsolidate;
        @BindView(R.id.tv_right_consolidate_count)
        TextView tvRightConsolidateCount;
        @BindView(R.id.tv_right_consolidate_unit)
        TextView tvRightConsolidateUnit;
        @BindView(R.id.ll_wrong_right_consolidate)
        LinearLayout llWrongRightConsolidate;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.npb_consolidate)
        NumberProgressBar npbConsolidate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Child-row holder: the same fields as ViewHolder plus topLine.
     */
    static class ChildViewHolder {
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_left_consolidate)
        TextView tvLeftConsolidate;
        @BindView(R.id.tv_left_consolidate_count)
        TextView tvLeftConsolidateCount;
        @BindView(R.id.tv_left_consolidate_unit)
        TextView tvLeftConsolidateUnit;
        @BindView(R.id.ll_wrong_left_consolidate)
        LinearLayout llWrongLeftConsolidate;
        @BindView(R.id.tv_right_consolidate)
        TextView tvRightConsolidate;
        @BindView(R.id.tv_right_consolidate_count)
        TextView tvRightConsolidateCount;
        @BindView(R.id.tv_right_consolidate_unit)
        TextView tvRightConsolidateUnit;
        @BindView(R.id.ll_wrong_right_consolidate)
        LinearLayout llWrongRightConsolidate;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.npb_consolidate)
        NumberProgressBar npbConsolidate;
        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list view treat child rows as clickable.
        return true;
    }


    /**
     * Replaces any earlier listener. Rows bound before this call use the new one too, because
     * their click handlers read the field at tap time.
     */
    public void setUserWrongsItemOnClicklistener(UserWrongsItemOnClicklistener userWrongsItemOnClicklistener) {
        this.userWrongsItemOnClicklistener = userWrongsItemOnClicklistener;
    }

    /**
     * Callbacks for the two count panels. The left methods fire from the consolidate panel and the
     * right methods from the remaining panel. Group methods take the group position; child methods
     * take both positions.
     */
    public interface UserWrongsItemOnClicklistener{
        void leftItemGroupOnClick(View view, int groupPosition);
        void rightItemGroupOnClick(View view, int groupPosition);
        void leftItemChildOnClick(View view, int groupPosition, int childPosition);
        void rightItemChildOnClick(View view, int groupPosition, int childPosition);
    }
}
