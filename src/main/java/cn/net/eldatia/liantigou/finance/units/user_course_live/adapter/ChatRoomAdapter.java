/*
 * Shows ChatRoomBean items in an easyrecyclerview list. It builds a ChatRoomViewHolder for every
 * row whatever the view type, so the holder alone decides how an item is drawn.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_course_live.model.ChatRoomBean;
import cn.net.eldatia.liantigou.finance.units.user_course_live.viewholder.ChatRoomViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChatRoomAdapter extends RecyclerArrayAdapter<ChatRoomBean> {
    public ChatRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatRoomViewHolder(parent);
    }
}
