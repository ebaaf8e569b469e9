/*
 * Shows account log details as a row of tabs over a ViewPager, one tab for each entry of the page
 * JSON's catalog.switch array. initData reads the page JSON from the saved-state bundle key
 * "page_detail", and doBusiness hands it to setPageData. setPageData fills the top bar, creates or
 * updates the pager adapter, and puts a bold TextView into each tab. A selection listener recolors
 * those TextViews. The left top-bar button and the system back key both run the same Pdu command,
 * whose type and parameter come from the JSON.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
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
import cn.net.eldatia.liantigou.finance.units.user_wallet.adapter.UserWalletDetailRecordPagerAdapter;
import cn.net.eldatia.liantigou.finance.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户日志明细
 */

public class UserWalletDetailActivity extends BaseActivity {
  /**
   * Created on the first setPageData call and reused on later calls through updateData, so the
   * ViewPager keeps one adapter.
   */
  private UserWalletDetailRecordPagerAdapter adapter;

  @BindView(R.id.iv_topbar_left)
  ImageView ivTopbarLeft;
  @BindView(R.id.ll_topbar_Left)
  LinearLayout llTopbarLeft;
  @BindView(R.id.tv_topbar_title)
  TextView tvTopbarTitle;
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
  @BindView(R.id.activity_user_wallet_detail)
  LinearLayout activityUserWalletDetail;
  @BindView(R.id.tl_record)
  TabLayout tlRecord;
  @BindView(R.id.vp_record)
  ViewPager vpRecord;
  @BindView(R.id.tablayout_underline)
  View tablayoutUnderline;
  @BindView(R.id.tablayout_container)
  FrameLayout tablayoutContainer;

  @BindView(R.id.iv_topbar_middle)
  ImageView ivTopbarMiddle;
  @BindView(R.id.ll_middle_type1)
  LinearLayout llMiddleType1;
  @BindView(R.id.ll_middle_type2)
  LinearLayout llMiddleType2;
  @BindView(R.id.fl_topbar_middle)
  FrameLayout flTopbarMiddle;
  public String noitem;
  /**
   * Left-button command type and parameter from the JSON. They stay null until setPageData runs,
   * and onClick and onBackPressed both pass them to Pdu.cmd.run.
   */
  private String topbar_btn_left_cmdType;
  private String topbar_btn_left_param;
  private String page_detail;
  /**
   * One custom TextView per tab, at the same index as the tab position; the selection listener
   * recolors tabs through this list.
   */
  private List<TextView> textViewList;

  @Override
  public void initData(Bundle savedInstanceState) {
    page_detail = savedInstanceState.getString("page_detail");
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_user_wallet_detail;
  }

  @Override
  public void initView(Bundle savedInstanceState, View view) {
    ButterKnife.bind(this, view);
    tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
    barLayout.setBackgroundColor(Style.white1);
    topbarUnderline.setBackgroundColor(Style.gray4);

    activityUserWalletDetail.setBackgroundColor(Style.white1);

    // Linking the TabLayout to the ViewPager makes the tabs follow the pager's adapter, so tabs
    // exist once setPageData sets or updates it.
    tlRecord.setupWithViewPager(vpRecord);
    // Fixed mode gives every tab an equal share of the width, with no horizontal scrolling.
    tlRecord.setTabMode(TabLayout.MODE_FIXED);
    tlRecord.setTabTextColors(Style.gray1, Style.themeA1);
    tlRecord.setSelectedTabIndicatorColor(Style.themeA1);
    tablayoutContainer.setBackgroundColor(Style.white1);
    tablayoutUnderline.setBackgroundColor(Style.gray4);
  }

  @Override
  public void doBusiness() {
    setPageData(page_detail);
  }

  @Override
  public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

  }

  @Override
  public void reload(String options) {

  }

  @OnClick(R.id.ll_topbar_Left)
  public void onClick() {
    Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
  }

  public void setPageData(String pageData) {
    JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);
    noitem = JsonUtil.getJsonData(pageDataJsonObj, "noitem");
    topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
    topbar_btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");
    String topbar_title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
    tvTopbarTitle.setText(topbar_title);
    String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
    btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
    CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

    String catalog_switch = JsonUtil.getJsonData(pageDataJsonObj, "catalog.switch");
    JSONArray jsonArray = JsonUtil.toJSONArray(catalog_switch);
    List<UserWalletSwitchBean> catalogSwitchBeanList = new ArrayList<>();
    // Each array element is turned into a UserWalletSwitchBean by serializing it and parsing it
    // back as that class.
    for (int i = 0; i < jsonArray.size(); i++) {
      JSONObject jsonObject = jsonArray.getJSONObject(i);
      UserWalletSwitchBean catalogSwitchBean = JsonUtil.toJSONObject(jsonObject.toJSONString(), UserWalletSwitchBean.class);
      catalogSwitchBeanList.add(catalogSwitchBean);
    }
    if (adapter == null) {
      adapter = new UserWalletDetailRecordPagerAdapter(getSupportFragmentManager(), catalogSwitchBeanList);
      vpRecord.setAdapter(adapter);
    } else {
      adapter.updateData(catalogSwitchBeanList);
    }
    // A new list is built on each call; the listener reads this field when a tab is selected, so
    // it always uses the newest TextViews.
    textViewList = new ArrayList<>();

    for (int i = 0; i < adapter.getCount(); i++) {
      TextView textView = new TextView(this);
      textView.setText(adapter.getPageTitle(i));
      textView.setTextSize(SkbApp.style.fontsize(30, false));
      textView.setGravity(Gravity.CENTER);
      textView.getPaint().setFakeBoldText(true);
      // Tab 0 starts in the theme color as the initially selected tab, and all the others start
      // gray.
      if (i == 0) {
        textView.setTextColor(Style.themeA1);
      } else {
        textView.setTextColor(Style.gray1);
      }
      textViewList.add(textView);
      // Relies on the tab at index i already existing, which holds because the tabs follow the
      // adapter's page count.
      tlRecord.getTabAt(i).setCustomView(textView);
    }

    // On each selection every tab is recolored. For example, with three tabs, selecting position 1
    // makes tabs 0 and 2 gray and tab 1 themeA1.
    tlRecord.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        for (int i = 0; i < textViewList.size(); i++) {
          if (i == position) {
            textViewList.get(i).setTextColor(Style.themeA1);
          } else {
            textViewList.get(i).setTextColor(Style.gray1);
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

  }

  @Override
  public void onBackPressed() {
    // Back runs the same configured command as the left top-bar button instead of the default back
    // handling.
    Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
  }
}
