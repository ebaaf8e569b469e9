/*
 * Shows the result of a finished exercise and submits it. initData reads the unit strings from the
 * bundle and parses the question groups held by the ExerDataUtil singleton. initView binds and
 * styles the views, then doBusiness calls bindData, which fills the header counts and the group
 * list from that data and sends the Api request. A successful response stores the first "nextbtns"
 * command, and from then on the back button runs that command instead of closing the screen.
 * Tapping a grid item opens ExerParseActivity for the whole group (type 0); the wrong-parse action
 * opens it for only the questions with status code 2 (type 1).
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerSummaryAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerDataUtil;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder.ExerSummaryViewHolder;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class ExerSummaryActivity extends BaseActivity implements ExerSummaryViewHolder.GridItemOnClickListener, ExerSummaryViewHolder.WrongParseOnClickListener {


    @BindView(R.id.activity_exer_summary)
    LinearLayout activityExerSummary;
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
    @BindView(R.id.tv_special_practice)
    TextView tvSpecialPractice;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.tv_question_sum)
    TextView tvQuestionSum;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.tv_correct_num)
    TextView tvCorrectNum;
    @BindView(R.id.fl_sheet_container)
    FrameLayout flSheetContainer;
    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.erv_group)
    EasyRecyclerView ervGroup;

    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.fl_nexttext_container)
    FrameLayout flNexttextContainer;
    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;
    @BindView(R.id.ll_back_container)
    LinearLayout llBackContainer;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.underline6)
    View underline6;
    @BindView(R.id.underline7)
    View underline7;
    @BindView(R.id.space_block1)
    View spaceBlock1;
    @BindView(R.id.space_block2)
    View spaceBlock2;
    @BindView(R.id.tv_back)
    TextView tvBack;
    private String nextbtns1cmdType;
    /**
     * Stored as the param object re-serialized to a JSON string, the form Pdu.cmd.run receives.
     */
    private String nextbtns1param;
    private String unitKey;
    /**
     * Bundle strings. pb_unitData holds the page configuration read in bindData, and requestParam
     * is both sent to the Api and mined for its "data" value when opening the parse screen.
     */
    private String action, requestParam, pb_unitData, curSubmitDataNotePath;
    private String white1;
    private ExerSummaryAdapter exerSummaryAdapter;
    /**
     * Group order here matches adapter positions, because the adapter is filled with this list as
     * is, so an adapterPosition can index it directly.
     */
    private List<ExerGroupBean> questionsData;

    @Override
    public void initData(Bundle bundle) {
        unitKey = bundle.getString("unitKey");
        action = bundle.getString("action");
        requestParam = bundle.getString("requestParam");
        pb_unitData = bundle.getString("pb_unitData");
        curSubmitDataNotePath = bundle.getString("curSubmitDataNotePath");

        // The answered questions come from the shared ExerDataUtil store rather than from the
        // bundle, so that store must already be filled when this activity starts.
        String questionsDataStr = ExerDataUtil.getInstance().getQuestionData();
        questionsData = JSON.parseArray(questionsDataStr, ExerGroupBean.class);
    }

    @Override
    public void onBackPressed() {
        // Back runs the command from the first "nextbtns" entry of the submit response. Until that
        // response arrives, both values are still null and the default back handling applies.
        if (nextbtns1cmdType == null) {
            super.onBackPressed();
            return;
        }
        Pdu.cmd.run(this, nextbtns1cmdType, nextbtns1param);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_back_container})
    public void onClick(View view) {
        // Both the topbar left button and the bottom back container take the same back path,
        // including the server-supplied command once it is known.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.ll_back_container:
                onBackPressed();
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_summary;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);


        // Vertical scrolling is turned off for the group list, so the RecyclerView itself never
        // scrolls vertically.
        ervGroup.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A white divider 10dp high with zero left and right padding; setDrawLastItem also draws
        // one after the final group.
        DividerDecoration itemDecoration = new DividerDecoration(Color.WHITE, DensityUtil.dp2px(this, 10), 0, 0);
        itemDecoration.setDrawLastItem(true);
        ervGroup.addItemDecoration(itemDecoration);


        barLayout.setBackgroundColor(Style.white1);
        flSheetContainer.setBackgroundColor(Style.white1);
        flNexttextContainer.setBackgroundColor(Style.white1);
        llBackContainer.setBackgroundColor(Style.white1);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);

        llHeaderContainer.setBackgroundColor(Style.green2);
        tvSpecialPractice.setTextSize(SkbApp.style.fontsize(28, false));
        tvSpecialPractice.setTextColor(Style.gray1);

        tvQuestionSum.setTextSize(SkbApp.style.fontsize(28, false));
        tvQuestionSum.setTextColor(Style.gray1);

        tvCorrectNum.setTextSize(SkbApp.style.fontsize(150, false));
        tvCorrectNum.setTextColor(Style.themeA1);

        tvSheetTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvSheetTitle.setTextColor(Style.black1);

        tvNexttext.setTextSize(SkbApp.style.fontsize(32, false));
        tvNexttext.setTextColor(Style.black1);

