/*
 * Lists TeamBean members from the "get_team_list" call of the host DistributionActivity's unit,
 * with pull-to-refresh and paging on scroll. Tapping a member opens TeamActivity for that member.
 * The "param1" JSON string gives the empty text and configures TeamAdapter. onCreateView builds
 * the list once, onActivityCreated attaches the adapter and starts the first refresh, and
 * getTeamList handles both "up" and "down" loads through the shared last_id cursor.
 * onActivityResult reloads the list from the first page when TeamActivity returns result code 2
 * for the request sent from onItemClick.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.page;

import android.content.Context;
import android.content.Intent;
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
import cn.net.eldatia.liantigou.finance.units.distribution.adapter.TeamAdapter;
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

public class MyTeamFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    /**
     * JSON configuration from the "param1" argument, used for the "noitem" empty text and passed
     * whole to TeamAdapter.
     */
    String team;
    /**
     * Cached root view; it is reused so the list is not rebuilt when the view is created again.
     */
    private View view;
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervNews;
    Unbinder unbinder;
    /**
     * Paging cursor holding the id of the last loaded member, or empty for a refresh.
     */
    private String last_id = "";
    TeamAdapter adapter;
    DistributionActivity activity;

    public MyTeamFragment() {
        // Required empty public constructor
    }

    public static MyTeamFragment newInstance(String param1) {
        MyTeamFragment fragment = new MyTeamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            team = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached view after detaching it from its old parent, because
        // re-adding a view that still has a parent throws IllegalStateException.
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
        // Rows are separated by a 10 dp gap, and none is drawn after the final row.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(getActivity(), 10));
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);
        // The spinner stays on until the first "up" reply or error; that request is sent from
        // onActivityCreated.
        ervNews.setRefreshing(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casts the host to DistributionActivity, whose unit supplies the key for requests and is
        // passed on to TeamActivity.
        activity = (DistributionActivity) getActivity();
        JSONObject json = JsonUtil.toJSONObject(this.team);
        String noitem = JsonUtil.getJsonData(json, "noitem");
        View emptyView = CommonUtil.getEmptyView(noitem);
        ervNews.setEmptyView(emptyView);
        adapter = new TeamAdapter(activity, json);
        ervNews.setAdapter(adapter);
        // Reaching the footer requests the next page in "down" mode.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getTeamList("down");
            }

        });
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);
        // The first load runs after the adapter is set, because getTeamList reads the adapter's
        // rows.
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
        getTeamList("up");
    }

    @Override
    public void onItemClick(int position) {
        // The tapped row's id, nickname with a fixed suffix, and fid are passed to TeamActivity
        // along with the unit.
        String id = ((TeamBean) adapter.getItem(position)).id;
        Intent intent = new Intent(getActivity(), TeamActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("name", ((TeamBean) adapter.getItem(position)).nickname + "的客户");
        intent.putExtra("fid",((TeamBean) adapter.getItem(position)).fid);
        // Request code 1 is the one checked in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * "down" sets the cursor to the last member's id: with 10 members loaded, it is the id at
     * index 9. "up" clears the cursor so the server sends the first page, which replaces the list.
     */
    private void getTeamList(final String type) {
        LogUtil.e("type=" + type);
        if ("down".equals(type)) {
            int count = adapter.getCount();
            if (count > 0) {
                last_id = ((TeamBean) adapter.getItem(count - 1)).id;
            }
        } else {
            last_id = "";
        }
        final Map<String, Object> map = new HashMap<>();
        // An empty cursor becomes null, and fastjson drops null map values by default, so the
        // first request holds only "type".
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(activity.unit.unitKey, "get_team_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                // The clear happens when the refresh reply arrives, so old rows stay visible
                // during the request; it runs before parsing, so an unusable refresh reply leaves
                // the list empty.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    // Reads rt.s as the success flag and rt.d.data as the member rows; when the
                    // flag is false, the footer is paused and nothing is added.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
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
                // A failed refresh only stops the spinner; a failed "down" pauses the footer so
                // the user can try loading more again.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                } else {
                    adapter.pauseMore();
                }
            }
        }, activity);
        api.request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 2 from the TeamActivity started in onItemClick reloads the list
        // from the first page.
        if (requestCode == 1 && resultCode ==2) {
            getTeamList("up");
        }
    }


}
