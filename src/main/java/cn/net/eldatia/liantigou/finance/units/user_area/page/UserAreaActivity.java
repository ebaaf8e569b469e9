/*
 * Keeps the choice in public static fields that initData resets each time the page opens.
 * onConstructUnitData fills the left column and opens the region that holds the user's saved area.
 * A tap on a region redraws the right side as a new AreaListFragment. The right topbar button
 * sends the choice; in this class only a region tap enables it.
 */
package cn.net.eldatia.liantigou.finance.units.user_area.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_area.model.AreaListBean;
import cn.net.eldatia.liantigou.finance.units.user_area.model.GroupsBean;
import cn.net.eldatia.liantigou.finance.units.user_area.viewholder.AreaViewHolder1;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Area choice: the regions of p.area in the left column (the first, the whole country, has no
 * areas), the areas of the region chosen on the right as tags. The region itself (cityKey) or an
 * area in it (curAreaKey) is sent as the user's area with "submit"; the reply's cmd_next follows.
 */
public class UserAreaActivity extends BaseActivity {
    /** The area tag chosen; "-1" for none. */
    public static String curAreaKey = "-1";
    /** The region chosen in the left column; "-1" for none. */
    public static String cityKey = "-1";
    /**
     * Reset to 0 on open and not otherwise used in this class.
     */
    public static int selectedNum;

    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.rv_area_1)
    EasyRecyclerView rvArea1;
    /**
     * Kept so showRegion and the click handler can reach the items and change their selection.
     */
    private RecyclerArrayAdapter<AreaListBean> regions;

    @Override
    public void initData(Bundle extras) {
        // These are static, so values from an earlier opening would survive without this reset;
        // SkbApp.area3_lastPosition is reset for the same reason.
        curAreaKey = "-1";
        cityKey = "-1";
        selectedNum = 0;
        SkbApp.area3_lastPosition = -1;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_area;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        // The colour list pairs themeA1 with gray3; the button starts disabled so no tap can send
        // before a region is chosen.
        tvTopbarRight.setTextColor(DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3));
        tvTopbarRight.setEnabled(false);
        rvArea1.setLayoutManager(new LinearLayoutManager(this));
        rvArea1.setAdapter(regions = new RecyclerArrayAdapter<AreaListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaViewHolder1(parent);
            }
        });
        regions.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // showRegion runs before cityKey changes, and curAreaKey is cleared, so a tag
                // chosen in the previous region is not sent with the new one.
                showRegion(position);
                cityKey = regions.getItem(position).key;
                curAreaKey = "-1";
                tvTopbarRight.setEnabled(true);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Nothing is refreshed on reload.
     */
    @Override
    public void reload(String options) {
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject data = JsonUtil.toJSONObject(curUnitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "data.topbar.title"));
        tvTopbarRight.setText(JsonUtil.getJsonData(data, "data.topbar.btn_right.text"));
        // An empty or missing p.area leaves both columns empty, with only the titles set.
        List<AreaListBean> list = JsonUtil.toJSONArray(Pdu.dp.get("p.area"), AreaListBean.class);
        if (list == null || list.isEmpty()) {
            return;
        }
        regions.clear();
        regions.addAll(list);
        // Picks the region to open from the saved area: the last region whose key equals it or
        // that contains it. With regions keyed 0 and 11 and area 1101 inside 11, shown is 1; with
        // no match it stays 0, the first region.
        String area = Pdu.dp.get("p.user.setting.area");
        int shown = 0;
        for (int i = 0; i < list.size(); i++) {
            if (area.equals(list.get(i).key) || inRegion(list.get(i), area)) {
                shown = i;
            }
        }
        // Only an area inside a region becomes curAreaKey; when the saved value is a region's own
        // key, no tag is preselected, and cityKey is not set here either.
        if (inRegion(list.get(shown), area)) {
            curAreaKey = area;
        }
        showRegion(shown);
    }

    private static boolean inRegion(AreaListBean region, String area) {
        // A region with null groups counts as containing nothing.
        for (GroupsBean group : region.groups == null ? new ArrayList<GroupsBean>() : region.groups) {
            for (GroupsBean.AreasBean each : group.areas) {
                if (each.key.equals(area)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Marks the region and shows its areas. */
    private void showRegion(int position) {
        // Exactly one region, the one at position, is marked; the whole list is redrawn to clear
        // the old mark.
        for (int i = 0; i < regions.getCount(); i++) {
            regions.getItem(i).isSelected = i == position;
        }
        regions.notifyDataSetChanged();
        SkbApp.area3_lastPosition = -1;
        AreaListFragment areas = new AreaListFragment();
        List<GroupsBean> groups = regions.getItem(position).groups;
        areas.setArealistBean(groups == null ? new ArrayList<GroupsBean>() : groups);
        // commitNow swaps the fragment at once, so the new areas are in place before this method
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_area_2, areas).commitNow();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                // The tag wins over the region: with cityKey 11 and curAreaKey 1101 the request
                // sends 1101; with curAreaKey -1 it sends 11.
                String area = !"-1".equals(curAreaKey) ? curAreaKey : cityKey;
                // Nothing is sent while the button is disabled or while neither key is set.
                if (!tvTopbarRight.isEnabled() || "-1".equals(area)) {
                    return;
                }
                submit(area);
                break;
        }
    }

    private void submit(String area) {
        JSONObject param = new JSONObject();
        param.put("area", area);
        loading.start();
        // Posts {"area": ...} as this unit's submit call; loading is finished in both callbacks.
        new Api(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                String cmdType = JsonUtil.getJsonData(rt, "d.cmd_next.cmdType");
                // The next command runs only when s is true and a cmdType is present; a success
                // without one shows d.msg, as a failure does.
                if (rt.getBooleanValue("s") && !TextUtils.isEmpty(cmdType)) {
                    Pdu.cmd.run(UserAreaActivity.this, cmdType, JsonUtil.getJsonData(rt, "d.cmd_next.param"));
                } else {
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                }
            }

            @Override
            public void onError(String failed_result) {
                // Request errors show the raw failure text.
                loading.finish();
                Alert.open(failed_result);
            }
        }, this).request();
    }
}