//        line
        topbarUnderline.setBackgroundColor(Style.gray4);
        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);
        underline5.setBackgroundColor(Style.gray4);
        underline6.setBackgroundColor(Style.gray4);
        underline7.setBackgroundColor(Style.gray4);

        spaceBlock1.setBackgroundColor(Style.gray5);
        spaceBlock2.setBackgroundColor(Style.gray5);


        tvBack.setTextSize(SkbApp.style.fontsize(28, false));
        tvBack.setTextColor(Style.gray1);
    }

    @Override
    public void doBusiness() {
        bindData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    private void bindData() {
//        解析JSON数据

        JSONObject data = JsonUtil.toJSONObject(pb_unitData).getJSONObject("data");

        JSONObject summaryJsonObj = data.getJSONObject("pages").getJSONObject("summary");

        JSONObject topbarJsonObj = summaryJsonObj.getJSONObject("topbar");

        String btn_left = topbarJsonObj.getJSONObject("btn_left").getString("icon");
        // The configured icon name is mapped through the style before being tinted gray2 into the
        // left topbar image.
        btn_left = SkbApp.style.iconStr(btn_left);
        CommonUtil.bindImgWithColor(btn_left, Style.gray2, ivTopbarLeft);

        String title = topbarJsonObj.getString("title");
        tvTopbarTitle.setText(title);

        // questionSum adds the size of each group's questionListInfo; for example groups with 5
        // and 3 entries give 8, shown as "道/8道".
        int correctNum = 0, questionSum = 0;
        for (int i = 0; i < questionsData.size(); i++) {
            ExerGroupBean exerGroupBean = questionsData.get(i);
            correctNum += exerGroupBean.answerCorrectNum;
            questionSum += exerGroupBean.questionListInfo.size();
        }
        tvQuestionSum.setText("道/" + questionSum + "道");

        String areatitle1 = summaryJsonObj.getString("areatitle1");
        tvSheetTitle.setText(areatitle1);


        // The adapter and its two click listeners are created on the first call only; later calls
        // reuse it, and the clear plus addAll below replaces its contents either way.
        if (exerSummaryAdapter == null) {
            exerSummaryAdapter = new ExerSummaryAdapter(this);
            ervGroup.setAdapter(exerSummaryAdapter);
            exerSummaryAdapter.setGridItemOnClickListener(this);
            exerSummaryAdapter.setWrongParseOnClickListener(this);
        } else {
            exerSummaryAdapter.notifyDataSetChanged();
        }
        exerSummaryAdapter.clear();
        exerSummaryAdapter.addAll(questionsData);

        // Counts entries with answerStatusCode 1 across all groups; for example statuses [1,2,1]
        // and [1] give 3, which is the large number in the header.
        int correctCount = 0;
        for (int i = 0; i < questionsData.size(); i++) {
            for (int j = 0; j < questionsData.get(i).questionListInfo.size(); j++) {
                if (questionsData.get(i).questionListInfo.get(j).answerStatusCode == 1)
                    correctCount++;
            }
        }
        tvCorrectNum.setText(correctCount + "");

        String areatitle2 = summaryJsonObj.getString("areatitle2");
        tvNexttext.setText(areatitle2);

        // The request is sent right after the screen is filled; loading.start runs before request
        // so the callbacks have a running loader to finish.
        Api api = new Api(unitKey, action, requestParam, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {

                // Finishing the loader is wrapped so that a failure is only logged and does not
                // stop the response from being handled.
                try {
                    loading.finish();
                } catch (Exception e) {
                    LogUtil.e("loading finish 失败");
                }

                LogUtil.e("提交答案结果：" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // JsonUtil returns null here when the response cannot be turned into a JSON
                // object, which gets a generic busy alert.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    // getBooleanValue gives false when rt.s is absent, so a missing flag follows
                    // the failure branch.
                    boolean status = jsonObject.getJSONObject("rt").getBooleanValue("s");
                    if (status) {

                        // Only the first "nextbtns" entry is used; setting these fields is what
                        // switches onBackPressed over to running the command.
                        JSONObject nextbtns1JsonObj = jsonObject.getJSONObject("rt").getJSONObject("d").getJSONArray("nextbtns").getJSONObject(0);
                        nextbtns1cmdType = nextbtns1JsonObj.getString("cmdType");
                        nextbtns1param = nextbtns1JsonObj.getJSONObject("param").toJSONString();
                    } else {
                        // On failure the message is read from rt.d.msg, and the back command stays
                        // unset.
                        String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                        Alert.open(msg);
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                // The error path only stops the loader; nothing is shown, and back keeps its
                // default behavior because the command fields stay null.
                loading.finish();
            }
        }, this);
        loading.start();
        api.request();

    }


    @Override
    public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int adapterPosition) {
        // position is the tapped question within the group, and adapterPosition is the group's
        // index in questionsData.
        openParseActivity(0, position, adapterPosition);
    }

    /**
     * type_question selects the list sent to the parse screen: 0 for the full group, 1 for only
     * the questions with status 2.
     */
    private void openParseActivity(int type_question, int position, int cur_group_index) {
        String parseList = genParseList(cur_group_index, type_question);
        Intent intent = new Intent(this, ExerParseActivity.class);
        intent.putExtra("type", type_question);
        intent.putExtra("position", position);
        intent.putExtra("cur_group_index", cur_group_index);
        // group_size is taken from the unfiltered group, so for type 1 it can exceed the number of
        // questions in parseList.
        intent.putExtra("group_size", questionsData.get(cur_group_index).questionList.size());
        intent.putExtra("parseList", parseList);
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        // Extracts the "data" field of requestParam on each open and passes it on with its note
        // path.
        String curSubmitDataNoteValue = JsonUtil.getJsonData(JsonUtil.toJSONObject(requestParam), "data");
        intent.putExtra("curSubmitDataNoteValue", curSubmitDataNoteValue);
        intent.putExtra("unit", unit);
        startActivity(intent);
        // The parse screen slides in from the bottom, and no exit animation is set for this
        // activity.
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    //    type==1时，只要做错的题，其他的题目要从列表中删除
    private String genParseList(int groupIndex, int type_question) {
        ExerGroupBean curExerGroupBean = questionsData.get(groupIndex);

        // The group is copied by serializing and re-parsing it, so the removals below never touch
        // questionsData or the adapter's items.
        String data = JSON.toJSONString(curExerGroupBean);
        ExerGroupBean exerGroupBean = JsonUtil.toJSONObject(data, ExerGroupBean.class);
        if (type_question == 1) {
            // The loop steps i back after each removal so the element that shifts into slot i is
            // checked too. For example, statuses [1,2,3]: index 0 is removed, status 2 moves to
            // index 0 and is kept, then status 3 at index 1 is removed, leaving [2]. The same
            // index is removed from questionList, so the two lists must stay aligned.
            for (int i = 0; i < exerGroupBean.questionListInfo.size(); i++) {
                ExerGroupBean.QuestionBean questionBean = exerGroupBean.questionListInfo.get(i);
                if (questionBean.answerStatusCode != 2) {
                    exerGroupBean.questionListInfo.remove(i);
                    exerGroupBean.questionList.remove(i);
                    i--;
                }
            }
        }

        String result = JSON.toJSONString(exerGroupBean);
        return result;
    }

    @Override
    public void wrongParseOnClick(int adapterPosition) {

        // The filtered list opens at its first question, since the tapped position has no meaning
        // there.
        openParseActivity(1, 0, adapterPosition);
    }
}
