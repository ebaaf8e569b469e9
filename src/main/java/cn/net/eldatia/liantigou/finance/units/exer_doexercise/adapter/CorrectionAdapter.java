/*
 * Shows CorrectionBean items in a RecyclerArrayAdapter, one CorrectionViewHolder per row. Each new
 * holder receives the adapter's current checked-change listener.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.CorrectionBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder.CorrectionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CorrectionAdapter extends RecyclerArrayAdapter<CorrectionBean> {
    private CorrectionViewHolder.CheckedChangedListener checkedChangedListener;

    public CorrectionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        CorrectionViewHolder correctionViewHolder = new CorrectionViewHolder(parent);
        // The listener is copied into the holder when the holder is created. Call
        // setCheckedChangedListener before rows are built; holders made earlier keep the old
        // listener, or null if none was set.
        correctionViewHolder.setCheckedChangedListener(this.checkedChangedListener);
        return correctionViewHolder;
    }

    public void setCheckedChangedListener(CorrectionViewHolder.CheckedChangedListener listener) {
        this.checkedChangedListener = listener;
    }

    public interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
