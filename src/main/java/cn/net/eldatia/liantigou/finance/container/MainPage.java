/*
 * Runs the app's main screen: a bottom bar of five tabs, each tied to one fragment in a fixed slot
 * order (home, user_course_center, user_news, shop_productlist, user_center), with one fragment
 * shown at a time. A JSON string from the start bundle sets each tab's label, normal and active
 * icon and visibility. bindData2Activity then shows the fragment for the inherited baseUnit
 * through changeFragment and switchFragment, which share currentTabIndex and the fragments list.
 * Tab clicks and push payloads do not switch tabs here; they run commands through Pdu.cmd. The
 * screen also registers for XG push, sets up the download service, resumes or pauses video
 * downloads by network type, and stops that service when destroyed.
 */
package cn.net.eldatia.liantigou.finance.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.AtyManager;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnitFragment;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseMainActivity;
import cn.net.eldatia.liantigou.finance.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.units.home.page.HomeFragment;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.page.ShopProductFragment;
import cn.net.eldatia.liantigou.finance.units.user_center.page.UserCenterFragment;
import cn.net.eldatia.liantigou.finance.units.user_course_center.page.UserCourseCenterFragment;
import cn.net.eldatia.liantigou.finance.units.user_news.page.UserNewsFragment;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainPage extends BaseMainActivity {

    private static final String TAG = "MainPage";
    //以下定义了tab对应的android控件
    @BindView(R.id.home_buttom_text1)
    TextView homeButtomText1;
    @BindView(R.id.home_buttom_text2)
    TextView homeButtomText2;
    @BindView(R.id.home_buttom_text3)
    TextView homeButtomText3;
    @BindView(R.id.home_buttom_text4)
    TextView homeButtomText4;
    @BindView(R.id.home_buttom_text5)
    TextView homeButtomText5;
    @BindView(R.id.home_buttom_image1)
    ImageView homeButtomImage1;
    @BindView(R.id.home_buttom_image2)
    ImageView homeButtomImage2;
    @BindView(R.id.home_buttom_image3)
    ImageView homeButtomImage3;
    @BindView(R.id.home_buttom_image4)
    ImageView homeButtomImage4;
    @BindView(R.id.home_buttom_image5)
    ImageView homeButtomImage5;
    @BindView(R.id.home_buttom_linear1)
    LinearLayout homeButtomLinear1;
    @BindView(R.id.home_buttom_linear2)
    LinearLayout homeButtomLinear2;
    @BindView(R.id.home_buttom_linear3)
    LinearLayout homeButtomLinear3;
    @BindView(R.id.home_buttom_linear4)
    LinearLayout homeButtomLinear4;
    @BindView(R.id.home_buttom_linear5)
    LinearLayout homeButtomLinear5;
    @BindView(R.id.main_fragment_container)
    FrameLayout flMainContainer;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.buttom_msg_text)
    TextView buttomMsgText;
    @BindView(R.id.bottom_line)
    View bottomLine;

    /**
     * Fragments in slot order. Each entry's index is the tab index used by changeFragment,
     * switchFragment and setMainBottomImg, so the order of the adds in initView must match those
     * switches.
     */
    ArrayList<BaseUnitFragment> fragments = new ArrayList<BaseUnitFragment>();
    @BindView(R.id.main_bottome_switcher_container)
    LinearLayout mainBottomeSwitcherContainer;

    /**
     * Icon strings per slot, already resolved by SkbApp.style.iconStr. navN is drawn in gray when
     * its slot is not selected, and navN_active in the theme color when it is. bindData2Activity
     * fills them, and an empty navN can hide its slot's button.
     */
    private String nav1;
    private String nav1_active;
    private String nav2;
    private String nav2_active;
    private String nav3;
    private String nav3_active;
    private String nav4;
    private String nav4_active;
    private String nav5;
    private String nav5_active;


    /**
     * Maps each of the five tab buttons to its unit key and runs an openUnit command for it. The
     * two fields are shared across clicks, so param is overwritten on every click. A view whose id
     * is not one of the five does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        private String param = "";
        private String cmdType = "openUnit";

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_buttom_linear1:
                    param = CommonUtil.genClickEventJson("home", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear2:
                    param = CommonUtil.genClickEventJson("user_course_center", null, "");
                    // Only the course tab sets options.constructParam.type to main, the same
                    // change setPushActivity makes to push commands that mention this unit.
                    param = Pdu.dp.updateNode(param, "options.constructParam.type", "main");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear3:
                    param = CommonUtil.genClickEventJson("user_news", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear4:
                    param = CommonUtil.genClickEventJson("shop_productlist", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear5:
                    param = CommonUtil.genClickEventJson("user_center", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
            }
        }
    };
    /**
     * JSON array text describing the tab bar, read in initData and consumed by bindData2Activity
     * from initView.
     */
    private String container_config;
    /**
     * Index of the visible fragment, or -1 before the first switch; switchFragment checks for -1
     * to skip hiding a previous tab.
     */
    int currentTabIndex = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Takes the tab config from the bundle, handles any push payload on the launching intent,
        // then checks in-progress downloads against the current network.
        container_config = savedInstanceState.getString("container_config");
        setPushActivity(getIntent());
        isDownVideo();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Views must be bound before any of the steps below touch them.
        ButterKnife.bind(this, view);
        initXG();
        initDownLoadConfig();
        activityMain.setBackgroundColor(Style.white1);
        bottomLine.setBackgroundColor(Style.gray3);
        mainBottomeSwitcherContainer.setBackgroundColor(Style.gray6);
        // Adding in this order fixes tab indices 0 to 4, which changeFragment maps unit keys onto.
        fragments.add(new HomeFragment());
        fragments.add(new UserCourseCenterFragment());
        fragments.add(new UserNewsFragment());
        fragments.add(new ShopProductFragment());
        fragments.add(new UserCenterFragment());
        // Must run after the fragments are added, because bindData2Activity ends with
        // changeFragment, which looks fragments up by index.
        bindData2Activity(container_config);
        setListener();
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Registers the device with XG push; the callback only logs the flag on success or the error
     * code and message on failure.
     */
    private void initXG() {
        XGPushManager.registerPush(getApplicationContext(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.w("TPush", "+++ register push sucess. flag" + flag);

                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.w("TPush", "+++ register push fail. errCode:" + errCode + ",msg:" + msg);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the visible fragment each time the screen returns. currentTabIndex must already
        // hold a real index, which the changeFragment call at the end of bindData2Activity sets
        // during initView.
        fragments.get(currentTabIndex).reload("");
        passivecmd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the screen.
        setIntent(intent);
        setPushActivity(intent);
    }

    /**
     * Reads the customContent extra as JSON and, if it holds a cmd_click object, runs its cmdType
     * with its param object turned back into text. Nothing runs if the content is empty, if
     * JsonUtil returns no object, or if cmd_click is absent.
     */
    private void setPushActivity(Intent intent) {
        String content = intent.getStringExtra("customContent");
        Log.e("TAG", "onNewIntent: "+content);
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = JsonUtil.toJSONObject(content);
            if (jsonObject != null) {
                JSONObject cmd_click = jsonObject.getJSONObject("cmd_click");
                if (cmd_click != null) {
                    String cmdType = cmd_click.getString("cmdType");
                    String param = cmd_click.getJSONObject("param").toJSONString();
                    // This is a plain substring test, so user_course_center appearing anywhere in
                    // the param text, not only as the unit key, applies the type override.
                    if (param.contains("user_course_center")) {
                        param = Pdu.dp.updateNode(param, "options.constructParam.type", "main");
                    }
                    Pdu.cmd.run(this, cmdType, param);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the XG push SDK that this screen has left the foreground.
        XGPushManager.onActivityStoped(this);
    }

    /**
     * 函数功能：将整个配置信息绑定到首页中
     *
     * @param container_config
     */
    private void bindData2Activity(String container_config) {
        // Each array element is an object whose keys are unit keys and whose object values carry
        // label, icon1 (normal), icon2 (active) and display. For example,
        // {"home":{"label":"Home","icon1":"a","icon2":"b","display":true}} sets slot 1's text to
        // Home, nav1 to iconStr("a") and nav1_active to iconStr("b"), and leaves the button
        // visible. Values that are not objects and unknown keys are skipped.
        JSONArray containerJsonArr = JsonUtil.toJSONArray(container_config);
        if (containerJsonArr != null) {
            for (int i = 0; i < containerJsonArr.size(); i++) {
                JSONObject navJsonObj = containerJsonArr.getJSONObject(i);
                Set<Map.Entry<String, Object>> entries = navJsonObj.entrySet();
                Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    String key = next.getKey();
                    Object value = next.getValue();
                    if (value instanceof JSONObject) {
                        JSONObject itemJsonObj = (JSONObject) value;
                        String label = itemJsonObj.getString("label");
                        String icon1 = itemJsonObj.getString("icon1");
                        String icon2 = itemJsonObj.getString("icon2");
                        // A false display hides the slot's button; true leaves its visibility
                        // unchanged, so config cannot re-show a button hidden elsewhere.
                        boolean display = itemJsonObj.getBoolean("display");

                         // Icons are resolved through the style before being stored, so the navN
                         // fields hold resolved strings rather than raw config values.
                         icon1 = SkbApp.style.iconStr(icon1);
                         icon2 = SkbApp.style.iconStr(icon2);
                        switch (key) {
                            case "home":
                                nav1=icon1;
                                nav1_active=icon2;
                                homeButtomText1.setText(label);
                                homeButtomText1.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear1.setVisibility(View.GONE);
                                }
                                break;
                            case "user_course_center":
                                nav2=icon1;
                                nav2_active=icon2;
                                homeButtomText2.setText(label);
                                homeButtomText2.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear2.setVisibility(View.GONE);
                                }
                                break;
                            case "user_news":
                                nav3=icon1;
                                nav3_active=icon2;
                                homeButtomText3.setText(label);
                                homeButtomText3.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear3.setVisibility(View.GONE);
                                }
                                break;
                            case "shop_productlist":
                                nav4=icon1;
                                nav4_active=icon2;
                                homeButtomText4.setText(label);
                                homeButtomText4.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear4.setVisibility(View.GONE);
                                }
                                break;
                            case "user_center":
                                nav5=icon1;
                                nav5_active=icon2;
                                homeButtomText5.setText(label);
                                homeButtomText5.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear5.setVisibility(View.GONE);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            // Walks the slots in order and hides only the first one whose normal icon is empty;
            // after that, no later slot is checked. For example, with nav1 and nav2 set but nav3
            // empty, only slot 3 is hidden, even if nav5 is empty too.
            if(TextUtils.isEmpty(nav1)){
                homeButtomLinear1.setVisibility(View.GONE);
            }else{
                if(TextUtils.isEmpty(nav2)){
                    homeButtomLinear2.setVisibility(View.GONE);
                }else{
                    if(TextUtils.isEmpty(nav3)){
                        homeButtomLinear3.setVisibility(View.GONE);
                    }else{
                        if(TextUtils.isEmpty(nav4)){
                            homeButtomLinear4.setVisibility(View.GONE);
                        }else{
                            if(TextUtils.isEmpty(nav5)){
                                homeButtomLinear5.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

        }
        // Runs even when the config does not parse, so the starting fragment always comes from the
        // inherited baseUnit, whatever the config holds.
        changeFragment(this.baseUnit);
    }

    /**
     * 设置底部导航图标
     *
     */
    private void setMainBottomImg(int index) {
        // The selected slot gets its active icon and text in Style.themeA1, and every other slot
        // gets its normal icon and text in Style.gray3. An index outside 0 to 4 changes nothing.
        switch (index) {
            case 0:
                CommonUtil.bindImgWithColor(nav1_active,Style.themeA1,homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2,Style.gray3,homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3,Style.gray3,homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4,Style.gray3,homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5,Style.gray3,homeButtomImage5);
                homeButtomText1.setTextColor(Style.themeA1);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 1:
                CommonUtil.bindImgWithColor(nav1,Style.gray3,homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2_active,Style.themeA1,homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3,Style.gray3,homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4,Style.gray3,homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5,Style.gray3,homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.themeA1);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 2:
                CommonUtil.bindImgWithColor(nav1,Style.gray3,homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2,Style.gray3,homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3_active,Style.themeA1,homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4,Style.gray3,homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5,Style.gray3,homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.themeA1);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 3:
                CommonUtil.bindImgWithColor(nav1,Style.gray3,homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2,Style.gray3,homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3,Style.gray3,homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4_active,Style.themeA1,homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5,Style.gray3,homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.themeA1);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 4:
                CommonUtil.bindImgWithColor(nav1,Style.gray3,homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2,Style.gray3,homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3,Style.gray3,homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4,Style.gray3,homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5_active,Style.themeA1,homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.themeA1);
                break;
        }
    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void changeFragment(BaseUnit baseUnit) {
        this.baseUnit = baseUnit;
        int index = 0;
        // Unit keys not listed keep index 0, so they use the home fragment slot with that unit
        // attached.
        switch (baseUnit.unitKey) {
            case "home":
                index = 0;
                break;
            case "user_course_center":
                index = 1;
                break;
            case "user_news":
                index = 2;
                break;
            case "shop_productlist":
                index = 3;
                break;
            case "user_center":
                index = 4;
                break;
        }
        BaseUnitFragment baseUnitFragment = fragments.get(index);
        // The fragment receives the unit before switchFragment shows it. If index equals the
        // visible tab, only this assignment takes effect and switchFragment does nothing.
        baseUnitFragment.setBaseUnit(baseUnit);
        switchFragment(index);
    }


    private void setListener() {
        // Every direct child of the switcher container is cast to LinearLayout and given the
        // shared listener, so the container must hold only LinearLayout children.
        int childCount = mainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout childAt = (LinearLayout) mainBottomeSwitcherContainer.getChildAt(i);
            childAt.setOnClickListener(onClickListener);
        }
    }

    /**
     * 控制Fragment与显示刷新
     *
     * @param index 0 1 2 3 4
     */
    private void switchFragment(int index) {
        // Selecting the tab that is already visible does nothing: no icon update, no transaction
        // and no setData call.
        if (index != currentTabIndex) {
            setMainBottomImg(index);
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            // On the first switch, currentTabIndex is -1, so there is nothing to hide and the new
            // fragment is only added.
            if (currentTabIndex != -1) {
                trx.hide(fragments.get(currentTabIndex));
            }
            // Each fragment is added once and after that only hidden and shown, so it keeps its
            // view and state across tab switches.
            if (!fragments.get(index).isAdded()) {
                trx.add(R.id.main_fragment_container, fragments.get(index));
            }
            trx.show(fragments.get(index)).commit();
            currentTabIndex = index;
            // Runs after currentTabIndex is updated, on every real switch, with empty strings.
            // onActivityResult calls the same method with real values for tab 1.
            fragments.get(currentTabIndex).setData("","");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping DownloadService here ties the service's lifetime to this screen.
        Intent intent = new Intent(this, DownloadService.class);
        stopService(intent);
    }

    /**
     * Time of the last back press that showed the exit prompt; 0 until the first press.
     */
    long startTime = 0;

    @Override
    public void onBackPressed() {
        long endTime = System.currentTimeMillis();
        // The first press always shows the prompt, because the time since 0 is large. For example,
        // a press at 5000 ms sets startTime, a press at 6500 ms (gap 1500) finishes all
        // activities, and a press at 7500 ms instead (gap 2500) shows the prompt again and resets
        // startTime.
        if (endTime - startTime < 2000) {
            AtyManager.getInstance().finishAllActivity();
        } else {
            startTime = System.currentTimeMillis();
            Alert.open("再按一次退出");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 with result code 60, and only while tab 1
        // (user_course_center) is visible. The name and keys extras are passed to that fragment's
        // setData.
        if (requestCode == 1) {
            switch (resultCode) {
                case 60:
                    if (currentTabIndex == 1) {
                        fragments.get(currentTabIndex).setData(data.getStringExtra("name"), data.getStringExtra("keys"));
                    }
                    break;
            }
        }
    }

    /**
     * Hold the manager and the download record last touched by isDownVideo.
     */
    private DownloadManager downloadManager;
    private DownloadInfo downloadInfo;

    private void initDownLoadConfig() {
        try {
            // Limits downloading to one download at a time with one thread each, and sets 10000 ms
            // connect and read timeouts. The returned manager is not kept; isDownVideo fetches it
            // again with getDownloadManager(context).
            Config config = new Config();
            config.setDownloadThread(1);
            config.setEachDownloadThread(1);
            config.setConnectTimeout(10000);
            config.setReadTimeout(10000);
            DownloadService.getDownloadManager(getApplicationContext(), config);

        } catch (Exception e) {
            // A setup failure is only logged, and the screen carries on without the config.
            e.printStackTrace();
            Log.e(TAG, "initDownLoadConfig: " + e.toString());
        }
    }

    private void isDownVideo() {
        // getVideoStatus(1) supplies the cached video entries this method acts on. Each entry
        // becomes a DownLoadingBean and is matched to the download record whose id is the hashCode
        // of its folder string.
        JSONArray download = CacheVideoUtil.getInstance().getVideoStatus(1);
        if (download.size() > 0) {
            downloadManager = DownloadService.getDownloadManager(getApplicationContext());
            List<DownLoadingBean> downLoadingBeans = JsonUtil.toJSONArray(download.toJSONString(), DownLoadingBean.class);
            for (int i = 0; i < downLoadingBeans.size(); i++) {
                downloadInfo = downloadManager.getDownloadById(downLoadingBeans.get(i).folder.hashCode());
                // On Wi-Fi, records still marked downloading are resumed; on any other network
                // they are paused. Records with another status, or with no matching record, are
                // left alone.
                if (CommonUtil.isWifi(MainPage.this)) {
                    if (downloadInfo != null && downloadInfo.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                        downloadManager.resume(downloadInfo);
                    }
                } else {
                    if (downloadInfo != null && downloadInfo.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                        downloadManager.pause(downloadInfo);
                    }
                }
                try {
                    // Waits 10 ms between records; if the thread is interrupted, the stack trace
                    // is printed and the loop continues.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
