/*
 * Shows one tagged news list that is fetched page by page from the "get_news_list" call and opens
 * an item through a configured command when it is tapped. newInstance stores the tag id, the
 * request key and a unit config JSON string, and onCreate reads them back. onCreateView binds the
 * views and takes the empty view and the click command out of the config. onActivityCreated then
 * sets up the list and adapter and fires the first refresh. A refresh ("up") reloads from the
 * start, while load-more ("down") sends the last shown item's id as a cursor; both share last_id
 * and the adapter.
 */
package cn.net.eldatia.liantigou.finance.units.user_news.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseFragment;
import cn.net.eldatia.liantigou.finance.units.user_news.adapter.UserNewsAdapter;
import cn.net.eldatia.liantigou.finance.units.user_news.model.UserNewsBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户端新闻列表
 */
public class UserNewsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Bundle keys for the three newInstance arguments, read back in onCreate as tagsId, keys and
     * pb_unitData, in that order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    @BindView(R.id.erv_news)
    EasyRecyclerView ervNews;
    @BindView(R.id.erv_newslinear)
    LinearLayout ervlinear;
    String tagsId;
    String keys;
    String pb_unitData;
    /**
     * Built from the config's "data.list.noitem"; when it is null an empty result shows no empty
     * state.
     */
    View emptyView;
    UserNewsListFragment fragment;
    private UserNewsAdapter userNewsAdapter;
    /**
     * Paging cursor: the id of the last loaded item for "down" requests, reset to "" on every
     * refresh.
     */
    private String last_id = "";
    /**
     * listCmdType and listParam come from "data.list.cmd_listclick" in the config and are only
     * read in onItemClick.
     */
    private String listCmdType;
    private String listParam;
    /**
     * Set in onAttach and used as the context for the layout manager, adapter, divider size and
     * Api request.
     */
    private Activity activity;

    public UserNewsListFragment() {
        // Required empty public constructor
    }


    public static UserNewsListFragment newInstance(String param1, String param2, String param3) {
        UserNewsListFragment fragment = new UserNewsListFragment();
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
        // Without arguments all three fields stay null, and onRefresh then sends no request
        // because keys is empty.
        if (getArguments() != null) {
            tagsId = getArguments().getString(ARG_PARAM1);
            keys = getArguments().getString(ARG_PARAM2);
            pb_unitData = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_news, null);
        // Binding has to come before initRecyclerView and initData, because both rely on the bound
        // views or on parsed state.
        ButterKnife.bind(this, view);
        // Despite its name this only parses pb_unitData, which onCreate has already filled, into
        // the empty view and the click command.
        initRecyclerView();
        return view;
    }

    /**
     * Runs from onActivityCreated, once the views are bound and activity is set; each call makes a
     * new adapter.
     */
    private void initData() {
        ervlinear.setBackgroundColor(Style.gray5);
        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        // 设置分割线
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10));
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);
        // Shows the spinner before the first request; the "up" response or error turns it off.
        ervNews.setRefreshing(true);
        userNewsAdapter = new UserNewsAdapter(activity);
        ervNews.setAdapter(userNewsAdapter);
        //加载更多的适配器
        userNewsAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        //没有更多的适配器
        userNewsAdapter.setNoMore(R.layout.view_nomore);
        userNewsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // Sends the first page request straight after setup.
        onRefresh();
    }

    private void initRecyclerView() {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        String noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.noitem");
        listCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.cmd_listclick.cmdType");
        listParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.cmd_listclick.param");
        emptyView = CommonUtil.getEmptyView(noitem);
    }

    @Override
    public void onRefresh() {
        // Requests only when a key was passed in; otherwise the list stays as it is.
        if (!TextUtils.isEmpty(keys)) {
            getNewsList("up");
        }
    }

    /**
     * 获取新闻列表
     *
     * @param type 上拉下拉值
     */
    private void getNewsList(final String type) {
        // For example, with 20 items loaded, last_id becomes the id of item 19; with none loaded,
        // it keeps its previous value.
        if ("down".equals(type)) {
            int count = userNewsAdapter.getCount();
            if (count > 0) {
                last_id = userNewsAdapter.getItem(count - 1).id;
            }
        } else {
            last_id = "";
        }

        Map<String, Object> map = new HashMap<>();
        // An empty cursor is sent as null rather than as an empty string.
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        map.put("tag_id", tagsId);

        String param = new JSONObject(map).toJSONString();
        Api api = new Api(keys, "get_news_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // Old items are cleared only once the refresh answer arrives, so the old list
                // stays visible while the request runs.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    userNewsAdapter.clear();
                }

                // The expected reply shape is rt.s as the success flag, with rt.d.data holding the
                // item list or rt.d.msg holding the error text.
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        List<UserNewsBean> beanList = d.getJSONArray("data").toJavaList(UserNewsBean.class);
                        userNewsAdapter.addAll(beanList);
                        // The empty view is shown only when the adapter holds no items at all
                        // after this response was added.
                        if (userNewsAdapter.getAllData().size() == 0 && emptyView != null) {
                            ervNews.setEmptyView(emptyView);
                            ervNews.showEmpty();
                        }
                    } else {
                        // A reply with s false stops load-more and shows the server message.
                        userNewsAdapter.pauseMore();
                        String msg = d.getString("msg");
                        Alert.open(msg);
                    }
                } else {
                    // A reply that cannot be parsed only pauses load-more and shows nothing to the
                    // user.
                    userNewsAdapter.pauseMore();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                Alert.open(failed_result);
                // Only a refresh turns the spinner off on error; a failed "down" pauses load-more.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                } else {
                    userNewsAdapter.pauseMore();
                }

            }
        }, activity);
        api.request();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onItemClick(int position) {
        // Writes the tapped item's wv, as JSON, into listParam at "options.constructParam.wv",
        // then runs the configured command with the result.
        UserNewsBean item = userNewsAdapter.getItem(position);
        String update = Pdu.dp.updateNode(listParam, "options.constructParam.wv", JSONObject.toJSONString(item.wv));
        LogUtil.e(" update " + update);
        Pdu.cmd.run(activity, listCmdType, update);
    }
}
