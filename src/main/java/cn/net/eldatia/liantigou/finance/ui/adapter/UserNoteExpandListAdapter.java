/*
 * Binds a two-level expandable list of question sets (groups) and their question volumes
 * (children), shown for one of four note types. The type string given at construction picks the
 * icon URL once. On every row bind it also picks which counter to show: noted, updnoted, wrong or
 * favorited. Group and child views are recycled through holder objects stored as view tags, and
 * each row's count area reports taps to a listener with that row's positions. The activity passed
 * in must be a BaseUnitActivity, because the constructor casts it.
 */
package cn.net.eldatia.liantigou.finance.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.QuestionSetBean;
import cn.net.eldatia.liantigou.finance.model.QuestionVolumeBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;

import java.util.List;

public class UserNoteExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Backing data: groups index it directly and children index each group's
     * questionVolumeBeanList, so it must be non-null before the list asks for counts.
     */
    private List<QuestionSetBean> nwFdata;


    private BaseUnitActivity activity;
    private String showlist_url;
    private String noteType;


    /**
     * Only swaps the reference; the list redraws with the new data only after notifyDataSetChanged
     * is called.
     */
    public void setNwFdata(List<QuestionSetBean> nwFdata) {
        this.nwFdata = nwFdata;
    }

    public UserNoteExpandListAdapter(Activity activity, List<QuestionSetBean> nwFdata, String noteType) {
        this.activity = (BaseUnitActivity) activity;
        this.nwFdata = nwFdata;
        this.noteType = noteType;
        // A null noteType throws NullPointerException from the string switch, and an unlisted type
        // leaves showlist_url null.
        switch (noteType) {
            case "mynote":
            case "updnote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            // No icon URL is chosen here, so for "wrong" lists showlist_url stays null and is
            // passed as null to bindImgWithColor on every row.
            case "wrong":

                break;
            case "favorited":
                showlist_url = SkbApp.style.icon("doexercise");
                break;
        }
    }


    /**
     * The base class treats the adapter as empty when getGroupCount returns zero.
     */
    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public int getGroupCount() {
        return nwFdata.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null volume list counts as zero children instead of failing, which makes getGroupView
        // draw that group as a leaf.
        List<QuestionVolumeBean> questionVolumeBeanList = nwFdata.get(groupPosition).questionVolumeBeanList;
        return questionVolumeBeanList == null ? 0 : questionVolumeBeanList.size();
    }

    @Override
    public QuestionSetBean getGroup(int groupPosition) {
        return nwFdata.get(groupPosition);
    }

    @Override
    public QuestionVolumeBean getChild(int groupPosition, int childPosition) {
        // Expects the group's volume list to be non-null; the list view asks only for positions
        // below getChildrenCount.
        return nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups; for example, the first child of every group has id 0.
     */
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
        ViewHolder viewHolder;
        // First use inflates the group layout and caches its subviews in a ViewHolder tag;
        // recycled views reuse that holder, so the lookups run once per view.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_qv_lv0, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            viewHolder.top_line = convertView.findViewById(R.id.top_line);
            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.underline = convertView.findViewById(R.id.underline);
            viewHolder.ll_note_count_area = (LinearLayout) convertView.findViewById(R.id.ll_note_count_area);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bottom_line.setBackgroundColor(Style.themeA1);

        final QuestionSetBean questionSetBean = nwFdata.get(groupPosition);
        // A new listener is set on each bind because a recycled view may now show a different
        // group; the final groupPosition is captured so taps report the current one.
        viewHolder.ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIconItemOnClicklistener != null) {
                    rightIconItemOnClicklistener.rightIconItemGroupOnClick(v, groupPosition);
                }
            }
        });
        viewHolder.title.setText(questionSetBean.name);
        // Picks the counter that matches the note type; for example, a "wrong" list whose set has
        // wrong = 3 shows "3". With an unlisted type the text is not set, so a recycled view keeps
        // its previous count.
        switch (noteType) {
            case "mynote":
                viewHolder.tv_count.setText(questionSetBean.noted + "");
                break;
            case "updnote":
                viewHolder.tv_count.setText(questionSetBean.updnoted + "");
                break;
            case "wrong":
                viewHolder.tv_count.setText(questionSetBean.wrong + "");
                break;
            case "favorited":
                viewHolder.tv_count.setText(questionSetBean.favorited + "");
                break;
        }
        // Styling is reapplied on every bind, so recycled rows look the same as newly inflated
        // ones.
        viewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        viewHolder.title.setTextColor(Style.gray1);
        viewHolder.tv_count.setTextColor(Style.themeA1);
        viewHolder.tv_count.setTextSize(SkbApp.style.fontsize(24, false));
        viewHolder.underline.setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, viewHolder.iv_icon);
        // A group with no volumes is drawn as a leaf: a themeA1 dot built with a 3 dp size, the
        // bottom line hidden and the underline shown. It returns early because there is no
        // expanded state to show.
        if (questionSetBean.questionVolumeBeanList == null || questionSetBean.questionVolumeBeanList.size() == 0) {
            Drawable round_drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
            viewHolder.iv_dot.setImageDrawable(round_drawable);
            viewHolder.bottom_line.setVisibility(View.INVISIBLE);
            viewHolder.underline.setVisibility(View.VISIBLE);
            return convertView;
        } else {
            // Expanded groups show the tinted round_sub drawable and the bottom line and hide the
            // underline; collapsed groups show round_add, hide the bottom line and show the
            // underline.
            if (isExpanded) {
                Drawable round_sub = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(round_sub, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(tint_drawable);
                viewHolder.bottom_line.setVisibility(View.VISIBLE);
                viewHolder.underline.setVisibility(View.GONE);

            } else {
                Drawable round_add = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(round_add, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(tint_drawable);
                viewHolder.bottom_line.setVisibility(View.INVISIBLE);
                viewHolder.underline.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_qv_lv1, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            childViewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            childViewHolder.top_line = convertView.findViewById(R.id.top_line);
            childViewHolder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            childViewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            childViewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            childViewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            childViewHolder.underline = convertView.findViewById(R.id.underline);
            childViewHolder.ll_note_count_area = (LinearLayout) convertView.findViewById(R.id.ll_note_count_area);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.bottom_line.setBackgroundColor(Style.themeA1);
        childViewHolder.top_line.setBackgroundColor(Style.themeA1);

        // Expects a non-null volume list, as getChild does; this method is only called for
        // children counted by getChildrenCount.
        QuestionVolumeBean questionVolumeBean = nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
        // Rebound on every call like the group listener, capturing both positions for
        // rightIconItemChildOnClick.
        childViewHolder.ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIconItemOnClicklistener != null) {
                    rightIconItemOnClicklistener.rightIconItemChildOnClick(v,groupPosition,childPosition);
                }
            }
        });
        childViewHolder.title.setText(questionVolumeBean.name);
        // Uses the same counter choice as the group row, but reads the volume's own fields.
        switch (noteType) {
            case "mynote":
                childViewHolder.tv_count.setText(questionVolumeBean.noted + "");
                break;
            case "updnote":
                childViewHolder.tv_count.setText(questionVolumeBean.updnoted + "");
                break;
            case "wrong":
                childViewHolder.tv_count.setText(questionVolumeBean.wrong + "");
                break;
            case "favorited":
                childViewHolder.tv_count.setText(questionVolumeBean.favorited + "");
                break;
        }
        Drawable round_drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
        childViewHolder.iv_dot.setImageDrawable(round_drawable);
        childViewHolder.ll_container.setBackgroundColor(Style.gray6);
        childViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        childViewHolder.title.setTextColor(Style.gray1);
        childViewHolder.tv_count.setTextColor(Style.themeA1);
        childViewHolder.tv_count.setTextSize(SkbApp.style.fontsize(24, false));
        childViewHolder.underline.setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, childViewHolder.iv_icon);
        // The last child of a group hides both the bottom line and the underline, so nothing is
        // drawn below it; the other children show both.
        if (isLastChild) {
            childViewHolder.bottom_line.setVisibility(View.INVISIBLE);
            childViewHolder.underline.setVisibility(View.INVISIBLE);
        } else {
            childViewHolder.bottom_line.setVisibility(View.VISIBLE);
            childViewHolder.underline.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ViewHolder {
        TextView title;
        ImageView iv_dot;
        View bottom_line;
        View top_line;
        TextView tv_count;
        ImageView iv_icon;
        View underline;
        LinearLayout ll_note_count_area;
    }

    /**
     * Child rows also carry ll_container, whose background is set to Style.gray6 on each bind.
     */
    static class ChildViewHolder {
        TextView title;
        View bottom_line;
        View top_line;
        LinearLayout ll_container;
        ImageView iv_dot;
        TextView tv_count;
        ImageView iv_icon;
        View underline;
        LinearLayout ll_note_count_area;
    }

    /**
     * Receives taps on a row's count area: group taps report only the group position, and child
     * taps report both positions.
     */
    public interface RightIconItemOnClicklistener {
        void rightIconItemGroupOnClick(View v, int position);

        void rightIconItemChildOnClick(View v, int groupPosition, int childPosition);
    }

    /**
     * Stays null until it is set; the row click handlers check for null and ignore taps until
     * then.
     */
    private RightIconItemOnClicklistener rightIconItemOnClicklistener;

    public void setRightIconItemOnClicklistener(RightIconItemOnClicklistener rightIconItemOnClicklistener) {
        this.rightIconItemOnClicklistener = rightIconItemOnClicklistener;

    }
}
