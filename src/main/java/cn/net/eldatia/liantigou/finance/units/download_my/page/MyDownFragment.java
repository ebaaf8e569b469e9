/*
 * Shows one tab of the "my downloads" pager; only the "course" type gets data, and any other type
 * leaves the page empty. getData groups cached video records by course number and keeps only
 * courses present in the "p.course" data. It deletes the records and folders of any other course,
 * then shows the course list or the empty view. Clicking a course opens DownLoadActivity for a
 * result, or runs the course command when checkVirtualGoods says no. The host must be
 * MyDownLoadActivity, which supplies noItem, unit, REQUEST_CODE, courseParam and courseCmdType.
 */
package cn.net.eldatia.liantigou.finance.units.download_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.Config;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.liantigou.finance.units.download_my.adapter.MyDownLoadAdapter;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDownFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String TAG = "MyDownFragment";
    private String type;
    private MyDownLoadActivity activity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MyDownLoadAdapter adapter;
    List<DownLoadingBean> list;
    JSONObject jsonObject;
    private View view;
    JSONObject courseObject;
    List<String> nos;
    @BindView(R.id.fl_no_item)
    FrameLayout fl_no_item;
    private VideoPlayerUtil vp;

    /**
     * The type goes into the arguments rather than a field, so it survives when the system
     * recreates the fragment.
     */
    public static MyDownFragment newInstance(String param) {
        MyDownFragment fragment = new MyDownFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recyclerview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // type must be non-null, because a switch on a null String throws NullPointerException.
        switch (type) {
            case "course":
                View emptyView = CommonUtil.getEmptyView(activity.noItem);
                fl_no_item.addView(emptyView);
                nos = new ArrayList<>();
                vp = new VideoPlayerUtil();
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // courseObject is read once here; getData uses it to decide which course numbers
                // are still valid.
                courseObject = Pdu.dp.getJsonObject("p.course");
                // getData creates the adapter on its first call, so the click listener can be set
                // only after it.
                getData();
                adapter.setOnItemClickListener(new MyDownLoadAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, String name, String no) {
                        boolean isQualified = CommonUtil.checkVirtualGoods("course", no);
                        if (isQualified) {
                            Intent intent = new Intent(activity, DownLoadActivity.class);
                            intent.putExtra("unit", activity.unit);
                            // nos.get(position) gives this row's course number, and jsonObject
                            // maps that number to its array of video records, which is sent as a
                            // JSON string.
                            intent.putExtra("video", jsonObject.getJSONArray(nos.get(position)).toJSONString());
                            intent.putExtra("title", name);
                            intent.putExtra("no", no);
                            activity.startActivityForResult(intent, activity.REQUEST_CODE);
                            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
                        } else {
                            // The course number is written into the host activity's own
                            // courseParam, so the updated string stays on the activity.
                            activity.courseParam = Pdu.dp.updateNode(activity.courseParam, "options.constructParam.no", no);


                            Pdu.cmd.run(activity, activity.courseCmdType, activity.courseParam);
                        }
                    }
                });
                break;
        }
    }

    /**
     * This needs nos, vp and courseObject, which are set in the "course" branch of
     * onActivityCreated, so it must not run before that.
     */
    public void getData() {
        nos.clear();

        JSONArray videoStatus = CacheVideoUtil.getInstance().getVideoStatus(2);
        String s = videoStatus.toJSONString();
        // The cache status goes through a JSON string round trip to become a typed DownLoadingBean
        // list.
        list = JsonUtil.toJSONArray(s, DownLoadingBean.class);
        Map<String, List<DownLoadingBean>> map = new HashMap<>();
        // The first record of a course decides its fate. Example: records A1, B1, A2, where A is
        // in p.course and B is not. This gives nos [A] and map {A:[A1,A2]}, and B's cache is
        // deleted. Because B never gets a map entry, each further B record deletes again.
        for (int i = 0; i < list.size(); i++) {
            if (map.containsKey(list.get(i).courseNo)) {
                map.get(list.get(i).courseNo).add(list.get(i));
            } else {
                if (courseObject.getJSONObject(list.get(i).courseNo)!=null){
                    nos.add(list.get(i).courseNo);
                    List<DownLoadingBean> beans = new ArrayList<>();
                    beans.add(list.get(i));
                    map.put(list.get(i).courseNo, beans);
                }else{
                    //视频清除
                    CacheVideoUtil.getInstance().deleteVideoByCourseNo(list.get(i).courseNo);
                    String videoPath = Config.VIDEO_URL + list.get(i).courseNo;
                    vp.deleteDir(videoPath);

                }

            }
        }
        // The map is serialized and reparsed so the adapter and the click handler read each
        // course's records as a JSON array keyed by course number.
        String s1 = JSON.toJSONString(map);
        jsonObject = JsonUtil.toJSONObject(s1);
        // The first call creates and attaches the adapter; later calls push new data through
        // setList.
        if (adapter == null) {
            adapter = new MyDownLoadAdapter(getActivity(), jsonObject, nos);
            recyclerView.setAdapter(adapter);
        } else {
            Log.e(TAG, "getData: " + nos.size());
            adapter.setList(getActivity(), jsonObject, nos);
        }

        // Exactly one of the list and the empty view is visible, depending on whether any course
        // row remains.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            fl_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            fl_no_item.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to MyDownLoadActivity; any other host throws
        // ClassCastException here.
        activity = (MyDownLoadActivity) context;
    }
}
