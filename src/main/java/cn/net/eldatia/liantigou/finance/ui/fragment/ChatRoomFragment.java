/*
 * Builds the chat room tab's view in code: an EasyRecyclerView with a vertical list layout and a
 * ChatRoomAdapter. The list is filled once, when the view is made, from the JSON string given to
 * newInstance.
 */
package cn.net.eldatia.liantigou.finance.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_course_live.adapter.ChatRoomAdapter;
import cn.net.eldatia.liantigou.finance.units.user_course_live.model.ChatRoomBean;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * The chat room tab of a live class: the room's messages, as far as the live reply's room data
 * carries them ("messages": [{icHeader, userNickName, userMessage}]).
 */
public class ChatRoomFragment extends Fragment {
    private static final String ARG_DATA = "data";

    public static ChatRoomFragment newInstance(String data) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        // The data is kept in the fragment's arguments, which the framework restores when it
        // recreates the fragment.
        args.putString(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EasyRecyclerView list = new EasyRecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        ChatRoomAdapter adapter = new ChatRoomAdapter(getActivity());
        list.setAdapter(adapter);
        String data = getArguments() == null ? null : getArguments().getString(ARG_DATA);
        JSONArray messages = JsonUtil.toJSONArray(JsonUtil.getJsonData(JsonUtil.toJSONObject(data), "messages"));
        // When the room data has no message array, the adapter is left without rows instead of
        // being given a list.
        if (messages != null) {
            // fastjson maps each message object onto a ChatRoomBean by its field names.
            adapter.addAll(messages.toJavaList(ChatRoomBean.class));
        }
        return list;
    }
}
