/*
 * Lists the current user's customers from the unit's get_team_list API, with pull-to-refresh and
 * load-more. The view and its ButterKnife binding are made once in onCreateView. onActivityCreated
 * then builds the UserAdapter from the JSON given to newInstance and starts the first refresh. An
 * "up" request resets the cursor and replaces the list when its answer arrives; a "down" request
 * pages on from the id of the last row shown and appends to it.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseFragment;
import cn.net.eldatia.liantigou.finance.units.distribution.adapter.UserAdapter;
import cn.net.eldatia.liantigou.finance.units.distribution.model.TeamBean;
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
 * Paged list of the distributor's own customers: "get_team_list" with the user's own id, shown
 * through a UserAdapter.
 */
public class MyUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    /**
     * JSON text given to newInstance; its noitem field is the empty text, and the whole object
     * configures the UserAdapter.
     */
    String users;
    private View view;
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervNews;
    Unbinder unbinder;
    /**
     * Paging cursor: the id of the last row when loading more, empty for a refresh.
     */
    private String last_id = "";
    UserAdapter adapter;
    DistributionActivity activity;

    public MyUserFragment() {
        // Required empty public constructor
    }

    public static MyUserFragment newInstance(String param1) {
        MyUserFragment fragment = new MyUserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            users = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once and reused, so binding and list setup run a single time; a reused view is
        // first taken out of its old parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_distribution, null);
            unbinder = ButterKnife.bind(this, view);
            initView();
        } else {
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initView() {
        ervNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(getActivity(), 1));
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);
        // The refresh spinner shows from the start, and the first "up" answer turns it off.
        ervNews.setRefreshing(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a DistributionActivity, whose unit key the requests use.
        activity = (DistributionActivity) getActivity();
        JSONObject json = JsonUtil.toJSONObject(this.users);
        String noitem = JsonUtil.getJsonData(json, "noitem");
        View emptyView = CommonUtil.getEmptyView(noitem);
        ervNews.setEmptyView(emptyView);
        adapter = new UserAdapter(activity, json);
        ervNews.setAdapter(adapter);
        // Reaching the end of the list calls onLoadMore, which fetches the next page with "down".
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getUserList("down");
            }

        });
        adapter.setNoMore(R.layout.view_nomore);
        // Needs the adapter made above, because getUserList reads it and its answer clears or
        // fills it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getUserList("up");
    }

    private void getUserList(final String type) {
        // Example: with 20 rows whose last id is 851, "down" sets last_id to 851. "up" sets it
        // empty, and a "down" on an empty list keeps its previous value.
        if ("down".equals(type)) {
            int count = adapter.getCount();
            if (count > 0) {
                last_id = ((TeamBean) adapter.getItem(count - 1)).id;
            }
        } else {
            last_id = "";
        }
        final Map<String, Object> map = new HashMap<>();
        // An empty cursor is sent as null, so the first page is asked for without a last_id value.
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        // The customers of the user itself.
        map.put("id", Pdu.dp.get("p.user.id"));
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(activity.unit.unitKey, "get_team_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                // A refresh drops the old rows only when its answer arrives, so the list stays on
                // screen while it loads.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null && jsonObject.getJSONObject("rt") != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    // A false s, or a response without rt, pauses load-more; after an "up" the
                    // list is then left empty.
                    if (s) {
                        List<TeamBean> beanList = d.getJSONArray("data").toJavaList(TeamBean.class);
                        adapter.addAll(beanList);
                    } else {
                        adapter.pauseMore();
                    }
                } else {
                    adapter.pauseMore();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                Alert.open(failed_result);
                // A failed refresh only stops the spinner and keeps the old rows; a failed page
                // pauses load-more.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                } else {
                    adapter.pauseMore();
                }
            }
        }, activity);
        api.request();
    }
}
