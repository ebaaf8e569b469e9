/*
 * Binds one exercise group into a report card and forwards its two kinds of taps to listeners set
 * from outside. setData counts the wrong answers itself and takes the right count from the bean.
 * It fills the number grid with a fresh ExerGroupGridViewAdapter over the group's questions, and
 * shows the wrong-answer parse link only when the wrong count is above zero. Both click handlers
 * look up their listener when tapped and pass getDataPosition(), so the receiver learns which
 * group was tapped as well as which grid cell.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.liantigou.finance.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A group of the exercise report: its title, how many were right, its answer sheet (a tap opens the
 * parse at that question) and, when some were wrong, the parse of the wrong ones.
 */
public class ExerSummaryViewHolder extends BaseViewHolder<ExerGroupBean> {
    private final Context context;
    private final TextView tvGroupTitle;
    private final TextView tvGroupCorrect;
    private final MyGridView gridQuestionNumber;
    private final TextView tvWrongParse;
    private GridItemOnClickListener gridItemOnClickListener;
    private WrongParseOnClickListener wrongParseOnClickListener;

    public ExerSummaryViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_exer_summary);
        this.context = context;
        tvGroupTitle = $(R.id.tv_group_title);
        tvGroupCorrect = $(R.id.tv_group_correct);
        gridQuestionNumber = $(R.id.grid_question_number);
        tvWrongParse = $(R.id.tv_wrong_parse);
        tvGroupTitle.setTextColor(Style.gray1);
        tvGroupTitle.setTextSize(SkbApp.style.fontsize(30, false));
        tvGroupCorrect.setTextColor(Style.gray2);
        tvGroupCorrect.setTextSize(SkbApp.style.fontsize(26, false));
        tvWrongParse.setTextColor(Style.themeA1);
        tvWrongParse.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(ExerGroupBean data) {
        // The wrong count is computed here from answerStatusCode 2, while the right count is read
        // from answerCorrectNum. For example, questions with codes 1, 2, 2, 0 show 答错2题 whatever
        // answerCorrectNum holds. An empty questionListInfo gives 0; a null one throws.
        int wrong = 0;
        for (ExerGroupBean.QuestionBean question : data.questionListInfo) {
            if (question.answerStatusCode == 2) {
                wrong++;
            }
        }
        tvGroupTitle.setText(data.groupTitle);
        tvGroupCorrect.setText("答对" + data.answerCorrectNum + "题，答错" + wrong + "题");
        // A new grid adapter on every bind, since the holder is reused for other groups; it is
        // built with the context passed to the constructor.
        gridQuestionNumber.setAdapter(new ExerGroupGridViewAdapter(context, R.layout.item_exer_group_grid, data.questionListInfo));
        gridQuestionNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridItemOnClickListener != null) {
                    // position is the cell within this group's grid. getDataPosition() is read at
                    // tap time, so it reflects the row the holder currently shows.
                    gridItemOnClickListener.gridItemOnClick(parent, view, position, id, getDataPosition());
                }
            }
        });
        // Hidden when no question has code 2, so the parse link can be tapped only when at least
        // one question has that code.
        tvWrongParse.setVisibility(wrong > 0 ? View.VISIBLE : View.GONE);
        tvWrongParse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongParseOnClickListener != null) {
                    wrongParseOnClickListener.wrongParseOnClick(getDataPosition());
                }
            }
        });
    }

    /**
     * May be called before or after setData, because the handlers read these fields when tapped; a
     * null listener makes taps do nothing.
     */
    public void setGridItemOnClickListener(GridItemOnClickListener listener) {
        this.gridItemOnClickListener = listener;
    }

    public void setWrongParseOnClickListener(WrongParseOnClickListener listener) {
        this.wrongParseOnClickListener = listener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View v, int position, long id, int adapterPosition);
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int adapterPosition);
    }
}
