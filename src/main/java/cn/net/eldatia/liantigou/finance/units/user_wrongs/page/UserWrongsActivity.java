/*
 * Lists the current subject's chapters and question sets that hold wrong questions, and launches a
 * redo exercise for one of them. initData reads the filter type first. doBusiness then asks for
 * the unit data, and onConstructUnitData fills the chapter adapter and a new expandable set
 * adapter from it and keeps cmd_doexercise. Clicks come back through the two listener interfaces
 * with positions into chapters or sets and end in redo or redoSet, which edit the stored command's
 * param and run it. reload repeats the whole load so the counts are fresh after an exercise.
 */
package cn.net.eldatia.liantigou.finance.units.user_wrongs.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.PointBean;
import cn.net.eldatia.liantigou.finance.model.QuestionSetBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_wrongs.adapter.UserWrongsChapterAdapter;
import cn.net.eldatia.liantigou.finance.units.user_wrongs.adapter.UserWrongsExpandListAdapter;
import cn.net.eldatia.liantigou.finance.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The wrong-question book: the chapters and question sets with wrong questions, each with those
 * consolidated and those still to consolidate; either opens an exercise of just them (the unit's
 * cmd_doexercise with constructParam type "consolidated" or "pending" and the chapter). constructParam
 * type keeps the chapters that have that kind.
 */
public class UserWrongsActivity extends BaseActivity implements UserWrongsChapterViewHolder.ErvOnItemClickListener,
        UserWrongsExpandListAdapter.UserWrongsItemOnClicklistener {
    private TextView tvTopbarTitle;
    private TextView tvEmpty;
    private EasyRecyclerView ervChapter;
    private ExpandableListView expandListView;
    private UserWrongsChapterAdapter chapterAdapter;
    /**
     * Kept in the same order as the chapter adapter's items, so a click position indexes straight
     * into it; it is cleared and refilled in place on each load.
     */
    private final List<PointBean> chapters = new ArrayList<>();
    /**
     * Replaced on every load; group and child positions from the expand adapter index into this
     * list, which the current adapter was built from.
     */
    private List<QuestionSetBean> sets = new ArrayList<>();
    /**
     * Null until the first onConstructUnitData, and read by redo and redoSet, so those depend on
     * data having loaded.
     */
    private JSONObject cmdDoexercise;
    /**
     * "consolidated" or "pending" filters the chapters; any other value, null included, keeps them
     * all.
     */
    private String type;

    @Override
    public void initData(Bundle extras) {
        type = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "type");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wrongs;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = findViewById(R.id.tv_topbar_title);
        tvEmpty = findViewById(R.id.tv_empty);
        ervChapter = findViewById(R.id.erv_chapter);
        expandListView = findViewById(R.id.expand_list_view);
        findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        contentView.setBackgroundColor(Style.gray5);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvEmpty.setTextColor(Style.gray3);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (android.widget.ImageView) findViewById(R.id.iv_topbar_left));
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ervChapter.setLayoutManager(new LinearLayoutManager(this));
        chapterAdapter = new UserWrongsChapterAdapter(this, Pdu.dp.get("p.user.setting.subject"));
        chapterAdapter.setErvOnItemClickListener(this);
        ervChapter.setAdapter(chapterAdapter);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject data = JsonUtil.toJSONObject(curUnitData).getJSONObject("data");
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        tvEmpty.setText(JsonUtil.getJsonData(data, "text_empty"));
        cmdDoexercise = data.getJSONObject("cmd_doexercise");
        chapters.clear();
        for (PointBean chapter : CommonUtil.getChapterPoints("wrong")) {
            int consolidate = chapter.comprehensive.allConsolidate;
            // Example: a chapter with wrong 5 and consolidated 5 is kept for "consolidated" but
            // dropped for "pending"; one with wrong 5 and consolidated 0 is the reverse. wrong and
            // allConsolidate both come from the same progress record, filled by getChapterPoints.
            if (!"consolidated".equals(type) && !"pending".equals(type)
                    || "consolidated".equals(type) && consolidate > 0 || "pending".equals(type) && chapter.wrong > consolidate) {
                chapters.add(chapter);
            }
        }
        chapterAdapter.clear();
        chapterAdapter.addAll(chapters);
        // Unlike chapters, sets are not filtered by type: every practisable set with at least one
        // wrong question is listed.
        sets = CommonUtil.get_NWFdata("wrong");
        // A new adapter each time, so it is always built on the sets list that click positions
        // index into.
        UserWrongsExpandListAdapter setAdapter = new UserWrongsExpandListAdapter(this, sets);
        setAdapter.setUserWrongsItemOnClicklistener(this);
        expandListView.setAdapter(setAdapter);
        expandListView.setVisibility(sets.isEmpty() ? View.GONE : View.VISIBLE);
        // The empty text shows only when both lists are empty; the chapter list itself is never
        // hidden here.
        tvEmpty.setVisibility(chapters.isEmpty() && sets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void redo(String kind, String point) {
        // Starts from the param stored in cmd_doexercise each time and sets only
        // options.constructParam.type and then options.constructParam.point, so earlier redos
        // leave no trace.
        String param = Pdu.dp.updateNode(cmdDoexercise.getString("param"), "options.constructParam.type", kind);
        Pdu.cmd.run(this, cmdDoexercise.getString("cmdType"), Pdu.dp.updateNode(param, "options.constructParam.point", point));
    }

    @Override
    public void leftItemERVOnClick(View view, int position) {
        // The left panel holds a chapter's consolidated questions and the right panel its pending
        // ones, so left maps to "consolidated" and right to "pending".
        redo("consolidated", chapters.get(position).key);
    }

    @Override
    public void rightItemERVOnClick(View view, int position) {
        redo("pending", chapters.get(position).key);
    }

    /** A question set's wrong questions are practised in the set (question sets, as the set's own exercise). */
    @Override
    public void leftItemGroupOnClick(View view, int groupPosition) {
        redoSet("consolidated", sets.get(groupPosition).no);
    }

    @Override
    public void rightItemGroupOnClick(View view, int groupPosition) {
        redoSet("pending", sets.get(groupPosition).no);
    }

    @Override
    public void leftItemChildOnClick(View view, int groupPosition, int childPosition) {
        redoSet("consolidated", sets.get(groupPosition).questionVolumeBeanList.get(childPosition).no);
    }

    @Override
    public void rightItemChildOnClick(View view, int groupPosition, int childPosition) {
        redoSet("pending", sets.get(groupPosition).questionVolumeBeanList.get(childPosition).no);
    }

    /**
     * Same as redo, except that the set or volume number goes into options.constructParam.qvid
     * instead of point.
     */
    private void redoSet(String kind, String qvid) {
        String param = Pdu.dp.updateNode(cmdDoexercise.getString("param"), "options.constructParam.type", kind);
        Pdu.cmd.run(this, cmdDoexercise.getString("cmdType"), Pdu.dp.updateNode(param, "options.constructParam.qvid", qvid));
    }

    /** Coming back from redoing them: the counts change. */
    @Override
    public void reload(String options) {
        constructUnitData();
    }
}
