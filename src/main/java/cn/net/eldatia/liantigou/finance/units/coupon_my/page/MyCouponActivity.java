/*
 * Shows the user's coupon screen: a styled top bar over a tab strip linked to a ViewPager of
 * coupon lists. doBusiness starts constructUnitData, whose callback onConstructUnitData parses the
 * unit JSON, fills the title and back icon, stores the empty-list text, and only then creates the
 * pager adapter. unitObject and noitem are public so the pager's fragments can read them when they
 * build their views. reload and onActivityResult send refresh requests to the pager's first and
 * second pages.
 */
package cn.net.eldatia.liantigou.finance.units.coupon_my.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.coupon_my.adapter.MyCouponPagerAdapter;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    public JSONObject unitObject;
    private String backCmd;
    private String backParam;
    private String backIcon;
    public String noitem;
    MyCouponPagerAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // Binding must come first because every styling call below touches bound views; the fixed
        // title set here is replaced once the unit title arrives.
        ButterKnife.bind(this, rootView);

        //初始化页面风格
        tvTopbarTitle.setText("我的优惠券");
        tvTopbarTitle.setTextColor(Style.black1);
        stlLabel.setBackgroundColor(Style.white1);
        // Both states get the same gray, so selected and unselected tab text look alike and only
        // the theme-colored indicator marks the current tab.
        ColorStateList csl_signal = DrawableUtil
                .createColorStateListSelected(Style.gray1, Style.gray1);
        stlLabel.setDefaultTabTextColor(csl_signal);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        unitObject = JsonUtil.toJSONObject(unitData);
        // Every top-bar value is read under this prefix, e.g. prefix + "title" gives
        // "data.pages.main.topbar.title".
        String prefix = "data.pages.main.topbar.";
        String title = JsonUtil.getJsonData(unitObject, prefix + "title");
        backIcon = JsonUtil.getJsonData(unitObject, prefix + "btn_left.icon");
        backIcon = SkbApp.style.iconStr(backIcon);
        backCmd = JsonUtil.getJsonData(unitObject, prefix + "btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObject, prefix + "btn_left.cmd_click.param");

        tvTopbarTitle.setText(title);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);

        // Stored before the adapter is created, so fragments built by the pager find the
        // empty-list text ready in their first view setup.
        noitem = JsonUtil.getJsonData(unitObject, "data.pages.main.area_list.noitem");

        // The adapter is created only here, after unitObject is set, because the fragments read
        // unitObject when they first build their views; the refresh methods below assume this has
        // already run.
        adapter = new MyCouponPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(adapter);
        stlLabel.setViewPager(vpContent);
    }

    @Override
    public void reload(String reloadParam) {
        JSONObject paramJson = JsonUtil.toJSONObject(reloadParam);
        if (paramJson != null) {
            // Only a "refresh" value of exactly "success" refreshes both lists; any other value,
            // or a null parse result, leaves the pages as they are.
            if ("success".equals(paramJson.getString("refresh"))) {
                refreshUsableFragment();
                //刷新已使用
                refreshUseFragment();
            }
        }
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the usable page passes when it opens ConvertCouponActivity;
        // result code 2 from that screen reloads only the usable list.
        if (requestCode == 1 && resultCode == 2) {
            refreshUsableFragment();
        }
    }

    //刷新可使用
    public void refreshUsableFragment() {
        // The cast assumes the pager holds a UsableFragment at position 0 and a DisableFragment at
        // position 1.
        UsableFragment usableFragment = (UsableFragment) adapter.getItem(0);
        usableFragment.getData();
    }

    //刷新已使用
    public void refreshUseFragment() {
        DisableFragment disableFragment = (DisableFragment) adapter.getItem(1);
        disableFragment.getData();
    }
}
