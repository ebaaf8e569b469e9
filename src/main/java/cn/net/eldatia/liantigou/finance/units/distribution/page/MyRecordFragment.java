/*
 * Shows a pull-to-refresh list of RevenueBean rows that loads more as it scrolls, fetched from the
 * "get_record" call of the host DistributionActivity's unit. A JSON string passed through
 * newInstance supplies the empty-view text and the RevenueAdapter setup. onCreate reads that
 * string, onCreateView inflates and binds the list once, and onActivityCreated wires the adapter
 * and starts the first refresh. getRecordList serves both refresh ("up") and load-more ("down"),
 * and the two share last_id as the paging cursor. The callback clears the list before adding a
 * refreshed page, and it pauses the footer whenever a reply cannot be used.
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

public class MyRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Raw JSON string from the "param1" argument, parsed in onActivityCreated for its "noitem"
     * empty text and handed whole to RevenueAdapter.
     */
    String revenue;
    /**
     * Cached root view, kept when the view is created again so the list and its rows are not
     * rebuilt.
     */
    private View view;
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervNews;
    Unbinder unbinder;
    /**
     * Paging cursor: empty for a refresh, otherwise the id of the last loaded item.
     */
    private String last_id = "";
    RevenueAdapter adapter;
    DistributionActivity activity;
    public MyRecordFragment() {
        // Required empty public constructor
    }

    public static MyRecordFragment newInstance(String param1) {
        MyRecordFragment fragment = new MyRecordFragment();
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
        // The first call inflates and binds; later calls reuse the cached view but detach it from
        // its old parent first, because a view with a parent throws IllegalStateException when the
        // container adds it again.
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
        // No divider is drawn under the final row.
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);
        // Shows the spinner at once; the first request is sent from onActivityCreated, and the
        // spinner is cleared when an "up" reply or error arrives.
        ervNews.setRefreshing(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is cast to DistributionActivity; its unit key addresses every request this
        // fragment makes.
        activity = (DistributionActivity) getActivity();
        JSONObject json = JsonUtil.toJSONObject(this.revenue);
        String noitem = JsonUtil.getJsonData(json, "noitem");
        View emptyView = CommonUtil.getEmptyView(noitem);
        ervNews.setEmptyView(emptyView);
        adapter = new RevenueAdapter(activity, json);
        ervNews.setAdapter(adapter);
        // Reaching the footer fires a "down" request that appends the next page.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getRecordList("down");
            }

        });
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);
        // The first load starts only here, after the adapter exists, because getRecordList reads
        // from it.
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
        getRecordList("up");
    }

    @Override
    public void onItemClick(int position) {
    }
    /**
     * type is "up" for refresh or "down" for load-more. With 20 rows loaded, "down" sends the id
     * of the row at index 19 as last_id; "up" sends no cursor and its reply replaces the list.
     */
    private void getRecordList(final String type) {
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
        // An empty cursor is stored as null, and fastjson leaves null map values out by default,
        // so a first-page request carries only "type".
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(activity.unit.unitKey, "get_record", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                // Clearing after the reply keeps the old rows visible while a refresh is in
                // flight; since it happens before parsing, an unusable refresh reply leaves the
                // list empty.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    // Expected reply shape is {"rt":{"s":true,"d":{"data":[...]}}}; when s is
                    // false the footer is paused and no rows are added.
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
                // The error text is shown to the user for both request types.
                Alert.open(failed_result);
                // On a "down" error the footer is paused so the user can retry.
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
