/*
 * Shows the user centre tab as one list built from the unit's data and routes taps on its rows.
 * onCreateView binds and styles the top bar and list and installs the adapter. Every later load of
 * unit data arrives in onConstructUnitData, which sets the title and rebuilds the rows through
 * showRows. The data is loaded once when the activity is created, then again in LOCAL mode each
 * time the tab is shown or reload runs. showRows and onRowClick are static and take the adapter,
 * activity and unit as arguments, so UserCenterPageActivity reuses them for its pages.
 */
package cn.net.eldatia.liantigou.finance.units.user_center.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseMainFragment;
import cn.net.eldatia.liantigou.finance.units.user_center.adapter.UserCenterBtnAdapter;
import cn.net.eldatia.liantigou.finance.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * The user centre tab: the rows of data.pages.main.area_list, in groups set apart by blank lines.
 * A row runs its cmd_click, opens the user centre's page it names (info, setting) or, for
 * "logout", signs the user out.
 */
public class UserCenterFragment extends BaseMainFragment {
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.erv_user_center)
    EasyRecyclerView ervUserCenter;
    private UserCenterBtnAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        ButterKnife.bind(this, view);
        // INVISIBLE hides the left button but still keeps its space in the layout.
        view.findViewById(R.id.ll_topbar_Left).setVisibility(View.INVISIBLE);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        ervUserCenter.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserCenterBtnAdapter(getActivity());
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The blank separator entries are plain strings, so only row beans are passed on,
                // and a tap on a separator does nothing.
                Object item = adapter.getItem(position);
                if (item instanceof UserCenterBtnBean) {
                    onRowClick(getActivity(), baseUnit, (UserCenterBtnBean) item);
                }
            }
        });
        ervUserCenter.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        constructUnitData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the tab becomes visible again, the title and rows are rebuilt from LOCAL
            // data.
            constructUnitData(LOCAL);
        }
    }

    @Override
    public void reload(String options) {
        // reload may be called before onCreateView has made the adapter or before the unit exists,
        // and these checks make it do nothing then.
        if (adapter != null && baseUnit != null) {
            constructUnitData(LOCAL);
        }
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Reads data.pages.main from the unit data; its topbar.title becomes the title and its
        // area_list becomes the rows.
        JSONObject page = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.main"));
        tvTopbarTitle.setText(JsonUtil.getJsonData(page, "topbar.title"));
        showRows(adapter, JsonUtil.getJsonData(page, "area_list"));
    }

    /** Puts the groups of rows [[row, ...], ...] into the list, a blank line before each group. */
    static void showRows(RecyclerArrayAdapter<Object> adapter, String groups) {
        // Clearing first makes each call replace the whole list. If groups does not parse to an
        // array, the loop is skipped and the list stays empty.
        adapter.clear();
        JSONArray groupArray = JsonUtil.toJSONArray(groups);
        for (int i = 0; groupArray != null && i < groupArray.size(); i++) {
            List<UserCenterBtnBean> rows = groupArray.getJSONArray(i).toJavaList(UserCenterBtnBean.class);
            // The empty string added before each group is the blank line that sets groups apart,
            // and an empty group adds only that line.
            adapter.add("");
            for (int j = 0; j < rows.size(); j++) {
                // Example: [[a, b], [c]] gives five entries: "", a (isEnd false), b (true), "", c
                // (true). So only the last row of each group is marked.
                rows.get(j).isEnd = j == rows.size() - 1;
                adapter.add(rows.get(j));
            }
        }
    }

    /** What a tap on a row of the user centre (the tab or one of its pages) does. */
    static void onRowClick(final Activity activity, BaseUnit unit, UserCenterBtnBean row) {
        // The checks run in order. A logout row signs out even if it also names a page or command,
        // page wins over cmd_click, and a row with none of them does nothing.
        if ("logout".equals(row.type)) {
            logout(activity, unit);
        } else if (row.page != null) {
            Intent intent = new Intent(activity, UserCenterPageActivity.class);
            // The page activity gets the same unit and the page key, for example "info", which it
            // uses to pick its adapter and data path; the request code is 1.
            intent.putExtra("unit", unit);
            intent.putExtra("page", row.page);
            activity.startActivityForResult(intent, 1);
        } else if (row.cmd_click != null) {
            // If cmdType or param is missing, the command runner receives null for it.
            Pdu.cmd.run(activity, row.cmd_click.getString("cmdType"), row.cmd_click.getString("param"));
        }
    }

    /** Signs the user out on the server and runs where its reply leads (the portal). */
    private static void logout(final Activity activity, BaseUnit unit) {
        new Api(unit.unitKey, "logout", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The reply is read as rt with s and d. If s is true, d.cmd_next is run; otherwise
                // d.msg is shown in an alert.
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    Pdu.cmd.run(activity, JsonUtil.getJsonData(rt, "d.cmd_next.cmdType"), JsonUtil.getJsonData(rt, "d.cmd_next.param"));
                } else {
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                }
            }

            @Override
            public void onError(String failed_result) {
                // On a failed request, the failure text is shown as it is.
                Alert.open(failed_result);
            }
        }, activity).request();
    }
}
