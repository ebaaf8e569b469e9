/*
 * Shows one tab of a user's orders as a paged list with pull-to-refresh and load-more. The first
 * page comes from the JSON passed at creation. A pull asks the host activity to refresh, and the
 * reply comes back as a RefreshMsgEvent that replaces the list with this tab's slice. Load-more
 * calls the get_order_list API with the last order's no as a cursor and appends the result.
 * Lifecycle order matters: onAttach sets the host, onCreate parses arguments, onCreateView binds
 * views and registers with EventBus, and onActivityCreated builds the adapter that the other
 * handlers use.
 */
package cn.net.eldatia.liantigou.finance.units.user_order.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseFragment;
import cn.net.eldatia.liantigou.finance.units.user_order.adapter.UserOrderListAdapter;
import cn.net.eldatia.liantigou.finance.units.user_order.model.RefreshMsgEvent;
import cn.net.eldatia.liantigou.finance.units.user_order.model.UserOrderListBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Use the {@link UserOrderListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument keys: param1 holds the area config JSON, param2 the tab index, and param3 the first
     * page of list JSON.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    @BindView(R.id.rv_area_2)
    EasyRecyclerView recyclerView;
    /**
     * Set in onAttach. The cast there throws ClassCastException if the host is any other activity.
     */
    private UserOrderActivity activity;
    /**
     * Config JSON from ARG_PARAM1. Its cmd_click and noitem entries are read here, and the whole
     * string is also handed to the adapter.
     */
    private String areaListStr;
    private String listDataStr;
    private View view;
    private View noitemView;
    /**
     * Command type and unit key taken from the config's cmd_click entry. Item clicks use them to
     * run a command.
     */
    private String listCmdType;
    private String listUnitKey;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private UserOrderListBean bean;
    /**
     * Serves two roles: it is the status value sent with load-more requests, and the position of
     * this tab's array inside a refresh response's d array.
     */
    private int index;

    /**
     * Holds the page that was parsed last. The adapter keeps its own copy of the rows.
     */
    private List<UserOrderListBean> list;
    private UserOrderListAdapter adapter;

    public UserOrderListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment UserOrderListFragment.
     */
    public static UserOrderListFragment newInstance(String param1, int param2, String param3) {
        UserOrderListFragment fragment = new UserOrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every config field here stays null.
        if (getArguments() != null) {
            areaListStr = getArguments().getString(ARG_PARAM1);
            index = getArguments().getInt(ARG_PARAM2);
            listDataStr = getArguments().getString(ARG_PARAM3);
            // Dotted paths reach into the nested cmd_click object of the config.
            listCmdType = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "cmd_click.cmdType");
            listUnitKey = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "cmd_click.param.unitKey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_area_list, null);
        // Fills recyclerView and flContainer from the inflated layout. This must happen before
        // onActivityCreated touches recyclerView.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The guard prevents double registration when the view is recreated for the same instance;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        list = new ArrayList<>();
        // The empty view is built from the config's noitem entry and is shown only when the first
        // page is empty.
        String noitem = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "noitem");
        noitemView = CommonUtil.getEmptyView(noitem);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //布局的管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        //设置刷新监听
        recyclerView.setRefreshListener(this);
        //设置item的分割线
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10), 0, 0);
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);
        //设置item的动画，执行效果（增加和删除item时候）
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new UserOrderListAdapter(activity, areaListStr);
        recyclerView.setAdapter(adapter);
        // When the user scrolls to the footer, getNewsList("down") fetches and appends the next
        // page.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        // The no-more footer appears after stopMore is called in setData.
        adapter.setNoMore(R.layout.view_nomore);

        // The first page comes from the argument JSON, not the network. If it is non-empty it is
        // shown and the spinner stops; otherwise the empty view is shown.
        list = JsonUtil.toJSONArray(listDataStr, UserOrderListBean.class);
        if (list.size() > 0) {
            adapter.addAll(list);
            recyclerView.setRefreshing(false);
        } else {
            recyclerView.setEmptyView(noitemView);
            recyclerView.showEmpty();
        }

        // item添加点击事件
        adapter.setOnItemClickListener(new UserOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Takes the clicked order from the adapter. genParam wraps its no,
                // genClickEventJson combines it with the configured unit key, and Pdu runs the
                // configured command type.
                UserOrderListBean bean = adapter.getItem(position);
                JSONObject options = genParam(bean.getNo());//每次要查找的参数放到这里
                String param = CommonUtil.genClickEventJson(listUnitKey, options, "");
                Pdu.cmd.run(activity, listCmdType, param);
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needed because getNewsList calls UserOrderActivity methods and fields.
        activity = (UserOrderActivity) context;
    }

    @Override
    public void onRefresh() {
        // Fired by the pull gesture; it routes to the refresh branch.
        getNewsList("up");
    }

    /**
     * "up" only asks the activity to refresh, and the data arrives later through onEvent. Any
     * other type sends a paged request, and its callback passes the same type on to setData.
     */
    private void getNewsList(final String type) {
        String last_no = "";
        if (type.equals("up")) {
            activity.getRefreshList();
        } else {
            String status = String.valueOf(index);
            // Cursor is the no of the adapter's last row. For example, with 3 rows it is row 2's
            // no. It stays "" when the list is empty.
            int count = adapter.getCount();
            if (count > 0) {
                last_no = adapter.getItem(count - 1).getNo();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("last_no", last_no);
            map.put("status", status);
            // For example, index 1 gives a body with last_no set to the cursor and status set to
            // "1".
            String param = new JSONObject(map).toJSONString();
            // Calls get_order_list on the host unit's key. The callback decides how the response
            // is applied.
            Api api = new Api(activity.unit.unitKey, "get_order_list", param, new ApiCallBack() {

                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    LogUtil.e(success_result);
                    setData(type, success_result);
                }

                @Override
                public void onError(String failed_result) {
                    LogUtil.e(failed_result);
                    Alert.open(failed_result);
                    // Stops whichever indicator is active: the refresh spinner for "up", or the
                    // load-more footer through pauseMore.
                    if ("up".equals(type))
                        recyclerView.setRefreshing(false);
                    else
                        adapter.pauseMore();
                }
            }, activity);
            api.request();
        }
    }

    /**
     * Expects a response of the form {"rt":{"s":bool,"d":...}}. When s is true, "up" clears the
     * adapter and fills it with d[index], and "down" appends d as a page. When s is false, or the
     * text does not parse, stopMore ends loading.
     */
    private void setData(String type, String success_result) {
        if ("up".equals(type)) {
            recyclerView.setRefreshing(false);
        }
        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
        if (jsonObject != null) {
            JSONObject rt = jsonObject.getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                String result;
                if ("up".equals(type)) {
                    JSONArray d = rt.getJSONArray("d");
                    // d holds one array per tab. For example, index 2 takes the third inner array.
                    JSONArray e = d.getJSONArray(index);
                    result = e.toJSONString();
                    recyclerView.setRefreshing(false);
                    // Clearing before addAll makes a refresh replace the rows instead of appending
                    // duplicates.
                    adapter.clear();
                } else {
                    JSONArray d = rt.getJSONArray("d");
                    result = d.toJSONString();
                }
                list = JsonUtil.toJSONArray(result, UserOrderListBean.class);
                adapter.addAll(list);
            } else {
                adapter.stopMore();
            }
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView, so onEvent stops firing while there is no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each registered fragment receives the same refresh message and keeps only its own d[index]
     * slice.
     */
    @Subscribe
    public void onEvent(RefreshMsgEvent event) {
        recyclerView.setRefreshing(false);
        setData("up", event.getMessage());
    }

    /**
     * Builds the click options. For example, no "A1" gives {"constructParam":{"no":"A1"}}.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }
}
