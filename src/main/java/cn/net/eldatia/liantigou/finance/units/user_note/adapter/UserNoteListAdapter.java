/*
 * Feeds UserNoteListBean rows to a RecyclerView through the EasyRecyclerView array adapter, which
 * stores the list. Every row, whatever its viewType, gets a new UserNoteListViewHolder built on
 * the parent.
 */
package cn.net.eldatia.liantigou.finance.units.user_note.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_note.model.UserNoteListBean;
import cn.net.eldatia.liantigou.finance.units.user_note.viewholder.UserNoteListViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserNoteListAdapter extends RecyclerArrayAdapter<UserNoteListBean>{
    public UserNoteListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserNoteListViewHolder(parent);
    }
}
