/*
 * Shows one ExerSummaryViewHolder per ExerGroupBean. Each new holder receives the grid-item click
 * listener and the wrong-parse click listener that the adapter holds at the moment the holder is
 * created.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder.ExerSummaryViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * @desc 题目解析Adapter
 */
public class ExerSummaryAdapter extends RecyclerArrayAdapter<ExerGroupBean> {
    /**
     * Kept because the holder constructor needs the Context separately from the parent view.
     */
    private Context context;
    private ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

    public ExerSummaryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ExerSummaryViewHolder holder = new ExerSummaryViewHolder(parent, context);
        // Both listeners are copied in when the holder is created. Set them before rows are built;
        // holders made earlier keep null or the old listeners.
        holder.setGridItemOnClickListener(gridItemOnClickListener);
        holder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return holder;
    }

    public void setGridItemOnClickListener(ExerSummaryViewHolder.GridItemOnClickListener listener) {
        this.gridItemOnClickListener = listener;
    }

    public void setWrongParseOnClickListener(ExerSummaryViewHolder.WrongParseOnClickListener listener) {
        this.wrongParseOnClickListener = listener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View v, int position, long id, int groupQuestionIndex);
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int questionId);
    }
}
