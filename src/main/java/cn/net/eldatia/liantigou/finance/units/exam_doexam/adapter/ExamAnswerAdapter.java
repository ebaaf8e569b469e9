/*
 * Feeds ExerGroupBean items into an easyrecyclerview list, creating one ExamAnswerViewHolder per
 * row and handing it the answer codes, the action string and both click listeners. Listeners reach
 * a holder only when that holder is created, so the setters must run before the list first builds
 * its rows; later calls do not update holders that already exist.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.eldatia.liantigou.finance.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ExamAnswerAdapter extends RecyclerArrayAdapter<ExerGroupBean> {
    private Context context;
    /**
     * The adapter passes this same list object to every holder rather than a copy.
     */
    private List<String> answerCode;
    private String action;
    private ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

    public ExamAnswerAdapter(Context context, List<String> answerCode, String action) {
        super(context);
        this.context = context;
        this.answerCode = answerCode;
        this.action = action;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ExamAnswerViewHolder viewHolder = new ExamAnswerViewHolder(parent, context);
        viewHolder.setAnswerCode(answerCode, action);
        viewHolder.setGridItemOnClickListener(gridItemOnClickListener);
        viewHolder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return viewHolder;
    }

    public void setGridItemOnClickListener(ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int cur_position);
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int qustion);
    }

}
