/*
 * Binds one correction reason to a check box and keeps the two in step both ways. setData copies
 * the bean's text and isChecked into the box. The box's change handler writes back into that same
 * bean, then passes the change to the listener set through setCheckedChangedListener. The listener
 * belongs to the holder, not the bean, and is looked up only when the box changes.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.CorrectionBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One reason of the correction form, a check box; checking it marks the reason and tells the form.
 */
public class CorrectionViewHolder extends BaseViewHolder<CorrectionBean> {
    private final CheckBox cbCorrection;
    private CheckedChangedListener checkedChangedListener;

    public CorrectionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_correction);
        cbCorrection = $(R.id.cb_correction);
        cbCorrection.setTextColor(Style.gray1);
        cbCorrection.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(final CorrectionBean data) {
        // Detached first because setChecked fires any attached listener. In a recycled holder the
        // old listener would write this bean's state into the previously bound bean and report a
        // change the user did not make.
        cbCorrection.setOnCheckedChangeListener(null);
        cbCorrection.setText(data.text);
        cbCorrection.setChecked(data.isChecked);
        cbCorrection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes into the bean captured for this bind, so the checked state survives the
                // row scrolling away and being bound again.
                data.isChecked = isChecked;
                if (checkedChangedListener != null) {
                    checkedChangedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    /**
     * May be set before or after setData, and a null listener means changes update only the bean.
     */
    public void setCheckedChangedListener(CheckedChangedListener listener) {
        this.checkedChangedListener = listener;
    }

    public interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
