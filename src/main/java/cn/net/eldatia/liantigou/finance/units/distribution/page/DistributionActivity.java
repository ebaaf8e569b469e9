/*
 * Shows the distribution screen. When the unit data is built, onConstructUnitData reads the
 * topbar, overview, info and list sections from the JSON by dotted path, fills the header views
 * and sets up the tabs with a DisPagerAdapter. Label texts come from the unit JSON, while the
 * three overview numbers and the nickname and portrait are resolved through Pdu.dp. The back
 * button and the share text run commands through Pdu.cmd, and the share click opens a web view
 * unit on the stored url. A result with request 1 and result 2 refreshes the team tab.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.distribution.adapter.DisPagerAdapter;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.CircleImageView;
import cn.net.eldatia.liantigou.finance.widgets.TextViewGradient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_url)
    TextViewGradient tvUrl;
    @BindView(R.id.tv_to_url)
    TextView tvToUrl;
    @BindView(R.id.tv_label1_num)
    TextView tvLabel1Num;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2_num)
    TextView tvLabel2Num;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3_num)
    TextView tvLabel3Num;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;

    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * These three fields are set in onConstructUnitData and read by the back click in
     * onViewClicked.
     */
    private String backIcon;
    private String backCmd;
    private String backParam;
    /**
     * Kept so that onActivityResult can reach the team fragment.
     */
    DisPagerAdapter adapter;
    /**
     * Shared between rendering and the share click.
     */
    String url;
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_distribution;
    }

    @Override
    public void initView(Bundle savedInstanceState, View mUnit) {
        // Views are bound against the unit view passed in, not the activity window.
        ButterKnife.bind(this, mUnit);
    }

    @Override
    public void doBusiness() {
        // Starts the unit data build. The result arrives in onConstructUnitData, where all
        // rendering happens.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String CurUnitData, boolean isNew, String Msg) {
        // Every lookup below is a dotted path into this object, built by joining strings; e.g. key
        // + "title" gives "data.pages.main.topbar.title".
        JSONObject unitObject = JsonUtil.toJSONObject(CurUnitData);
        String key = "data.pages.main.topbar.";
        // 2.0 渲染页面
        //2.1渲染顶部
        String title = JsonUtil.getJsonData(unitObject ,key+ "title");
        backIcon = JsonUtil.getJsonData(unitObject, key + "btn_left.icon");
        // The icon value from the JSON is mapped through the app style before it is bound, tinted
        // gray.
        backIcon = SkbApp.style.iconStr(backIcon);
        backCmd = JsonUtil.getJsonData(unitObject, key + "btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObject, key + "btn_left.cmd_click.param");
        tvTopbarTitle.setText(title);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
        String area_overview = "data.pages.main.area_overview.";
        String month_revenue = JsonUtil.getJsonData(unitObject,area_overview+"month_revenue");
        String team = JsonUtil.getJsonData(unitObject,area_overview+"team");
        String total_revenue = JsonUtil.getJsonData(unitObject,area_overview+"total_revenue");
        // Labels and numbers pair by position: label1 is team, label2 is monthly revenue, label3
        // is total revenue. The total number is read from the "revenue" key.
        tvLabel1.setText(team);
        tvLabel2.setText(month_revenue);
        tvLabel3.setText(total_revenue);
        // These values are fetched from Pdu.dp by key, apart from the unit JSON.
        String teamNum = Pdu.dp.get("p.user.distribution.team");        //总团队
        String totalNum = Pdu.dp.get("p.user.distribution.revenue"); //总收益
        String monthNum = Pdu.dp.get("p.user.distribution.month_revenue"); //本月收益
        tvLabel1Num.setText(teamNum);
        tvLabel2Num.setText(monthNum);
        tvLabel3Num.setText(totalNum);
        String area_info = "data.pages.main.area_info.";
        String btn_label = JsonUtil.getJsonData(unitObject,area_info+"text1");
        String btn_share = JsonUtil.getJsonData(unitObject,area_info+"text2");
        String nickname = JsonUtil.getJsonData(unitObject,area_info+"nickname");
        url = JsonUtil.getJsonData(unitObject,area_info+"url");
        String portrait = JsonUtil.getJsonData(unitObject,area_info+"portrait");
        // Shown as "label:url"; e.g. label "Invite" and url "u" give "Invite:u".
        tvUrl.setText(btn_label+":"+url);
        tvToUrl.setText(btn_share);
        // The JSON holds expressions that Pdu.dp.str resolves before they are shown.
        nickname = Pdu.dp.str(nickname);
        portrait = Pdu.dp.str(portrait);
        tvName.setText(nickname);
        Glide.with(this)
                .load(portrait)
                .into(ivHead);
        String area_list = "data.pages.main.area_list.";
        String catalog =JsonUtil.getJsonData(unitObject,area_list+"catalog");
        // Each catalog entry gives a "label" that becomes a tab title. Titles line up by index
        // with the adapter's fixed order: team, users, revenue, record.
        JSONArray array =JsonUtil.toJSONArray(catalog);
        List<String> str = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            array.getJSONObject(i).getString("k");
            String label = array.getJSONObject(i).getString("label");
            str.add(label);
        }
        // A new adapter is built on each data callback and replaces the pager's current one.
        adapter = new DisPagerAdapter(getSupportFragmentManager(),str,unitObject);
        vpContent.setAdapter(adapter);
        // The tab strip is bound after the adapter is set so that it can read the titles.
        stlLabel.setViewPager(vpContent);
    }

    @Override
    public void reload(String st) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.tv_to_url})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs the back command and parameter taken from the topbar JSON.
                Pdu.cmd.run(this, backCmd, backParam);
                break;
            case R.id.tv_to_url:
                // Builds {"constructParam":{"wv":{"url":url,"model":"url"}}}, wraps it with
                // genClickEventJson for the "user_webview" unit, and opens that unit.
                map.put("url", url);
                map.put("model", "url");
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("wv", new JSONObject(map));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("constructParam", jsonObject2);
                String param = CommonUtil.genClickEventJson("user_webview", jsonObject, "");
                Pdu.cmd.run(this,"openUnit",param);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Index 0 is the team fragment because DisPagerAdapter adds it first. This needs the
        // adapter to exist already.
        if(requestCode ==1&&resultCode ==2){
            MyTeamFragment myTeamFragment = (MyTeamFragment) adapter.getItem(0);
            myTeamFragment.onRefresh();
        }
    }
}
