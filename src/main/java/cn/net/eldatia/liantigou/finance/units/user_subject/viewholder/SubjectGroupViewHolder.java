/*
 * Renders one subject group as a list row. The constructor sets the label text size and colors the
 * container and underline once, and setData fills in the name and colors it by the selection flag.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectGroupModel;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SubjectGroupViewHolder extends BaseViewHolder<SubjectGroupModel.SubjectgroupBean> {
    /**
     * These initializers call $ after super(...) has returned, because Java runs field
     * initializers after the superclass constructor, so the item layout is already inflated.
     */
    private TextView tv_subject_group = $(R.id.tv_subject_group);
    private LinearLayout ll_container = $(R.id.fl_container);
    private View underline = $(R.id.underline);
    public SubjectGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_subject_group);
        tv_subject_group.setTextSize(SkbApp.style.fontsize(28,false));
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void setData(SubjectGroupModel.SubjectgroupBean data) {
        tv_subject_group.setText(data.name);
        // Selected groups take the theme color and the others gray2; both branches set a color, so
        // a recycled row never keeps the previous row's color.
        if (data.isSelected)
            tv_subject_group.setTextColor(Style.themeA1);
        else
            tv_subject_group.setTextColor(Style.gray2);
    }
}
