/*
 * Lists a course's live sessions and replays inside the course detail screen, loads them from
 * get_live_list and acts on each tap according to its status. Arguments pass from newInstance
 * through the Bundle into onCreate, and the third is a JSON config from which initView reads the
 * live and replay commands and the adapter style. The view and adapter are built once in
 * onCreateView, after onAttach has stored the host activity. Each successful response replaces the
 * adapter contents and may make the activity's llCache visible. onItemClick runs the live command
 * for status 1 and the replay command for status 3, and shows notices for 0 and 2.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.units.user_course.adapter.UserCourseLiveAdapter;
import cn.net.eldatia.liantigou.finance.units.user_course.model.UserCourseLiveBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCourseLiveListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Keys written by newInstance and read back in onCreate; the two must match.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * mParam1 is the first Api constructor argument and mParam2 is sent under "no". mParam3 holds
     * the JSON config parsed in initView.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;

    @BindView(R.id.erv_live)
    EasyRecyclerView ervLive;
    /**
     * Cached so that later onCreateView calls return the same view, with its adapter and rows,
     * instead of rebuilding it.
     */
    private View view;
    /**
     * Cast from the context in onAttach, so the host must be UserCourseDetailActivity. The
     * response callback also reads its llCache through this field.
     */
    private UserCourseDetailActivity activity;
    private UserCourseLiveAdapter adapter;
    /**
     * Read from mParam3 in initView. onItemClick rewrites liveParam and vodParam in place on every
     * matching tap.
     */
    private String liveCmdType;
    private String liveParam;
    /**
     * Holds the is_cache string from the most recent successful response, or null before any has
     * arrived.
     */
    String is_cache;
    private String vodCmdType;
    private String vodParam;

    public UserCourseLiveListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment UserCourseLiveListFragment.
     */
    public static UserCourseLiveListFragment newInstance(String param1, String param2,String param3) {
        // Stores the three strings as arguments so they are restored if the fragment is recreated
        // through the empty constructor.
        UserCourseLiveListFragment fragment = new UserCourseLiveListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments Bundle, all three params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and starts loading. Later calls hand back the cached
        // view, so no second request is sent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_live, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // A cached view may still belong to a previous container. It is detached before being
            // returned, because a view cannot have two parents.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initData() {

    }

    private void initView() {
        // Relies on activity, which onAttach has set before onCreateView runs.
        ervLive.setLayoutManager(new LinearLayoutManager(activity));
        JSONObject mParam3JsonObj = JsonUtil.toJSONObject(mParam3);
        // Each path reads a nested key; for example, vod_cmd_click.param reads param inside the
        // vod_cmd_click object of mParam3.
        liveCmdType = JsonUtil.getJsonData(mParam3JsonObj, "live_cmd_click.cmdType");
        liveParam = JsonUtil.getJsonData(mParam3JsonObj, "live_cmd_click.param");
        vodCmdType = JsonUtil.getJsonData(mParam3JsonObj, "vod_cmd_click.cmdType");
        vodParam = JsonUtil.getJsonData(mParam3JsonObj, "vod_cmd_click.param");
        String styleArr = JsonUtil.getJsonData(mParam3JsonObj, "style");
        // Passes the style string from the config unchanged to the adapter.
        adapter = new UserCourseLiveAdapter(activity, styleArr);
        ervLive.setAdapter(adapter);
        ervLive.setRefreshListener(this);
        adapter.setOnItemClickListener(this);
        // Starts the first load once the adapter and listeners are in place.
        refreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (UserCourseDetailActivity) context;
    }

    @Override
    public void onRefresh() {
        Map<String, Object> map = new HashMap<>();
        // Builds a one-key body; for example, an mParam2 of "7" yields {"no":"7"}.
        map.put("no", mParam2);
        String param = new JSONObject(map).toJSONString();
        // activity is passed to Api last, and the outcome arrives in onResponse or onError.
        Api api = new Api(mParam1, "get_live_list", param, new ApiCallBack() {

            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // An unparseable result is ignored and the existing rows remain.
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    // A false rt.s also leaves the list untouched.
                    if (s) {
                        is_cache = rt.getJSONObject("d").getString("is_cache");
                        JSONArray listsJsonArr = rt.getJSONObject("d").getJSONArray("live_data");
                        List<UserCourseLiveBean> userCourseLiveBeanList = listsJsonArr.toJavaList(UserCourseLiveBean.class);
                        // clear followed by addAll swaps in the new rows, so repeated refreshes
                        // never stack duplicates.
                        adapter.clear();
                        adapter.addAll(userCourseLiveBeanList);
                        // Only an is_cache of "1" shows llCache. Any other value, including null,
                        // leaves llCache as it is, and nothing here hides it.
                        if(is_cache != null && is_cache.equals("1")){
                            activity.llCache.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                // ervLive is null once the binding's unbind has run, so a late failure checks it
                // before stopping the indicator.
                if (ervLive != null) {
                    ervLive.setRefreshing(false);
                }
            }
        }, activity);
        api.request();
    }

    public void refreshList(){
        // Turns on the refresh indicator, then sends the same request that a pull-to-refresh
        // sends.
        if (ervLive != null) {
            ervLive.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        // Clamps a negative position, so -1 opens item 0 instead of making getItem fail.
        int i = (position < 0) ? 0 : position;
        UserCourseLiveBean item = adapter.getItem(i);
        // Status 0 shows "live has not started" and status 2 shows "live has ended". Values
        // outside 0 to 3 are ignored.
        switch (item.live_status) {
            case 0:
                Alert.open("直播未开始");
                break;
            case 1:
                // The tapped item's id replaces any id left in liveParam by an earlier tap before
                // the live command runs.
                liveParam = Pdu.dp.updateNode(liveParam, "options.constructParam.id", item.id);
                Pdu.cmd.run(activity, liveCmdType, liveParam);
                break;
            case 2:
                Alert.open("直播已结束");
                break;
            case 3:
                // Replays open for any item, with no free check and no try node.
                vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.id", item.id);
                //检查本地缓存
                if (CacheVideoUtil.getInstance().getVideoById(item.id) != null) {
                    // A locally cached video sets open to "local". Otherwise open is cleared, so
                    // an earlier tap's "local" is not reused.
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "local");
                } else {
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "");
                }
                // Runs the replay command with the host activity and the just-updated vodParam.
                Pdu.cmd.run(activity, vodCmdType, vodParam);
                break;
        }
    }

}
