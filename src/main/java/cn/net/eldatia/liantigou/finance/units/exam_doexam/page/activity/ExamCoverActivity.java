/*
 * Builds an exam cover from two sources: label texts from the unit's data.cover, and the exam's
 * own fields, found by qv_no in the pool's exam list for the user's current subject. Labels and
 * values are joined in pairs on the info line. The score line stays empty when there is no record.
 * The start button opens ExamDoActivity with the same unit and qv_no, and onRestart and reload
 * both run the whole build again.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

/**
 * An exam's cover (constructParam qv_no): its name, time, full score and size from the subject's
 * exam list (p.exam.<subject>), the user's last score (p.user.record.exam.<no>), and the start.
 */
public class ExamCoverActivity extends BaseActivity {
    private String qvNo;
    private TextView tvTitle;
    private TextView tvInfo;
    private TextView tvRecord;
    private Button btnStart;

    @Override
    public void initData(Bundle extras) {
        // For example, a constructParam of {"qv_no":"E7"} gives "E7".
        qvNo = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "qv_no");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_cover;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        TextView tvTopbarTitle = findViewById(R.id.tv_topbar_title);
        tvTitle = findViewById(R.id.tv_title);
        tvInfo = findViewById(R.id.tv_info);
        tvRecord = findViewById(R.id.tv_record);
        btnStart = findViewById(R.id.btn_start);
        findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        contentView.setBackgroundColor(Style.white1);
        tvTopbarTitle.setText("模拟考试");
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(40, false));
        tvInfo.setTextColor(Style.gray2);
        tvInfo.setTextSize(SkbApp.style.fontsize(28, false));
        tvRecord.setTextColor(Style.themeA1);
        tvRecord.setTextSize(SkbApp.style.fontsize(28, false));
        btnStart.setBackgroundColor(Style.themeA1);
        btnStart.setTextColor(Style.white1);
        // The back arrow uses the style's back icon, tinted gray2.
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (android.widget.ImageView) findViewById(R.id.iv_topbar_left));
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the page directly, with no command.
                finish();
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExamCoverActivity.this, ExamDoActivity.class);
                // ExamDoActivity receives the same unit and exam number as this page.
                intent.putExtra("unit", unit);
                intent.putExtra("qv_no", qvNo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject cover = JsonUtil.toJSONObject(curUnitData).getJSONObject("data").getJSONObject("cover");
        // The list key takes the current subject setting: subject "s1" reads p.exam.s1.
        JSONObject exam = find(Pdu.dp.getJsonArray("p.exam." + Pdu.dp.get("p.user.setting.subject")), qvNo);
        // When no exam is found, the cover's missing text becomes the title and start is hidden;
        // the info and record lines keep what they showed before.
        if (exam == null) {
            tvTitle.setText(cover.getString("missing"));
            btnStart.setVisibility(View.GONE);
            return;
        }
        tvTitle.setText(exam.getString("name"));
        // Each label is followed by its value and unit; for example, time label 时长 and time 90
        // give 时长90分钟, followed by a full-width space.
        tvInfo.setText(cover.getString("time") + exam.getString("time") + "分钟　" + cover.getString("score")
                + exam.getString("total_score") + "分　" + cover.getString("count") + exam.getString("count") + "题");
        JSONObject record = Pdu.dp.getJsonObject("p.user.record.exam." + qvNo);
        // With no record under p.user.record.exam.<qv_no>, the line is left empty.
        tvRecord.setText(record == null ? "" : cover.getString("record") + record.getString("score") + "分");
        btnStart.setText(cover.getString("btn"));
    }

    /** The exam with that number in a list of exams and sections of exams. */
    static JSONObject find(JSONArray exams, String no) {
        // A depth-first search that checks each exam before its child list, so the first match in
        // list order wins. For [{no A, child [{no B}]}, {no B}], the nested B is returned. A null
        // list returns null.
        for (int i = 0; exams != null && i < exams.size(); i++) {
            JSONObject exam = exams.getJSONObject(i);
            JSONObject found = no.equals(exam.getString("no")) ? exam : find(exam.getJSONArray("child"), no);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Coming back from an exam: its score shows. */
    @Override
    protected void onRestart() {
        // onRestart runs when this stopped page comes to the front again, for example after
        // leaving ExamDoActivity.
        super.onRestart();
        constructUnitData();
    }

    @Override
    public void reload(String options) {
        constructUnitData();
    }
}
