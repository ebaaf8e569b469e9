/*
 * Shows the chapter tree of the current subject as an expandable list and starts an exercise for
 * the chosen point. initData reads the subject key. onConstructUnitData loads the unit config and
 * its exercise command, the point tree, the done counts and the last-practised record, then sets
 * up the header and refreshes ChapterAdapter. ChapterAdapter reads this activity's points and
 * process fields directly. Taps on an end-point group, a child row or the header all end in
 * openExercise, which sets the point key in the command's param and runs it through Pdu.cmd.
 * reload repeats the whole build.
 */
package cn.net.eldatia.liantigou.finance.units.exer_chapter.page;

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
 * The chapter tree of the user's subject (p.point.<subject>), each point with how many of its
 * questions are done (p.user.process.exercise.chapter.point). An end point (a section, or a chapter
 * without sections) starts its exercise through the unit's cmd_doexercise with
 * constructParam.point; the header continues at the last point practised
 * (p.user.record.exercise.chapter.<subject>), or starts at the first.
 */
public class ExerChapterActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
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
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.exer_chapter_container)
    LinearLayout exerChapterContainer;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;

    /**
     * Read once in initData. The tree key and the record key are built from it on every data
     * build.
     */
    private String subjectKey;
    /**
     * Starts empty, so the adapter reports zero groups until the first build replaces the list.
     */
    private List<PointBean> points = new ArrayList<>();
    /**
     * Done counts keyed by point key, each with a "done" value. It may be null, which count treats
     * as zero done for every point.
     */
    private JSONObject process;
    /**
     * Set in onConstructUnitData. openExercise reads its param and cmdType, so taps depend on a
     * data build having run first.
     */
    private JSONObject cmdDoexercise;
    /** The point the header starts at. */
    private String headerPoint;
    /**
     * An inner class reading points and process from this activity. Updating those fields and then
     * calling notifyDataSetChanged is how the list changes.
     */
    private final ChapterAdapter adapter = new ChapterAdapter();

    @Override
    public void initData(Bundle extras) {
        subjectKey = Pdu.dp.get("p.user.setting.subject");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run first: every @BindView field above is null until ButterKnife binds it.
        ButterKnife.bind(this, contentView);
        exerChapterContainer.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llMiddleType1.setVisibility(View.VISIBLE);
        llMiddleType2.setVisibility(View.GONE);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextColor(Style.gray1);
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterSublabel.setTextColor(Style.gray3);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(24, false));
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
        expandListView.setBackgroundColor(Style.white1);
        expandListView.setGroupIndicator(null);
        // Attached before any data exists; it shows nothing until onConstructUnitData fills
        // points.
        expandListView.setAdapter(adapter);
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                PointBean point = points.get(groupPosition);
                // A chapter without sections is itself an end point: its exercise opens, and
                // returning true keeps the list from toggling it. A chapter with sections returns
                // false, so the list expands or collapses it.
                if (point.child == null || point.child.isEmpty()) {
                    openExercise(point.key);
                    return true;
                }
                return false;
            }
        });
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child rows are the second level of the tree and open their own point key
                // directly.
                openExercise(points.get(groupPosition).child.get(childPosition).key);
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
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        cmdDoexercise = data.getJSONObject("cmd_doexercise");
        // Parses p.point.<subject> into beans. A null result becomes an empty list, so the header
        // logic, the adapter and the expand loop still work.
        List<PointBean> tree = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + subjectKey), PointBean.class);
        points = tree == null ? new ArrayList<PointBean>() : tree;
        process = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point");
        JSONObject record = Pdu.dp.getJsonObject("p.user.record.exercise.chapter." + subjectKey);
        // The record is used only if its point is still found somewhere in the tree. Otherwise
        // pointName returns null and the header falls to the no-record branch. For example, a
        // record for a point since removed makes the header start at the first end point.
        String recordName = record == null ? null : pointName(points, record.getString("point"));
        if (recordName != null) {
            headerPoint = record.getString("point");
            // The label is the config's header.label with the point's name appended. The sublabel
            // shows the record's time as stored.
            chapterLabel.setText(JsonUtil.getJsonData(data, "header.label") + recordName);
            chapterSublabel.setText(record.getString("time"));
        } else {
            // With no usable record, the header starts at the tree's first end point and uses the
            // no-record texts from the config.
            headerPoint = firstEndPoint();
            chapterLabel.setText(JsonUtil.getJsonData(data, "header.norecord"));
            chapterSublabel.setText(JsonUtil.getJsonData(data, "header.sublabel"));
        }
        // headerPoint is null, for example when the tree is empty. The header is then hidden, so a
        // visible header has a point to open.
        llHeaderContainer.setVisibility(headerPoint == null ? View.GONE : View.VISIBLE);
        // Notified before expanding, so expandGroup sees the new group count.
        adapter.notifyDataSetChanged();
        // All chapters are opened, so sections are visible without a tap.
        for (int i = 0; i < points.size(); i++) {
            expandListView.expandGroup(i);
        }
    }

    /**
     * Depth-first search in tree order: each point is checked before its children, and the first
     * match wins, so a duplicated key resolves to the earliest point. A null tree or child list
     * yields null. equals is called on point.key, so every point in the tree needs a non-null key.
     */
    private static String pointName(List<PointBean> tree, String key) {
        for (PointBean point : tree == null ? new ArrayList<PointBean>() : tree) {
            if (point.key.equals(key)) {
                return point.name;
            }
            String name = pointName(point.child, key);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    private String firstEndPoint() {
        if (points.isEmpty()) {
            return null;
        }
        PointBean first = points.get(0);
        // Only the first chapter is examined: it is used itself if it has no sections, else its
        // first section is used. For example, a first chapter with sections s1 and s2 gives s1's
        // key.
        return first.child == null || first.child.isEmpty() ? first.key : first.child.get(0).key;
    }

    private void openExercise(String pointKey) {
        // The chosen point goes into the command's param at options.constructParam.point. The
        // returned param and the command's cmdType are then run with this activity.
        String param = Pdu.dp.updateNode(cmdDoexercise.getString("param"), "options.constructParam.point", pointKey);
        Pdu.cmd.run(this, cmdDoexercise.getString("cmdType"), param);
    }

    /** Coming back from an exercise: its progress shows. */
    @Override
    public void reload(String options) {
        constructUnitData();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_header_container:
                // headerPoint was picked in the last data build; the header is shown only when it
                // is non-null.
                openExercise(headerPoint);
                break;
        }
    }

    /** "done/total" of a point. */
    private String count(PointBean point) {
        JSONObject record = process == null ? null : process.getJSONObject(point.key);
        // For example, done 3 with a questiontotal of 20 gives "3/20题". A point with no process
        // entry shows "0/20题".
        return (record == null ? 0 : record.getIntValue("done")) + "/" + point.questiontotal + "题";
    }

    private View row(View convertView, ViewGroup parent, PointBean point, boolean chapter) {
        // Group and child rows share one layout and may be recycled. Every field that differs
        // between them is set again below, so a reused row never keeps another point's text,
        // color, size or padding.
        View view = convertView != null ? convertView : LayoutInflater.from(this).inflate(R.layout.item_exer_chapter, parent, false);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvCount = view.findViewById(R.id.tv_count);
        tvName.setText(point.name);
        tvName.setTextColor(chapter ? Style.gray1 : Style.gray2);
        tvName.setTextSize(SkbApp.style.fontsize(chapter ? 32 : 28, false));
        // Sections are indented by SkbApp.style.fontsize(48, true) on the left; chapters get no
        // indent.
        tvName.setPadding(chapter ? 0 : SkbApp.style.fontsize(48, true), 0, 0, 0);
        tvCount.setText(count(point));
        tvCount.setTextColor(Style.gray3);
        tvCount.setTextSize(SkbApp.style.fontsize(24, false));
        view.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
        return view;
    }

    private class ChapterAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return points.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null child list counts as zero rows, matching the null checks in the group click
            // listener.
            List<PointBean> child = points.get(groupPosition).child;
            return child == null ? 0 : child.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return points.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return points.get(groupPosition).child.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // IDs are just positions, and hasStableIds returns false, so the list does not rely on
            // them across a data change.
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
            return row(convertView, parent, points.get(groupPosition), true);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return row(convertView, parent, points.get(groupPosition).child.get(childPosition), false);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must return true, or the list never calls onChildClick and sections could not be
            // opened.
            return true;
        }
    }
}
