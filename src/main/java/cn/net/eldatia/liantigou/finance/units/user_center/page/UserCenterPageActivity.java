/*
 * Shows one page of the user centre, opened from a row of the tab, using the same layout and row
 * model as the tab. The "page" extra read in initData decides two things: the adapter (profile
 * rows for "info", settings rows for anything else) and the data path data.pages.<page> used in
 * onConstructUnitData. Rows are built and tapped through UserCenterFragment's static showRows and
 * onRowClick, so a row here may open another page, run a command or log out. The data is reloaded
 * from LOCAL whenever the activity restarts.
 */
package cn.net.eldatia.liantigou.finance.units.user_center.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_center.adapter.UserCenterInfoBtnAdapter;
import cn.net.eldatia.liantigou.finance.units.user_center.adapter.UserCenterSettingAdapter;
import cn.net.eldatia.liantigou.finance.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A page of the user centre opened from one of its rows: the profile ("info") or the settings
 * ("setting"), its rows from data.pages.<page>.
 */
public class UserCenterPageActivity extends BaseActivity {
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.erv_user_center)
    EasyRecyclerView ervUserCenter;
    private String page;
    private RecyclerArrayAdapter<Object> adapter;

    @Override
    public void initData(Bundle extras) {
        // page has to be set before initView runs, because the adapter choice there depends on it.
        page = extras.getString("page");
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        ervUserCenter.setLayoutManager(new LinearLayoutManager(this));
        // Only "info" picks the info adapter; any other value, null included, gets the settings
        // adapter.
        adapter = "info".equals(page) ? new UserCenterInfoBtnAdapter(this) : new UserCenterSettingAdapter(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Object item = adapter.getItem(position);
                if (item instanceof UserCenterBtnBean) {
                    // Taps are handled exactly as on the tab, with this activity and its unit.
                    UserCenterFragment.onRowClick(UserCenterPageActivity.this, unit, (UserCenterBtnBean) item);
                }
            }
        });
        ervUserCenter.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the stopped activity comes back into view, for example after a page
        // opened from here closes, so the rows are rebuilt then.
        reload("");
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // For page "setting" this reads data.pages.setting, then its topbar.title and area_list,
        // as the tab does.
        JSONObject data = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages." + page));
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        UserCenterFragment.showRows(adapter, JsonUtil.getJsonData(data, "area_list"));
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick(View view) {
        // The top bar's left button closes the page.
        finish();
    }
}
