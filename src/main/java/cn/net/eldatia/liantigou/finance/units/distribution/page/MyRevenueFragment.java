/*
 * Lists RevenueBean rows from the "get_money_list" call of the host DistributionActivity's unit,
 * with pull-to-refresh and paging on scroll. The "param1" JSON string read in onCreate gives the
 * empty-view text and configures RevenueAdapter. The view is inflated and bound once in
 * onCreateView, and the adapter is attached in onActivityCreated, which then starts the first
 * refresh. Refresh and load-more both go through getRevenueList, which keeps the paging cursor in
 * last_id; a refresh reply replaces the rows and a load-more reply appends them.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.page;

import android.content.Context;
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

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseFragment;
import cn.net.eldatia.liantigou.finance.units.distribution.adapter.RevenueAdapter;
import cn.net.eldatia.liantigou.finance.units.distribution.model.RevenueBean;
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

public class MyRevenueFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    /**
     * JSON configuration string from the arguments; holds the "noitem" text and is passed as a
     * whole to the adapter.
     */
    String revenue;
    /**
     * Root view reused across view re-creation, so the list state survives.
     */
    private View view;
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervNews;
    Unbinder unbinder;
    /**
     * Cursor for the next page: the id of the last row after a "down" request, and reset to empty
     * on "up".
     */
    private String last_id = "";
    RevenueAdapter adapter;
    DistributionActivity activity;
    public MyRevenueFragment() {
        // Required empty public constructor
    }

    public static MyRevenueFragment newInstance(String param1) {
        MyRevenueFragment fragment = new MyRevenueFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            revenue = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view is detached from any previous parent before being
        // returned, because adding a view that still has a parent throws IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_distribution, null);
            unbinder = ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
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
        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(getActivity(), 1));
        // Leaves out the divider under the last row.
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);
        // The spinner shows until the first "up" reply or error; the request itself is issued in
        // onActivityCreated.
        ervNews.setRefreshing(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a DistributionActivity; its unit key is sent with every list request.
        activity = (DistributionActivity) getActivity();
        JSONObject json = JsonUtil.toJSONObject(this.revenue);
        String noitem = JsonUtil.getJsonData(json, "noitem");
        View emptyView = CommonUtil.getEmptyView(noitem);
        ervNews.setEmptyView(emptyView);
        adapter = new RevenueAdapter(activity, json);
        ervNews.setAdapter(adapter);
        // The footer callback loads the next page in "down" mode.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getRevenueList("down");
            }

        });
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);
        // The first load is triggered here rather than in initView because it needs the adapter
        // created above.
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
        getRevenueList("up");
    }

    @Override
    public void onItemClick(int position) {
    }
    /**
     * For "down" with 15 rows shown, last_id becomes the id of the row at index 14; with no rows
     * the previous cursor is kept. For "up" the cursor is reset, so the server returns the first
     * page.
     */
    private void getRevenueList(final String type) {
        LogUtil.e("type=" + type);
        if ("down".equals(type)) {
            int count = adapter.getCount();
            if (count > 0) {
                last_id = ((RevenueBean) adapter.getItem(count - 1)).id;
            }
        } else {
            last_id = "";
        }
        final Map<String, Object> map = new HashMap<>();
        // Blank cursors become null, and fastjson skips null map values by default, so the first
        // page is requested with "type" alone.
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(activity.unit.unitKey, "get_money_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                // Rows are cleared only once the refresh reply arrives, which keeps them visible
                // during the request; the clear comes before parsing, so a refresh whose reply is
                // not usable ends with an empty list.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    // The reply is read as rt.s (success flag) and rt.d.data (the rows); when the
                    // flag is false, the footer is paused instead of growing the list.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        List<RevenueBean> beanList = d.getJSONArray("data").toJavaList(RevenueBean.class);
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
                // The failure text is shown to the user before the list state is adjusted.
                Alert.open(failed_result);
                // A refresh stops the spinner; a failed "down" pauses the load-more footer so it
                // can be retried.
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
