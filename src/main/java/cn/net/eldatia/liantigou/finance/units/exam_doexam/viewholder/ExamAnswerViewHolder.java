/*
 * Binds one question group of an exam to a header row and a grid of question numbers. The title
 * shows the group name and question count, plus a score taken from answerCode when the mode is
 * "parse". The grid gets a fresh ExamGroupGridViewAdapter for that group's questions and the same
 * mode. Taps on the "wrong parse" text and on grid cells go to listeners the owner installs,
 * tagged with this holder's adapter position as the group index. setAnswerCode must run before
 * setData, because setData reads action and, in "parse" mode, answerCode.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.liantigou.finance.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ExamAnswerViewHolder extends BaseViewHolder<ExerGroupBean> {
    private TextView tv_wrong_parse;
    private TextView tv_group_title;
    private final LinearLayout ll_header_group;
    private MyGridView grid_question_number;
    private Context context;
    /**
     * Display mode, "submit" or "parse"; any other value is titled the same way as "submit".
     */
    private String action;

    private WrongParseOnClickListener wrongParseOnClickListener;
    private GridItemOnClickListener gridItemOnClickListener;
    /**
     * Per-group scores, indexed by adapter position; in "parse" mode it needs one entry for each
     * group shown.
     */
    private List<String> answerCode;

    public ExamAnswerViewHolder(ViewGroup viewGroup, Context activity) {
        super(viewGroup, R.layout.item_summary_group);
        this.context = activity;
        grid_question_number = (MyGridView) $(R.id.grid_question_number);
        ll_header_group = (LinearLayout) $(R.id.ll_header_group);
        tv_group_title = (TextView) $(R.id.tv_group_title);
        tv_wrong_parse = (TextView) $(R.id.tv_wrong_parse);
        //设置样式
        ll_header_group.setBackgroundColor(Style.gray6);
        tv_group_title.setTextSize(SkbApp.style.fontsize(28, false));
        tv_group_title.setTextColor(Style.gray1);
        tv_wrong_parse.setTextSize(SkbApp.style.fontsize(28, false));
        tv_wrong_parse.setTextColor(Style.themeA1);

        // The listener is read at click time, so one set after construction still receives clicks.
        tv_wrong_parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongParseOnClickListener != null) {
                    wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
                }
            }
        });

        grid_question_number.setBackgroundColor(Style.white1);

        //GridView设置
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridItemOnClickListener != null) {
                    // Passes both the cell position within the grid and the group position, so the
                    // receiver can find the exact question.
                    gridItemOnClickListener.gridItemOnClick(parent, view, position, id, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(ExerGroupBean exerGroupBean) {
        //拼接各组的标题，以解析页面为例：“选择题20题共得分XX分”
        if (action.equals("submit")) {
            tv_group_title.setText(exerGroupBean.groupTitle + exerGroupBean.questionListInfo.size() + "题");
        } else if (action.equals("parse")) {
            // For example, groupTitle "选择题" with 20 questions and answerCode "15" at this position
            // gives "选择题20题共得分15分".
            tv_group_title.setText(exerGroupBean.groupTitle + exerGroupBean.questionListInfo.size() +
                    "题共得分" + answerCode.get(getAdapterPosition()) + "分");
        } else {
            tv_group_title.setText(exerGroupBean.groupTitle + exerGroupBean.questionListInfo.size() + "题");
        }
        //设置GridView布局
        ExamGroupGridViewAdapter exerGroupGridViewAdapter = new ExamGroupGridViewAdapter(context, R.layout.item_grid_group,
                exerGroupBean.questionListInfo, this.action);
        grid_question_number.setAdapter(exerGroupGridViewAdapter);
        exerGroupGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Sets both values used by setData; call it before each bind whose mode or scores differ.
     */
    public void setAnswerCode(List<String> answerCode, String action) {
        this.answerCode = answerCode;
        this.action = action;
    }

    public void setGridItemOnClickListener(GridItemOnClickListener listener) {
        gridItemOnClickListener = listener;
    }

    public void setWrongParseOnClickListener(WrongParseOnClickListener listener) {
        wrongParseOnClickListener = listener;
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int position);
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition);
    }
}
