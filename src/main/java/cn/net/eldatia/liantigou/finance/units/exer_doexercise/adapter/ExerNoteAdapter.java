/*
 * Displays a mixed list where NoteBean items become note rows and a String item becomes a footer
 * row. getViewType maps each item's class to a type constant. OnCreateViewHolder builds the
 * matching holder for that type. Both holder kinds receive the question id and the no-own-note
 * text; note holders also receive this adapter.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder.ExerNoteFooterViewHolder;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * @desc 笔记Adapter【最后方有添加按钮】
 */
public class ExerNoteAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * TYPE_INVALID is returned for any item that is neither a String nor a NoteBean. Creating a
     * holder for it throws InvalidParameterException, so the list may hold only those two classes.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NOTE = 2;

    private String qId;
    private String notearea_text_noselfnote;

    public ExerNoteAdapter(Context context, String qId, String notearea_text_noselfnote) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    @Override
    public int getViewType(int position) {
        // Any String item becomes a footer wherever it sits in the list; its position is not
        // checked.
        if (getItem(position) instanceof String) {
            return TYPE_FOOTER;
        } else if (getItem(position) instanceof NoteBean) {
            return TYPE_NOTE;
        }
        return TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_FOOTER:
                holder = new ExerNoteFooterViewHolder(parent, qId, notearea_text_noselfnote);
                break;
            case TYPE_NOTE:
                // The note holder gets this adapter as well, unlike the footer holder.
                holder = new ExerNoteViewHolder(parent, qId, this, notearea_text_noselfnote);
                break;
            default:
                throw new InvalidParameterException();
        }
        return holder;
    }
}
