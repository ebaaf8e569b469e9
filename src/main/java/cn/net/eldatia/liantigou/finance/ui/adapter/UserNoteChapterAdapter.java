/*
 * Shows PointBean items in a RecyclerArrayAdapter list, creating each row as a
 * UserNoteChapterViewHolder that receives the context and note type. Each holder reports
 * right-icon clicks back to this adapter, which forwards them to an outside listener set through
 * setErvRightOnItemClickListener.
 */
package cn.net.eldatia.liantigou.finance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.model.PointBean;
import cn.net.eldatia.liantigou.finance.ui.viewholder.UserNoteChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserNoteChapterAdapter extends RecyclerArrayAdapter<PointBean> implements UserNoteChapterViewHolder.ERVRightOnItemClickListener {
    private Context context;
    private String noteType;

    public UserNoteChapterAdapter(Context context, String noteType) {
        super(context);
        this.context = context;
        this.noteType = noteType;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every new holder registers this adapter as its click listener, so all row clicks pass
        // through rightIconItemERVOnClick.
        UserNoteChapterViewHolder userNoteChapterViewHolder = new UserNoteChapterViewHolder(parent, context, noteType);
        userNoteChapterViewHolder.setErvRightOnItemClickListener(this);
        return userNoteChapterViewHolder;
    }

    @Override
    public void rightIconItemERVOnClick(View v, int position) {
        // Clicks that arrive before a listener is set are dropped.
        if (ervRightOnItemClickListener != null)
            ervRightOnItemClickListener.rightIconItemERVOnClick(v, position);
    }

    public interface ErvRightOnItemClickListener {
        void rightIconItemERVOnClick(View v, int position);
    }


    private ErvRightOnItemClickListener ervRightOnItemClickListener;

    public void setErvRightOnItemClickListener(ErvRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }
}
