/*
 * Shows one member's customer list from the unit's get_team_list API, keyed by the id and fid from
 * the launching extras, with pull-to-refresh and load-more. initData reads the extras and initView
 * binds and styles the views. onConstructUnitData then builds the TeamAdapter from the unit's
 * area_list.users JSON before the first refresh. An "up" request resets the cursor and replaces
 * the rows; a "down" request pages on from the last row's id and appends.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.page;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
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

/**
 * A team member's customers, opened from MyTeamFragment with the member's id, fid and title:
 * "get_team_list" for that member, its rows flagged so TeamAdapter shows them as customers. It
 * always returns result code 2, on which the team list reloads.
 */
public class TeamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervTeam;

    /**
     * Both id and fid go out with every request; name is only the page title.
     */
    private String id;
    private String fid;
    private String name;
    private String last_id = "";
    TeamAdapter adapter;

    @Override
    public void initData(Bundle extras) {
        // extras must not be null, since all three values are read from it without a check; a
        // missing key gives null.
        id = extras.getString("id");
        fid = extras.getString("fid");
        name = extras.getString("name");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_team;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Fills the @BindView fields from contentView; they are null until this line, so no view
        // may be used above it.
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setText(name);
        // INVISIBLE hides the right top bar area but keeps its space in the layout.
        contentView.findViewById(R.id.ll_topbar_right).setVisibility(View.INVISIBLE);
        ervTeam.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(this, 1));
        itemDecoration.setDrawLastItem(false);
        ervTeam.addItemDecoration(itemDecoration);
        ervTeam.setRefreshListener(this);
        // Set before any request, so the page returns 2 however it is left, back key included.
        setResult(2);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /** The back icon and the customers' row texts and empty text (area_list.users) of the unit's page. */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObject = JsonUtil.toJSONObject(curUnitData);
        String backIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObject, "data.pages.main.topbar.btn_left.icon"));
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
        // The users object gives both the empty-view text (its noitem) and the adapter's row
        // configuration.
        JSONObject json = JsonUtil.toJSONObject(JsonUtil.getJsonData(unitObject, "data.pages.main.area_list.users"));
        ervTeam.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(json, "noitem")));
        adapter = new TeamAdapter(this, json);
        ervTeam.setAdapter(adapter);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCustomerList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        // The adapter must exist before the first load, since getCustomerList reads it and its
        // answer clears or fills it; that is why the refresh starts here and not in initView.
        ervTeam.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void onRefresh() {
        getCustomerList("up");
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        finish();
    }

    private void getCustomerList(final String type) {
        // Example: with 15 rows whose last id is 320, "down" sends last_id 320. "up" clears the
        // cursor, and a "down" on an empty list keeps its previous value.
        if ("down".equals(type)) {
            int count = adapter.getCount();
            if (count > 0) {
                last_id = adapter.getItem(count - 1).id;
            }
        } else {
            last_id = "";
        }
        Map<String, Object> map = new HashMap<>();
        // An empty cursor goes out as null, so the first page is asked for without a last_id
        // value.
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        map.put("id", id);
        map.put("fid", fid);
        new Api(unit.unitKey, "get_team_list", new JSONObject(map).toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                // A refresh clears the old rows only once its answer arrives.
                if ("up".equals(type)) {
                    ervTeam.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                JSONObject rt = jsonObject == null ? null : jsonObject.getJSONObject("rt");
                if (rt != null && rt.getBooleanValue("s")) {
                    List<TeamBean> beanList = rt.getJSONObject("d").getJSONArray("data").toJavaList(TeamBean.class);
                    for (TeamBean bean : beanList) {
                        // The flag is set on each row before addAll, so the adapter sees it when
                        // it first binds that row.
                        bean.flag = true;
                    }
                    adapter.addAll(beanList);
                } else {
                    // A missing rt or a false s pauses load-more; after an "up" this leaves the
                    // list empty.
                    adapter.pauseMore();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                Alert.open(failed_result);
                // A failed refresh keeps the old rows and only stops the spinner; a failed page
                // pauses load-more.
                if ("up".equals(type)) {
                    ervTeam.setRefreshing(false);
                } else {
                    adapter.pauseMore();
                }
            }
        }, this).request();
    }
}
