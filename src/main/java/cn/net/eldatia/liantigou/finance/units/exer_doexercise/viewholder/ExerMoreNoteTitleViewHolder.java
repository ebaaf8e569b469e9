/*
 * Shows a section title string in one text view, styled once in the constructor with the secondary
 * gray and a scaled size of 26. setData only replaces the text, so one holder can be reused for
 * any section.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * The title of a section of notes ("我的笔记", "精华笔记", "最新笔记").
 */
public class ExerMoreNoteTitleViewHolder extends BaseViewHolder<String> {
    private final TextView tvTitle;

    public ExerMoreNoteTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_exer_more_note_title);
        tvTitle = $(R.id.tv_title);
        tvTitle.setTextColor(Style.gray2);
        tvTitle.setTextSize(SkbApp.style.fontsize(26, false));
    }

    @Override
    public void setData(String data) {
        tvTitle.setText(data);
    }
}
