/*
 * Builds the video list tab in code as an ExpandableListView of videos and their child videos. The
 * tab's JSON, the vod area's JSON and the id now playing come in through the arguments.
 * onCreateView parses the list, marks the playing entries and wires the adapter's play buttons to
 * play. play edits the vod area's click command and runs it.
 */
package cn.net.eldatia.liantigou.finance.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.net.eldatia.liantigou.finance.model.UserCourseVodDetailBean;
import cn.net.eldatia.liantigou.finance.units.user_course_live.adapter.UserCourseVodDetailExpandListAdapter;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The video list tab of a course's video page: the videos of the tab's data ("list"), the one now
 * playing (vid) marked. A play button runs the vod area's cmd_click for that video, played from the
 * device when it is cached.
 */
public class UserCourseVodListDetailFragment extends Fragment {
    private static final String ARG_DATA = "data";
    private static final String ARG_VOD = "vod";
    private static final String ARG_VID = "vid";

    public static UserCourseVodListDetailFragment newInstance(String data, String vod, String vid) {
        UserCourseVodListDetailFragment fragment = new UserCourseVodListDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        args.putString(ARG_VOD, vod);
        args.putString(ARG_VID, vid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final String vod = args.getString(ARG_VOD);
        String vid = args.getString(ARG_VID);
        // When the data has no "list" array, the tab gets an empty list instead of null.
        JSONArray listJsonArr = JsonUtil.toJSONArray(JsonUtil.getJsonData(JsonUtil.toJSONObject(args.getString(ARG_DATA)), "list"));
        final List<UserCourseVodDetailBean> videos = listJsonArr == null
                ? new ArrayList<UserCourseVodDetailBean>() : listJsonArr.toJavaList(UserCourseVodDetailBean.class);
        for (UserCourseVodDetailBean video : videos) {
            // Each group and child compares its own id with vid. An entry with a null id is never
            // marked, and with a null vid no entry is.
            video.btnPlayIsUsed = video.id != null && video.id.equals(vid);
            if (video.child != null) {
                for (UserCourseVodDetailBean.ChildBean child : video.child) {
                    child.btnPlayIsUsed = child.id != null && child.id.equals(vid);
                }
            }
        }
        ExpandableListView list = new ExpandableListView(getActivity());
        // Hides the default expand arrow.
        list.setGroupIndicator(null);
        UserCourseVodDetailExpandListAdapter adapter = new UserCourseVodDetailExpandListAdapter(videos, getActivity(), vod);
        adapter.setPlayBtnListener(new UserCourseVodDetailExpandListAdapter.PlayBtnListener() {
            @Override
            public void childClick(int index1, int index2, String cache) {
                // The adapter reports positions, so the id is looked up in the same videos list it
                // was given; index1 is the group and index2 its child.
                play(vod, videos.get(index1).child.get(index2).id, cache);
            }

            @Override
            public void groupClick(int index1, String cache) {
                play(vod, videos.get(index1).id, cache);
            }
        });
        list.setAdapter(adapter);
        return list;
    }

    private void play(String vod, String id, String cache) {
        // Takes the param of the vod area's cmd_click and sets constructParam.id to the chosen
        // video. It sets open to "local" when the adapter passed a non-empty cache value,
        // otherwise to "", and then runs the command type with this param.
        String param = JsonUtil.getJsonData(JsonUtil.toJSONObject(vod), "cmd_click.param");
        param = Pdu.dp.updateNode(param, "options.constructParam.id", id);
        param = Pdu.dp.updateNode(param, "options.constructParam.open", cache.isEmpty() ? "" : "local");
        Pdu.cmd.run(getActivity(), JsonUtil.getJsonData(JsonUtil.toJSONObject(vod), "cmd_click.cmdType"), param);
    }
}
