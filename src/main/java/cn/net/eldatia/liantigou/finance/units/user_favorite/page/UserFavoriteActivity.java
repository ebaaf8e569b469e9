/*
 * Shows a header with the favourite-question total and an expandable list of chapters with their
 * sections, each row with its count. onConstructUnitData reads the page JSON, takes the chapter
 * tree from CommonUtil.getChapterPoints("favorited"), sums the counts and refreshes the list;
 * reload repeats it. Clicks on a section, on a chapter with no sections, or on the header all go
 * through open. open edits the page's cmd_doexercise parameter and runs it through Pdu.cmd. The
 * adapter reads the shared chapters list, so it must be replaced before notifyDataSetChanged.
 */
package cn.net.eldatia.liantigou.finance.units.user_favorite.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.PointBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites: the chapters and sections with questions the user marked, with how many; a section
 * (or a chapter without sections) opens an exercise of its favourites, the header one of them all
 * (the unit's cmd_doexercise with constructParam type "favorited").
 */
public class UserFavoriteActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.activity_user_favorite)
    LinearLayout activityUserFavorite;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;

    /**
     * Starts empty so the adapter can be attached in initView before any data arrives; replaced as
     * a whole on each construct.
     */
    private List<PointBean> chapters = new ArrayList<>();
    /**
     * Set by onConstructUnitData; open reads its param and cmdType.
     */
    private JSONObject cmdDoexercise;
    private final FavoriteAdapter adapter = new FavoriteAdapter();

    @Override
    public void initData(Bundle extras) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_favorite;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first: every styled field below is null until ButterKnife fills it,
        // and binding also attaches the onClick handler.
        ButterKnife.bind(this, contentView);
        activityUserFavorite.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        elvContainer.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        chapterLabel.setTextColor(Style.gray1);
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterSublabel.setTextColor(Style.themeA1);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(24, false));
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
        // Drops the default arrow so a chapter row looks like a section row apart from its style.
        expandListView.setGroupIndicator(null);
        expandListView.setAdapter(adapter);
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A chapter without sections opens its own favourites and returns true so the list
                // doesn't try to expand it. One with sections returns false, leaving expand and
                // collapse to the list.
                if (chapters.get(groupPosition).child.isEmpty()) {
                    open(chapters.get(groupPosition).key);
                    return true;
                }
                return false;
            }
        });
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                open(chapters.get(groupPosition).child.get(childPosition).key);
                return true;
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject data = JsonUtil.toJSONObject(curUnitData).getJSONObject("data");
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        cmdDoexercise = data.getJSONObject("cmd_doexercise");
        // The counts come from this call, not from the page data; each PointBean carries its
        // favorited count and its sections in child.
        chapters = CommonUtil.getChapterPoints("favorited");
        int total = 0;
        // For chapters counting 3 and 5, total is 8 and the header reads the header.label text
        // followed by 8题. With 0 it shows header.empty and no sublabel.
        for (PointBean chapter : chapters) {
            total += chapter.favorited;
        }
        chapterLabel.setText(total == 0 ? JsonUtil.getJsonData(data, "header.empty") : JsonUtil.getJsonData(data, "header.label") + total + "题");
        chapterSublabel.setText(total == 0 ? "" : JsonUtil.getJsonData(data, "header.sublabel"));
        // A disabled header ignores taps, so opening all favourites is only possible when there is
        // at least one.
        llHeaderContainer.setEnabled(total > 0);
        adapter.notifyDataSetChanged();
        // Every chapter starts expanded, so sections show without a tap.
        for (int i = 0; i < chapters.size(); i++) {
            expandListView.expandGroup(i);
        }
    }

    /** An exercise of the favourites of a point, or of all of them (no point). */
    private void open(String point) {
        // Strings can't change in place, so each call builds a new param and cmdDoexercise keeps
        // the page's original value.
        String param = Pdu.dp.updateNode(cmdDoexercise.getString("param"), "options.constructParam.type", "favorited");
        // A null point, from the header, leaves constructParam.point as the page's param had it.
        if (point != null) {
            param = Pdu.dp.updateNode(param, "options.constructParam.point", point);
        }
        Pdu.cmd.run(this, cmdDoexercise.getString("cmdType"), param);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        // Both ids are bound through ButterKnife's @OnClick, so another clickable id must be added
        // there too.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_header_container:
                open(null);
                break;
        }
    }

    /** Coming back from an exercise: a favourite taken off goes. */
    @Override
    public void reload(String options) {
        // Rebuilds the whole list and total from getChapterPoints, so counts changed elsewhere
        // show on return.
        constructUnitData();
    }

    /**
     * Chapters and sections share the item_exer_chapter layout and differ only in style. Chapter
     * text is gray1 at size 32 with no indent; section text is gray2 at 28, indented by 48.
     */
    private View row(View convertView, ViewGroup parent, PointBean point, boolean chapter) {
        // A recycled row is restyled in full below, since it may have been a chapter before and a
        // section now.
        View view = convertView != null ? convertView : LayoutInflater.from(this).inflate(R.layout.item_exer_chapter, parent, false);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvCount = view.findViewById(R.id.tv_count);
        tvName.setText(point.name);
        tvName.setTextColor(chapter ? Style.gray1 : Style.gray2);
        tvName.setTextSize(SkbApp.style.fontsize(chapter ? 32 : 28, false));
        tvName.setPadding(chapter ? 0 : SkbApp.style.fontsize(48, true), 0, 0, 0);
        tvCount.setText(point.favorited + "题");
        tvCount.setTextColor(Style.themeA1);
        view.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
        return view;
    }

    private class FavoriteAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return chapters.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return chapters.get(groupPosition).child.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return chapters.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return chapters.get(groupPosition).child.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, hence hasStableIds returns false.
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

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return row(convertView, parent, chapters.get(groupPosition), true);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return row(convertView, parent, chapters.get(groupPosition).child.get(childPosition), false);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must be true: ExpandableListView skips the child click listener for rows that aren't
            // selectable.
            return true;
        }
    }
}
