/*
 * Lists the question sets that belong to the user's chosen subject, each with a line saying how it
 * is had. onConstructUnitData keeps the unit's "data" object, filters p.question_set down to sets
 * whose subject_key contains the subject, and sets a new adapter. The adapter's getView calls
 * status for each row, which reads the labels from that same data object. Tapping a row runs the
 * data's cmd_click with the set's no written into its param. reload and onRestart rebuild
 * everything, so an ownership change shows up on return.
 */
package cn.net.eldatia.liantigou.finance.units.user_question_set_list.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The question sets of the user's subject (p.question_set), each marked owned, free, for members or
 * with its price; a set opens through the unit's cmd_click with constructParam.no.
 */
public class UserQuestionSetListActivity extends BaseActivity {
    private TextView tvTopbarTitle;
    private ListView lvQuestionSet;
    /**
     * Filled by onConstructUnitData. The adapter and the click handler both index into it by list
     * position.
     */
    private final List<JSONObject> sets = new ArrayList<>();
    /**
     * The unit's "data" object. It must be set before a row can be clicked or drawn, and
     * onConstructUnitData sets it before attaching the adapter.
     */
    private JSONObject data;

    @Override
    public void initData(Bundle extras) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = findViewById(R.id.tv_topbar_title);
        lvQuestionSet = findViewById(R.id.lv_question_set);
        findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        contentView.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (android.widget.ImageView) findViewById(R.id.iv_topbar_left));
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvQuestionSet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes the chosen set's no into options.constructParam.no of cmd_click's param,
                // then runs the command. If the row's no is "7", the command receives a param
                // whose options.constructParam.no is "7".
                JSONObject cmd = data.getJSONObject("cmd_click");
                Pdu.cmd.run(UserQuestionSetListActivity.this, cmd.getString("cmdType"),
                        Pdu.dp.updateNode(cmd.getString("param"), "options.constructParam.no", sets.get(position).getString("no")));
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Assumes the unit data has a "data" object; everything else on the page reads from it.
        data = JsonUtil.toJSONObject(curUnitData).getJSONObject("data");
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        sets.clear();
        // p.question_set maps each set's no to the set itself. The user's subject is read once and
        // matched against every set.
        JSONObject all = Pdu.dp.getJsonObject("p.question_set");
        String subject = Pdu.dp.get("p.user.setting.subject");
        // A missing p.question_set yields an empty list rather than an error.
        for (String no : all == null ? new ArrayList<String>() : all.keySet()) {
            JSONArray subjects = all.getJSONObject(no).getJSONArray("subject_key");
            // A set with no subject_key array is skipped, just like one whose array lacks the
            // subject.
            if (subjects != null && subjects.contains(subject)) {
                sets.add(all.getJSONObject(no));
            }
        }
        // A new adapter is attached on every rebuild, so rows are drawn from the refilled list.
        lvQuestionSet.setAdapter(new SetAdapter());
    }

    /** How a set is had: owned, free, with a membership, or its price. */
    private String status(JSONObject set) {
        JSONObject labels = data.getJSONObject("labels");
        String no = set.getString("no");
        if (CommonUtil.checkVirtualGoods("question_set", no)) {
            return labels.getString("owned");
        }
        String usability = set.getString("usability");
        if ("free".equals(usability) || "identity".equals(usability)) {
            return labels.getString(usability);
        }
        JSONArray cases = set.getJSONArray("case_list");
        return cases == null || cases.isEmpty() ? "" : "¥" + cases.getJSONObject(0).getString("amount");
    }

    /** Coming back from a set: what was claimed shows as owned. */
    @Override
    public void reload(String options) {
        // Runs the same rebuild as the first load, so status is recomputed for every set.
        constructUnitData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        constructUnitData();
    }

    /**
     * Reads the activity's sets list each time, so a refill followed by a new adapter is enough to
     * show the changes.
     */
    private class SetAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sets.size();
        }

        @Override
        public Object getItem(int position) {
            return sets.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(UserQuestionSetListActivity.this).inflate(R.layout.item_exer_chapter, parent, false);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvCount = view.findViewById(R.id.tv_count);
            tvName.setText(sets.get(position).getString("name"));
            tvName.setTextColor(Style.gray1);
            tvName.setTextSize(SkbApp.style.fontsize(30, false));
            // The status is recomputed each time a row is bound, not cached.
            tvCount.setText(status(sets.get(position)));
            tvCount.setTextColor(Style.themeA1);
            view.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
            return view;
        }
    }
}
