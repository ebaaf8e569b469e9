/*
 * Runs the startup screen: initData either hands off to the first-run unit or requests startup
 * data with this activity as the callback. onResponse records a server clock offset, then shows an
 * upgrade dialog or runs the next command the server names. On a missing payload, or in onError, a
 * refresh bar and an alert appear, and the bar's button repeats the request. Separately,
 * doBusiness starts a location fix when fine-location permission is held, and the listener queues
 * the address and coordinates for submission.
 */
package cn.net.eldatia.liantigou.finance.units.startup.page;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.pdu.widget.Confirm;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;
import cn.net.eldatia.liantigou.finance.utils.PassiveCmdUtil;
import cn.net.eldatia.liantigou.finance.utils.SharedPreferencesHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;
import java.util.Map;

public class StartupActivity extends BaseActivity implements ApiCallBack {

    /*java变量*/
    private String unitKey = "startup";
    /**
     * Preferences file "common", created in initData; onResponse later writes serverTime into it.
     */
    private SharedPreferencesHelper sp;
    private ProgressDialog progressDialog;

    /*位置信息*/
    private String curLocationNotePath;

    /*声明mlocationClient对象*/
    public LocationClient mLocationClient = null;
    /*声明监听对象*/
    public MyLocationListener myLocationListener = null;

    /*控件*/
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    /**
     * Refresh bar, made visible whenever the startup request fails or yields no usable command,
     * and hidden again when its button retries.
     */
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;

    @Override
    protected void onPause() {
        super.onPause();
        // The tag "f1" matches the one upgrade starts with, so the download indicator is dismissed
        // when the screen pauses.
        if (loading.isShow()) {
            loading.finish("f1");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only when doBusiness found location permission, hence the null check;
        // the listener is unregistered before the client stops.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();
        }
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        // dpstatus.updated inside the cached "c" data holds a time in seconds and must parse as a
        // whole number. Storing seconds*1000 minus elapsedRealtime gives an offset: with updated
        // 1700 and elapsedRealtime 5000 ms the stored value is 1695000, so adding a later
        // elapsedRealtime reading gives a server-based clock in milliseconds.
        String serverTime = Pdu.dp.get("c");
        serverTime = JsonUtil.getJsonData(JsonUtil.toJSONObject(serverTime), "dpstatus.updated");
        sp.put("serverTime", Long.parseLong(serverTime) * 1000 - SystemClock.elapsedRealtime());
        loading.finish();
        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
        if (jsonObject != null) {
            // Style is reset only when the response parses as JSON; the rt object then chooses
            // between an upgrade prompt and the next command.
            SkbApp.style.reset();
            JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
            if (rtJsonObj != null) {
                //判断是否新版本升级
                JSONObject upgradeJsonObj = rtJsonObj.getJSONObject("upgrade");
                // An upgrade block takes priority over cmd_next; its buttons reach Confirm as a
                // JSON array string, or as an empty string when btns is absent.
                if (upgradeJsonObj != null) {
                    JSONArray array = upgradeJsonObj.getJSONArray("btns");
                    String upgradeConfirmBtns = "";
                    if (array != null) {
                        upgradeConfirmBtns = array.toJSONString();
                    }
                    String upgradeConfirmText = upgradeJsonObj.getString("text");
                    String upgradeConfirmTitle = upgradeJsonObj.getString("title");
                    Confirm.open(this, upgradeConfirmTitle, upgradeConfirmText, upgradeConfirmBtns);
                } else {
                    JSONObject paramsObj = rtJsonObj.getJSONObject("cmd_next");
                    // If cmd_next or its param is absent, the refresh bar is shown and a busy
                    // alert is raised.
                    JSONObject paramObj = paramsObj == null ? null : paramsObj.getJSONObject("param");
                    if (paramObj == null) {
                        shuaxinLinear.setVisibility(View.VISIBLE);
                        Alert.open("服务器忙");
                    } else {
                        // cmdType is read from cmd_next itself, and the nested param object is
                        // serialized back to text before Pdu.cmd.run executes it with this
                        // activity.
                        String cmdType = paramsObj.getString("cmdType");
                        String cmdParam = paramObj.toJSONString();
                        Pdu.cmd.run(this, cmdType, cmdParam);
                    }
                }
            } else {
                // No rt object gets the same fallback as an unparsable response.
                shuaxinLinear.setVisibility(View.VISIBLE);
                Alert.open("服务器忙");
            }
        } else {
            shuaxinLinear.setVisibility(View.VISIBLE);
            Alert.open("服务器忙");
        }
    }


