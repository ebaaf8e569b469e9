/*
 * Renders one note row and, for the user's own note, makes the row open WriteNoteActivity with the
 * current content. The question id, the list adapter and the placeholder text are fixed at
 * construction; setData then sets every view from the bean alone. One condition, isSelf with empty
 * content c, switches four views at once: the name becomes "我的笔记", the content becomes the
 * placeholder in a lighter gray, and the like count is hidden.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.page.WriteNoteActivity;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A note on a question: who wrote it, when, what, and its likes. The user's own note (isSelf) opens
 * the note editor; without one it shows the invitation text.
 */
public class ExerNoteViewHolder extends BaseViewHolder<NoteBean> {
    private final TextView tvNoteName;
    private final TextView tvNoteDate;
    private final TextView tvNoteContent;
    private final TextView tvNoteUp;
    private final View underline;
    private final String qId;
    /**
     * Kept only to supply a context when the row is tapped.
     */
    private final RecyclerArrayAdapter<Object> adapter;
    private final String noSelfNoteText;

    public ExerNoteViewHolder(ViewGroup parent, String qId, RecyclerArrayAdapter<Object> adapter, String noSelfNoteText) {
        super(parent, R.layout.item_exer_note);
        this.qId = qId;
        this.adapter = adapter;
        this.noSelfNoteText = noSelfNoteText;
        tvNoteName = $(R.id.tv_note_name);
        tvNoteDate = $(R.id.tv_note_date);
        tvNoteContent = $(R.id.tv_note_content);
        tvNoteUp = $(R.id.tv_note_up);
        underline = $(R.id.underline);
        tvNoteName.setTextColor(Style.gray2);
        tvNoteDate.setTextColor(Style.gray3);
        tvNoteUp.setTextColor(Style.gray2);
        tvNoteName.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoteDate.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoteUp.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoteContent.setTextSize(SkbApp.style.fontsize(28, false));
        underline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void setData(final NoteBean data) {
        // One test reused by the four placeholder branches below; TextUtils.isEmpty counts both
        // null and "" as empty.
        boolean empty = TextUtils.isEmpty(data.c);
        tvNoteName.setText(data.isSelf && empty ? "我的笔记" : data.n);
        tvNoteDate.setText(data.d);
        tvNoteContent.setText(data.isSelf && empty ? noSelfNoteText : data.c);
        tvNoteContent.setTextColor(data.isSelf && empty ? Style.gray3 : Style.gray1);
        // The raw count followed by 赞, e.g. up 3 shows "3赞". When upd is true, the count takes the
        // theme colour instead of gray.
        tvNoteUp.setText(data.up + "赞");
        tvNoteUp.setTextColor(data.upd ? Style.themeA1 : Style.gray2);
        tvNoteUp.setVisibility(data.isSelf && empty ? View.GONE : View.VISIBLE);
        // Hides the divider for a bean flagged isEnd and shows it otherwise, so a recycled row
        // never keeps the previous bean's choice.
        underline.setVisibility(data.isEnd ? View.GONE : View.VISIBLE);
        // Set on every bind, including null for other people's notes, because a recycled row that
        // last held the user's own note would otherwise keep opening the editor.
        itemView.setOnClickListener(!data.isSelf ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is taken at tap time and must be a BaseUnitActivity, whose unit is
                // forwarded. data.c is passed as is, so an empty own note reaches the editor as
                // null or "".
                Activity page = (Activity) adapter.getContext();
                Intent intent = new Intent(page, WriteNoteActivity.class);
                intent.putExtra("unit", ((BaseUnitActivity) page).unit);
                intent.putExtra("qId", qId);
                intent.putExtra("noteContent", data.c);
                // Request code 7 is distinct from the 10 used by the more-notes footer.
                page.startActivityForResult(intent, 7);
            }
        });
    }
}
