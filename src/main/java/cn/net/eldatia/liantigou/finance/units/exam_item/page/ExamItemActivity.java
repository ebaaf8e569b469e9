/*
 * Lists the mock exams of the user's current subject in an expandable list. onConstructUnitData
 * loads the title and item config, then reads the exam tree p.exam.<subject> from Pdu.dp. It
 * writes each leaf exam's status and score into that tree in place, converts it to
 * QVArrangeExamBean objects and hands them to ExamExpandListAdapter. The adapter is created once
 * and later only given new data. Taps on rows and childless groups are passed to the row's
 * fl_exercise button, so the adapter's button handler decides how an exam opens. onRestart and
 * reload rebuild the whole list from Pdu.dp.
 */
package cn.net.eldatia.liantigou.finance.units.exam_item.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.QVArrangeExamBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.ExamExpandListAdapter;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The mock exams of the user's subject (p.exam.<subject>: exams, and sections holding exams), each
 * with the user's score once taken (p.user.record.exam.<no>) or "not taken"; an exam's button opens
 * its cover.
 */
public class ExamItemActivity extends BaseActivity {
    private ExpandableListView expandListView;
    private TextView tvTopbarTitle;
    private ExamExpandListAdapter adapter;

    @Override
    public void initData(Bundle extras) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_item;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = findViewById(R.id.tv_topbar_title);
        expandListView = findViewById(R.id.expand_list_view);
        findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        expandListView.setBackgroundColor(Style.white1);
        expandListView.setGroupIndicator(null);
        // A tap on an exam's row opens it, as its button does.
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // performClick returns whether a click listener ran, so a row whose button has no
                // listener counts as unhandled.
                return v.findViewById(R.id.fl_exercise).performClick();
            }
        });
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group with children is a section: the && stops before the button, and
                // returning false lets the list expand or collapse it. A childless group is an
                // exam and forwards the tap to its button.
                return adapter.getChildrenCount(groupPosition) == 0 && v.findViewById(R.id.fl_exercise).performClick();
            }
        });
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (android.widget.ImageView) findViewById(R.id.iv_topbar_left));
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
        // The subject setting picks which exam tree is loaded. A missing tree gives null, which
        // the next two lines handle.
        JSONArray exams = Pdu.dp.getJsonArray("p.exam." + Pdu.dp.get("p.user.setting.subject"));
        // withRecords changes the objects inside this same array, so status and score are already
        // present when it is serialized on the next line.
        withRecords(exams);
        // The array goes to a string and back to turn it into typed beans. A null tree becomes
        // "[]", an empty list, so the adapter and the expand loop still run.
        List<QVArrangeExamBean> list = JsonUtil.toJSONArray(exams == null ? "[]" : exams.toJSONString(), QVArrangeExamBean.class);
        // On the first call the adapter is created; later calls from onRestart or reload reuse it
        // and only swap its data.
        if (adapter == null) {
            adapter = new ExamExpandListAdapter(this, list, data.getString("item"));
            expandListView.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
        // Every group is expanded, so exams inside a section show without a tap.
        for (int i = 0; i < list.size(); i++) {
            expandListView.expandGroup(i);
        }
    }

    /** Each exam's status: "1" with the user's score once taken, "0" before. */
    private static void withRecords(JSONArray exams) {
        // The null check sits in the loop condition, so a null array simply runs zero times, at
        // any depth of recursion.
        for (int i = 0; exams != null && i < exams.size(); i++) {
            JSONObject exam = exams.getJSONObject(i);
            // An entry with a non-empty child array is a section. Its exams are filled by
            // recursion, and the section itself gets no status or score. A missing or empty child
            // array marks an exam.
            if (exam.getJSONArray("child") != null && !exam.getJSONArray("child").isEmpty()) {
                withRecords(exam.getJSONArray("child"));
                continue;
            }
            // Any record stored under the exam's no counts as taken. For example, no "12" looks up
            // p.user.record.exam.12.
            JSONObject record = Pdu.dp.getJsonObject("p.user.record.exam." + exam.getString("no"));
            exam.put("status", record == null ? "0" : "1");
            // Status and score are written together, so an exam not yet taken shows status "0"
            // with score 0.
            exam.put("score", record == null ? 0 : record.getFloatValue("score"));
        }
    }

    /** Coming back from an exam: its score shows. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is rebuilt from scratch, with records read fresh each time, not just one row
        // updated.
        constructUnitData();
    }

    @Override
    public void reload(String options) {
        constructUnitData();
    }
}
