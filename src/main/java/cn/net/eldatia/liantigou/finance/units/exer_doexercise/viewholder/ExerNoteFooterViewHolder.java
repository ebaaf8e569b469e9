/*
 * Builds the footer row once, in its constructor. It styles the "more" text and attaches a click
 * handler that starts ExerMoreNoteActivity with the question id and placeholder text captured at
 * construction. It extends BaseViewHolder<String> but does not override setData, so binding data
 * changes nothing, and a holder made for one question keeps opening that question.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.ExerMoreNoteActivity;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * The row after a question's notes when it has more: it opens all of them (ExerMoreNoteActivity,
 * whose result comes back with request code 10).
 */
public class ExerNoteFooterViewHolder extends BaseViewHolder<String> {

    public ExerNoteFooterViewHolder(ViewGroup parent, final String qId, final String noSelfNoteText) {
        super(parent, R.layout.item_exer_note_footer);
        TextView tvMore = $(R.id.tv_more);
        tvMore.setTextColor(Style.themeA1);
        tvMore.setTextSize(SkbApp.style.fontsize(28, false));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() must return the hosting Activity, and the next cast further needs
                // it to be a BaseUnitActivity for its unit. Any other context throws
                // ClassCastException on the click.
                Activity page = (Activity) getContext();
                Intent intent = new Intent(page, ExerMoreNoteActivity.class);
                intent.putExtra("unit", ((BaseUnitActivity) page).unit);
                intent.putExtra("qId", qId);
                // Passes along the same placeholder text the note rows show when the user has no
                // note of their own.
                intent.putExtra("notearea_text_noselfnote", noSelfNoteText);
                page.startActivityForResult(intent, 10);
            }
        });
    }
}
