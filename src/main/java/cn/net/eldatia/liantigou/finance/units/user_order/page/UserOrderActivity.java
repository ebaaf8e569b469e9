/*
 * Order page: a tab bar over a ViewPager of order lists, filled from server unit data. initData
 * creates the tab-title list, initView binds the views, applies styles and starts the loading
 * indicator, and doBusiness calls constructUnitData. onConstructUnitData reads the top bar and the
 * tab titles, then fetches the list once; the first good response builds UserOrderPageAdapter.
 * getRefreshList fetches again and sends the raw result out as a RefreshMsgEvent instead of
 * rebuilding the pager. The back command taken from the unit data drives both the top-bar button
 * and system back.
 */
package cn.net.eldatia.liantigou.finance.units.user_order.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.net.eldatia.liantigou.finance.units.user_order.adapter.UserOrderPageAdapter;
import cn.net.eldatia.liantigou.finance.units.user_order.model.RefreshMsgEvent;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserOrderActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    /**
     * Tab titles in the order of data.area_menu, passed to the pager adapter; their count also
     * sets the offscreen page limit.
     */
    private List<String> list_menu;
    /**
     * Raw JSON text found at data.area_list, handed unchanged to the pager adapter.
     */
    private String areaList;
    /**
     * Null until the first successful list response; onConstructUnitData uses it to tell whether
     * the page is built yet.
     */
    private UserOrderPageAdapter pagerAdapter;
    /**
     * Command type for the back action, null until the unit data has been read.
     */
    private String BackcmdType;

    @Override
    public void initData(Bundle bundle) {
        list_menu = new ArrayList<>();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        // The loading indicator started here is finished on every response path, on error and in
        // failInfo.
        loading.start();
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        llView.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setTabMode(TabLayout.MODE_FIXED);
        // Tab text is gray1 normally and themeA1 when selected, matching the indicator colour set
        // on the next line.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);

    }


    @Override
    public void onConstructUnitData(String curUnitData, boolean isSevice, String newServerUnitData) {

        // Once the pager exists, later deliveries of unit data change nothing; data that did not
        // come from the service is also skipped.
        if (pagerAdapter == null) {
            if (isSevice) {

                JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

                // getJsonData follows a dotted path, here the area_list key inside data.
                areaList = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");

                String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
                String leftIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
                BackcmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");

                tvTopbarTitle.setText(title);
                String leftUrl = SkbApp.style.iconStr(leftIcon);
                CommonUtil.bindImgWithColor(leftUrl, Style.gray2, ivTopbarLeft);


                // Each element of data.area_menu is read as a string and becomes one tab title, in
                // array order.
                JSONArray menuArr = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_menu"));

                for (int i = 0; i < menuArr.size(); i++) {
                    list_menu.add(menuArr.getString(i));
                }

                getListData(false);
            }
        }
    }

    @Override
    public void reload(String updatedPack) {

    }

    @Override
    public void doBusiness() {
        this.constructUnitData();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void getRefreshList() {
        getListData(true);
    }

    public void getListData(final boolean isRefresh) {
        // The request asks for status "0" with an empty last_no, giving JSON like
        // {"last_no":"","status":"0"}; the key order may vary because the map is a HashMap.
        String status = "", last_no = "";

        status = "0";

        Map<String, Object> map = new HashMap<>();
        map.put("last_no", last_no);
        map.put("status", status);
        String param = new JSONObject(map).toJSONString();
        // The call named "get_order_list" is made under this unit's key, with this activity passed
        // as the last argument alongside the callback.
        Api api = new Api(unit.unitKey, "get_order_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {

                    // A good response carries rt.s true and the order array in rt.d.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        // The first load builds the pager and binds the tabs to it; a refresh
                        // leaves the pager as it is.
                        if (!isRefresh) {
                            loading.finish();
                            JSONArray d = rt.getJSONArray("d");
                            pagerAdapter = new UserOrderPageAdapter(getSupportFragmentManager(), list_menu, areaList, d);
                            vpContent.setAdapter(pagerAdapter);
                            stlLabel.setupWithViewPager(vpContent);
                            // With 4 tabs the limit is 3, so every tab page stays alive; with a
                            // single tab the limit of 0 is raised by ViewPager to its default of
                            // 1.
                            vpContent.setOffscreenPageLimit(list_menu.size() - 1);
                        } else {
                            // Subscribers receive the whole response text and parse it themselves.
                            EventBus.getDefault().post(new RefreshMsgEvent(success_result));
                        }
                    } else {
                        loading.finish();
                    }
                    // passivecmd runs after any response that parses as JSON, whether rt.s is true
                    // or false.
                    passivecmd();
                } else {
                    loading.finish();
                    // A reply that cannot be parsed shows a server-busy alert and closes the page.
                    Alert.open("服务器忙");
                    finish();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                // An error only stops the loading indicator; the page stays open.
                loading.finish();
            }

        }, this);
        api.request();
    }


    /** The page data could not be had: the loading started in initView stops, so back can leave. */
    @Override
    public void failInfo(String msg) {
        loading.finish();
        super.failInfo(msg);
    }

    /**
     * The top-bar back button runs the server-given command, passing null as the third argument.
     */
    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        //返回
        Pdu.cmd.run(this, BackcmdType, null);

    }

    /**
     * System back runs the same server-given command as the top-bar button once that command
     * has arrived; until then it falls back to the default back handling.
     */
    @Override
    public void onBackPressed() {
        //返回
        if (BackcmdType == null || BackcmdType.isEmpty()) {
            super.onBackPressed();
            return;
        }
        Pdu.cmd.run(this, BackcmdType, null);
    }
}
