/*
 * Builds a group's result view from the activity's shared questionsData when the page is shown,
 * reading the group index and texts from the page JSON in its arguments. getSuccessView inflates
 * the layout, binds the views with ButterKnife and styles them once. startBindData posts the count
 * to bind, which does not check isDataInitiated, so the counts are worked out again each time the
 * page becomes visible. A tap on the answer sheet moves the activity's pager to the tapped
 * question's page, and the two parse buttons call the activity's openParse for this group.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.MyGridView;

import com.alibaba.fastjson.JSONObject;

/**
 * A group's summary (page type 4), shown when its last question is left: how many were right, its
 * answer sheet (a tap goes back to that question), the parse of all or of the wrong questions, and
 * what the bottom button does next (the next group, or after the last group the submit).
 */
public class ExerGroupsummaryFragmentExer extends ExerBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_group_cover)
    LinearLayout llGroupCover;
    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;
    @BindView(R.id.grid_question_number)
    MyGridView gridQuestionNumber;
    @BindView(R.id.ll_group_summary)
    LinearLayout llGroupSummary;
    @BindView(R.id.tv_all_group)
    TextView tvAllGroup;
    @BindView(R.id.tv_answer_correct)
    TextView tvAnswerCorrect;
    @BindView(R.id.tv_answer_sum)
    TextView tvAnswerSum;
    @BindView(R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_correct_unit)
    TextView tvCorrectUnit;
    @BindView(R.id.tv_parse1)
    TextView tvParse1;
    @BindView(R.id.tv_parse2)
    TextView tvParse2;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ll_parse_left)
    LinearLayout llParseLeft;
    @BindView(R.id.ll_parse_right)
    LinearLayout llParseRight;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.iv_selection1)
    ImageView ivSelection1;
    @BindView(R.id.iv_selection2)
    ImageView ivSelection2;

    private String mParam1;
    /**
     * Set by whoever creates the page, and used only to choose the closing text.
     */
    private boolean isLastFragment;
    /**
     * Set in bind; until the first bind it is 0, so the parse buttons would open group 0.
     */
    private int groupIndex;
    private View mView;

    public static ExerGroupsummaryFragmentExer newInstance(String pageData, boolean isLastFragment) {
        ExerGroupsummaryFragmentExer fragment = new ExerGroupsummaryFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, pageData);
        args.putBoolean(ARG_PARAM2, isLastFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParam1 = getArguments().getString(ARG_PARAM1);
        isLastFragment = getArguments().getBoolean(ARG_PARAM2);
    }

    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_groupsummary, null);
        ButterKnife.bind(this, mView);
        flContainer.setBackgroundColor(Style.white1);
        flLoading.setBackgroundColor(Style.white1);
        line.setBackgroundColor(Style.gray4);
        underline.setBackgroundColor(Style.gray4);
        tvTopTitle.setTextColor(Style.gray1);
        tvTopTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextColor(Style.green1);
        tvLabel2.setTextColor(Style.red1);
        tvSheetTitle.setTextColor(Style.black1);
        tvSheetTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvAllGroup.setTextColor(Style.gray2);
        tvAnswerCorrect.setTextColor(Style.themeA1);
        tvAnswerCorrect.setTextSize(SkbApp.style.fontsize(80, false));
        tvAnswerSum.setTextColor(Style.gray2);
        tvCorrect.setTextColor(Style.themeA1);
        tvCorrect.setTextSize(SkbApp.style.fontsize(80, false));
        tvCorrectUnit.setTextColor(Style.gray2);
        tvParse1.setTextColor(Style.themeA1);
        tvParse2.setTextColor(Style.themeA1);
        tvNexttext.setTextColor(Style.gray3);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("checkmark"), Style.themeA1, ivSelection1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("checkmark"), Style.red1, ivSelection2);
        return mView;
    }

    @Override
    public void fetchData() {

    }

    /**
     * Counted when the page is shown, from the answers given so far (after the tap that showed it,
     * which may be the answer of the group's last question, has been handled).
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && isAdded()) {
            // post runs bind on a later pass of the main thread, outside onViewCreated or
            // setUserVisibleHint.
            mView.post(new Runnable() {
                @Override
                public void run() {
                    bind();
                }
            });
        }
    }

    private void bind() {
        // The fragment may have been detached between posting and running.
        if (!isAdded()) {
            return;
        }
        JSONObject data = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).getJSONObject("data");
        groupIndex = data.getIntValue("cur_group_index");
        ExerGroupBean group = activity.questionsData.get(groupIndex);
        int right = 0;
        int wrong = 0;
        for (ExerGroupBean.QuestionBean question : group.questionListInfo) {
            // answerStatusCode 1 counts as right and 2 as wrong; any other code counts as not
            // done.
            right += question.answerStatusCode == 1 ? 1 : 0;
            wrong += question.answerStatusCode == 2 ? 1 : 0;
        }
        int sum = group.questionListInfo.size();
        tvTopTitle.setText(data.getString("group_title"));
        tvTitle.setText("本组小结");
        tvSubtitle.setText("本组共" + sum + "题，已做" + (right + wrong) + "题");
        tvLabel1.setText("答对" + right + "题");
        tvLabel2.setText("答错" + wrong + "题");
        tvAllGroup.setText("第" + (groupIndex + 1) + "组/共" + activity.questionsData.size() + "组");
        tvAnswerCorrect.setText(String.valueOf(right));
        tvAnswerSum.setText("/" + sum + "题");
        // An integer percentage rounded down, so 2 right out of 3 gives 66; an empty group gives 0
        // instead of dividing by zero.
        tvCorrect.setText(String.valueOf(sum == 0 ? 0 : right * 100 / sum));
        tvCorrectUnit.setText("%");
        tvParse1.setText("全部解析");
        tvParse2.setText("错题解析");
        // The wrong-question parse is offered only when at least one answer is wrong.
        llParseRight.setVisibility(wrong > 0 ? View.VISIBLE : View.GONE);
        JSONObject summary = data.getJSONObject("summary");
        tvSheetTitle.setText(summary.getString("areatitle1"));
        // For a group that is not the last, the text says go on to the next group; for the last
        // group it is summary.text_undone while questions remain undone, and otherwise it says
        // everything is done and invites the submit.
        tvNexttext.setText(!isLastFragment ? "继续下一组" : right + wrong < sum ? summary.getString("text_undone") : "全部做完了，提交后查看练习报告");
        // One cell per questionListInfo entry, an order that matches questionList because
        // buildPages added to both lists together.
        gridQuestionNumber.setAdapter(new ExerGroupGridViewAdapter(activity, R.layout.item_exer_group_grid, group.questionListInfo));
        gridQuestionNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes questionList, which has the same order as the grid's
                // list.
                String qid = activity.questionsData.get(groupIndex).questionList.get(position).id;
                for (int i = 0; i < activity.uiData.size(); i++) {
                    // The same text search as the activity's locate: the first page holding the id
                    // is shown, and an id that is not found leaves the pager where it is.
                    if (activity.uiData.get(i).contains("\"id\":\"" + qid + "\"")) {
                        activity.vpContent.setCurrentItem(i);
                        return;
                    }
                }
            }
        });
        // The loading cover is hidden only after the first full bind.
        flLoading.setVisibility(View.GONE);
        isDataInitiated = true;
    }

    @OnClick({R.id.ll_parse_left, R.id.ll_parse_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // Position 0 opens the parse of the whole group from its first question, while the
            // right-hand button opens only the group's wrong questions.
            case R.id.ll_parse_left:
                activity.openParse(0, 0, groupIndex);
                break;
            case R.id.ll_parse_right:
                activity.openParse(1, 0, groupIndex);
                break;
        }
    }
}