    @Override
    public void onError(String failed_result) {
        // Finishing the indicator is guarded so that a failure there still lets the refresh bar
        // and the error text appear.
        try {
            loading.finish();
        } catch (Exception e) {
            LogUtil.e("loading finish 失败");
        }
        shuaxinLinear.setVisibility(View.VISIBLE);
        Alert.open(failed_result);

    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @OnClick({R.id.shuaxin_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shuaxin_button:
                shuaxinLinear.setVisibility(View.GONE);
                loading.start();
                // Retries with the same unit key and with this activity as both context and
                // callback, so the outcome arrives again in onResponse or onError.
                Api api = new Api(unitKey, "", "", this, this);
                api.request();
                break;
        }
    }

    /**
     * Starts the upgrade check and shows a loading indicator tagged "f1", which onPause dismisses;
     * the passed activity must be a StartupActivity, or the cast throws.
     */
    public void upgrade(Activity activity) {
        StartupActivity sac = (StartupActivity) activity;
        Beta.checkUpgrade();
        sac.loading.start("f1", "正在下载更新，请稍候");
    }

    @Override
    public void initData(Bundle bundle) {
        Pdu.dp.get("s");
        sp = new SharedPreferencesHelper(this, "common");
        // Records the launch time under "reboot", in whole seconds.
        sp.put("reboot", System.currentTimeMillis() / 1000L);
        // The passive-command check runs on its own thread so it does not hold up the startup
        // decision below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PassiveCmdUtil.getInstance().checkPassivecmd();
            }
        }).start();
        String dpupdated = Pdu.dp.get("c.dpstatus.updated");
        // An empty or "0" update time is treated as a first run: the unit "startup_first" is
        // opened and this screen finishes. Otherwise crash and upgrade reporting is initialized
        // and the startup request is sent.
        if (TextUtils.isEmpty(dpupdated) || "0".equals(dpupdated)) {
            String cmdType = "openUnit";
            String param = CommonUtil.genClickEventJson(unitKey + "_first", null, "");
            Pdu.cmd.run(this, cmdType, param);
            finish();
        } else {
            Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
            Api api = new Api(unitKey, "", "", this, this);
            api.request();
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup;
    }

    @Override
    public void initView(Bundle bundle, View v) {
        ButterKnife.bind(this, v);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void doBusiness() {
        //已有定位权限时才开始定位
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        // The check uses this process's pid and uid; without the grant no location client is
        // created at all.
        int statusResult = PermissionChecker.checkPermission(this, permission, Process.myPid(), Process.myUid(), getPackageName());
        if (statusResult == PackageManager.PERMISSION_GRANTED) {
            initLocation();
            // initLocation must run first because it creates the client started here.
            mLocationClient.start();
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        // The listener is created once and reused, while each call builds a fresh client and
        // registers that listener on it.
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        //注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);
        //声明Location ClientOption类用于配置定位请求参数
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with address lookup, so a result carries the country-to-street fields
        // that setLocation reads.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);//设置是否需要地址信息，默认为无地址
        option.setOpenGps(true);//打开gps
        option.setIgnoreKillProcess(false);//stop时结束定位服务进程
        option.setEnableSimulateGps(false);
        //将option配置给mLocationClient
        mLocationClient.setLocOption(option);
    }


    /**
     * 定位监听，收到结果后停止定位，定位成功时提交位置信息
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onConnectHotSpotMessage(String hotSpotMessage, int connectType) {
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("\nerror code : ");
            sb.append(bdLocation.getLocType());
            // Only result code 161 leads to a submission; both branches stop the client, so it
            // stops after its first result either way.
            if (bdLocation.getLocType() == 161) {
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                mLocationClient.stop();
                setLocation(bdLocation);
            } else {
                sb.append("\ndescribe : ");
                sb.append("网络定位失败");
                mLocationClient.stop();
            }
        }

    }

    /**
     * 设置提交队列
     *
     * @param bdLocation
     */
    private void setLocation(BDLocation bdLocation) {
        // The address parts go into a map that is stored as one nested JSON string under
        // "location", beside plain longitude and latitude.
        Map<String, Object> map = new HashMap<>();
        map.put("country", bdLocation.getCountry());
        map.put("province", bdLocation.getProvince());
        map.put("city", bdLocation.getCity());
        map.put("district", bdLocation.getDistrict());
        map.put("street", bdLocation.getStreet());
        // A new submit-queue path is requested. If data already sits there, the location fields
        // are merged into it; otherwise a fresh object is written under a path requested again.
        curLocationNotePath=Pdu.dp.newSubmitQueue("all");
        String jsonData = Pdu.dp.get(curLocationNotePath);
        if(!TextUtils.isEmpty(jsonData)){
            JSONObject allObj = JsonUtil.toJSONObject(jsonData);
            allObj.put("action", "submit_location");
            allObj.put("longitude", bdLocation.getLongitude());
            allObj.put("latitude", bdLocation.getLatitude());
            allObj.put("location", new JSONObject(map).toJSONString());
            Pdu.dp.set(curLocationNotePath, allObj);
        }else{
            curLocationNotePath = Pdu.dp.newSubmitQueue("all");
            JSONObject allObj = new JSONObject();
            allObj.put("action", "submit_location");
            allObj.put("longitude", bdLocation.getLongitude());
            allObj.put("latitude", bdLocation.getLatitude());
            allObj.put("location", new JSONObject(map).toJSONString());
            Pdu.dp.set(curLocationNotePath, allObj);
        }

    }
}
