/*
 * Shows a refreshable list of a course's live sessions and replays inside the shopping-guide
 * screen, and handles taps on them. Three string arguments pass from newInstance through the
 * Bundle into onCreate. The first two feed the get_live_list request, and the third is a JSON
 * config whose click commands and style initView reads once. onCreateView builds the view a single
 * time, initView wires the adapter and calls refreshList, and onRefresh's callback replaces the
 * adapter's rows. Taps go to onItemClick, where only status 3 items with free set to 1 open the
 * replay command, always with a try node set.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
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
import cn.net.eldatia.liantigou.finance.ui.fragment.ShoppingGuideWebviewFragment;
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

public class UserCourseLiveListForScFragment extends ShoppingGuideWebviewFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Bundle keys used by both newInstance and onCreate; if they drift apart, the parameters read
     * back as null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Copied from the arguments in onCreate. mParam1 is the first Api constructor argument,
     * mParam2 is sent under "no", and mParam3 is the JSON config parsed in initView.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;

    @BindView(R.id.erv_live)
    EasyRecyclerView ervLive;
    /**
     * Cached across onCreateView calls so the list, adapter and loaded rows survive the fragment's
     * view being requested again.
     */
    private View view;
    /**
     * Set in onAttach. Any host context that is not this activity type makes the cast there throw
     * ClassCastException.
     */
    private UserCourseShoppingGuideActivity activity;
    private UserCourseLiveAdapter adapter;
    /**
     * The live and replay command types and parameters are read from mParam3. onItemClick rewrites
     * vodParam in place on each replay tap.
     */
    private String liveCmdType;
    private String liveParam;
    /**
     * Holds the is_cache string from the latest successful response, or null until one arrives.
     */
    String is_cache;
    private String vodCmdType;
    private String vodParam;

    public UserCourseLiveListForScFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment UserCourseLiveListForScFragment.
     */
    public static UserCourseLiveListForScFragment newInstance(String param1, String param2,String param3) {
        // Passing values through setArguments lets them survive when the fragment is recreated
        // through its empty constructor.
        UserCourseLiveListForScFragment fragment = new UserCourseLiveListForScFragment();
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
        // Without arguments all three params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and initialises. Later calls reuse the cached view, so
        // initView and the first request run only once per instance.
        if (view == null) {
            // Inflated with a null root, so no layout params from the container are applied here.
            view = inflater.inflate(R.layout.fragment_user_course_live, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // A reused view may still be attached to its old container. It is logged and detached
            // before being returned, because a view can have only one parent.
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
        // Uses activity, which onAttach has already set by the time onCreateView calls this.
        ervLive.setLayoutManager(new LinearLayoutManager(activity));
        JSONObject mParam3JsonObj = JsonUtil.toJSONObject(mParam3);
        // Paths are dotted keys into the mParam3 JSON; for example, live_cmd_click.cmdType reads
        // cmdType inside the live_cmd_click object.
        liveCmdType = JsonUtil.getJsonData(mParam3JsonObj, "live_cmd_click.cmdType");
        liveParam = JsonUtil.getJsonData(mParam3JsonObj, "live_cmd_click.param");
        vodCmdType = JsonUtil.getJsonData(mParam3JsonObj, "vod_cmd_click.cmdType");
        vodParam = JsonUtil.getJsonData(mParam3JsonObj, "vod_cmd_click.param");
        String styleArr = JsonUtil.getJsonData(mParam3JsonObj, "style");
        adapter = new UserCourseLiveAdapter(activity, styleArr);
        ervLive.setAdapter(adapter);
        // Listeners are attached before refreshList, so pulls and taps are handled from the first
        // load on.
        ervLive.setRefreshListener(this);
        adapter.setOnItemClickListener(this);
        refreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (UserCourseShoppingGuideActivity) context;
    }

    @Override
    public void onRefresh() {
        // The request body is a one-key JSON object; for example, an mParam2 of "12" gives
        // {"no":"12"}.
        Map<String, Object> map = new HashMap<>();
        map.put("no", mParam2);
        String param = new JSONObject(map).toJSONString();
        // Asks the get_live_list endpoint through Api, passing activity last. Success and failure
        // come back through the two callbacks below.
        Api api = new Api(mParam1, "get_live_list", param, new ApiCallBack() {

            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // When the result does not parse to an object, nothing changes and the current
                // rows stay.
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    // Only a true rt.s updates the list; a false flag leaves the previous rows in
                    // place.
                    if (s) {
                        is_cache = rt.getJSONObject("d").getString("is_cache");
                        JSONArray listsJsonArr = rt.getJSONObject("d").getJSONArray("live_data");
                        List<UserCourseLiveBean> userCourseLiveBeanList = listsJsonArr.toJavaList(UserCourseLiveBean.class);
                        // Clearing before addAll replaces the rows rather than appending, so
                        // repeated refreshes don't duplicate items.
                        adapter.clear();
                        adapter.addAll(userCourseLiveBeanList);
                        if(is_cache != null && is_cache.equals("1")){
                        }
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                // unbind sets ervLive to null, so an error that arrives late must check before
                // stopping the refresh indicator.
                if (ervLive != null) {
                    ervLive.setRefreshing(false);
                }
            }
        }, activity);
        api.request();
    }

    public void refreshList(){
        // Shows the refresh indicator first, then sends the same request that a pull sends.
        if (ervLive != null) {
            ervLive.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        // Clamps a negative position, so -1 reads item 0 instead of making getItem fail.
        int i = (position < 0) ? 0 : position;
        UserCourseLiveBean item = adapter.getItem(i);
        // Statuses 0, 1 and 2 all show the same prompt to buy the course before watching. Values
        // outside 0 to 3 do nothing.
        switch (item.live_status) {
            case 0:
                Alert.open("请购买课程后观看");
                break;
            case 1:
                Alert.open("请购买课程后观看");
                break;
            case 2:
                Alert.open("请购买课程后观看");
                break;
            case 3:
                // Only items with free equal to 1 can be previewed; any other value shows a notice
                // that this replay cannot be previewed.
                if(item.free == 1){
                    // The nodes are written into the vodParam field itself, so each tap overwrites
                    // the id, open and try values left by the previous tap.
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.id", item.id);
                    //检查本地缓存
                    if (CacheVideoUtil.getInstance().getVideoById(item.id) != null) {
                        // A locally cached video sets open to "local". Otherwise open is reset to
                        // an empty string, so a "local" left by an earlier tap does not carry
                        // over.
                        vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "local");
                    } else {
                        vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "");
                    }
                    //试看
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.try", "try");
                    // Runs the replay command with the hosting activity as context and the
                    // just-updated vodParam.
                    Pdu.cmd.run(activity, vodCmdType, vodParam);
                }else{
                    Alert.open("该回放不能试看");
                }
                break;
        }
    }

}
