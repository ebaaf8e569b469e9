/*
 * Displays a mixed list where String items become title rows and NoteBean items become note rows.
 * getViewType maps each item's class to a type constant. OnCreateViewHolder builds the matching
 * holder for that type. Note holders receive the question id, this adapter and the no-own-note
 * text.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder.ExerMoreNoteTitleViewHolder;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * @desc 笔记Adapter【最前方是标题,然后才是笔记的adapter】
 */
public class ExerMoreNoteAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * TYPE_INVALID is returned for any item that is neither a String nor a NoteBean. Creating a
     * holder for it throws InvalidParameterException, so the list may hold only those two classes.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_NOTE = 2;
    private String qId;
    private String notearea_text_noselfnote;

    public ExerMoreNoteAdapter(Context context, String qId, String notearea_text_noselfnote) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    @Override
    public int getViewType(int position) {
        // String is tested first, so a title always wins when an item could match.
        if (getItem(position) instanceof String) {
            return TYPE_TITLE;
        } else if (getItem(position) instanceof NoteBean) {
            return TYPE_NOTE;
        }
        return TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new ExerMoreNoteTitleViewHolder(parent);
                break;
            case TYPE_NOTE:
                // Passes this adapter to each note holder along with the question id and the
                // no-own-note text.
                holder = new ExerNoteViewHolder(parent, qId, this, notearea_text_noselfnote);
                break;
            default:
                throw new InvalidParameterException();
        }
        return holder;
    }
}
