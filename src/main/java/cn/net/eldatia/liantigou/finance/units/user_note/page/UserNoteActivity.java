/*
 * Shows the user-note screen: a topbar with a left button and a SmartTabLayout tab strip above a
 * ViewPager. initView binds the views and styles the tabs. doBusiness calls constructUnitData, and
 * onConstructUnitData receives the unit data as a JSON string. From it, onConstructUnitData reads
 * the topbar, list area, note list and subject switch settings and builds the pager from the
 * topbar "switch" array. The left button and the back key both run the command stored from
 * btn_left, so until onConstructUnitData has run, they pass null values to Pdu.cmd.run.
 */
package cn.net.eldatia.liantigou.finance.units.user_note.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_note.adapter.UserNotePagerAdapter;
import cn.net.eldatia.liantigou.finance.units.user_note.model.UserNoteSwitchBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserNoteActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_note)
    LinearLayout activityUserNote;
    /**
     * Created on the first data load only; later loads pass their list to updateData on this same
     * instance.
     */
    private UserNotePagerAdapter userNotePagerAdapter;
    private String btn_left_cmdType, btn_left_param;
    /**
     * Stored as raw JSON text; nothing in this class reads them again after onConstructUnitData
     * sets them.
     */
    public String listarea, notelist;
    public String subjectswitchbar_label, subjectswitchbar_cmdType, subjectswitchbar_param;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        // GONE removes the first middle layout from the layout entirely, so it takes no space next
        // to the visible second one.
        llMiddleType1.setVisibility(View.GONE);
        llMiddleType2.setVisibility(View.VISIBLE);
        stlMiddle.setBackgroundColor(Style.white1);
        stlMiddle.setSelectedIndicatorColors(Style.themeA1);
        // Built once outside the tab provider, so every tab shares the same colour state list.
        final ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlMiddle.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, final int position, PagerAdapter adapter) {
                // attachToRoot is false because the tab layout adds the returned view itself.
                View tabView = LayoutInflater.from(UserNoteActivity.this).inflate(R.layout.view_tab_text, container, false);
                View tabTitleView = null;
                // tabTitleView is still null at this point, so the test depends only on whether
                // the inflated root is a TextView; any other root gets no size, colour or title.
                if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                    tabTitleView = (TextView) tabView;
                    ((TextView) tabTitleView).setTextSize(SkbApp.style.fontsize(36, false));
                    ((TextView) tabTitleView).setTextColor(colorStateListSelected);
                }
                if (tabTitleView != null) {
                    ((TextView) tabTitleView).setText(adapter.getPageTitle(position));
                }
                return tabView;
            }
        });

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

    }

    @Override
    public void doBusiness() {
        // Starts loading the unit data; the views are filled in only when onConstructUnitData
        // runs.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pbUnitData, boolean isServerData, String message) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);
        // getJsonData takes a dotted path: "data.pages.catalog.topbar" walks data, then pages,
        // then catalog, and returns the topbar value as a string.
        String topbar = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.catalog.topbar");
        listarea = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.catalog.listarea");
        notelist = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.notelist");

        JSONObject topbarJsonObj = JsonUtil.toJSONObject(topbar);
        // Kept in fields because onClick and onBackPressed both need them later.
        btn_left_cmdType = JsonUtil.getJsonData(topbarJsonObj, "btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(topbarJsonObj, "btn_left.cmd_click.param");

        // The subject switch label and command are only stored in public fields; no view in this
        // class uses them.
        String subjectswitchbar = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.catalog.subjectswitchbar");
        JSONObject subjectswitchbarJsonObj = JsonUtil.toJSONObject(subjectswitchbar);
        subjectswitchbar_label = JsonUtil.getJsonData(subjectswitchbarJsonObj, "label");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(subjectswitchbarJsonObj, "cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(subjectswitchbarJsonObj, "cmd_click.param");




        String btn_left_icon = JsonUtil.getJsonData(topbarJsonObj, "btn_left.icon");
        // The icon value from the JSON is passed through style.iconStr before it is tinted gray2
        // and bound to the left image.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String topbar_switch = JsonUtil.getJsonData(topbarJsonObj, "switch");
        JSONArray topbar_switch_jsonarr = JsonUtil.toJSONArray(topbar_switch);

        // When toJSONArray yields null, the pager and tab strip are left exactly as they were.
        if(topbar_switch_jsonarr!=null) {
            List<UserNoteSwitchBean>  userNoteSwitchBeanList = new ArrayList<>();
            // Each element is turned back into JSON text and parsed into a UserNoteSwitchBean, and
            // the list keeps the array order; a two-entry array gives a list of two beans.
            for (int i = 0; i < topbar_switch_jsonarr.size(); i++) {
                JSONObject switchJsonObj = topbar_switch_jsonarr.getJSONObject(i);
                UserNoteSwitchBean userNoteSwitchBean = JsonUtil.toJSONObject(switchJsonObj.toJSONString(), UserNoteSwitchBean.class);
                userNoteSwitchBeanList.add(userNoteSwitchBean);
            }

            // On the first load the adapter is created and attached; a reload reuses the attached
            // adapter and only replaces its list.
            if (userNotePagerAdapter == null) {
                userNotePagerAdapter = new UserNotePagerAdapter(getSupportFragmentManager(), userNoteSwitchBeanList);
                vpContent.setAdapter(userNotePagerAdapter);
            } else {
                userNotePagerAdapter.updateData(userNoteSwitchBeanList);
            }

            // Called on every load so the tab strip builds its tabs again from the adapter's
            // current page titles.
            stlMiddle.setViewPager(vpContent);
        }
    }

    @Override
    public void reload(String param) {
        // The param argument is ignored; a reload always rebuilds from LOCAL data.
        constructUnitData(LOCAL);
    }


    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {

        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does only what the stored btn_left
        // command does.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
