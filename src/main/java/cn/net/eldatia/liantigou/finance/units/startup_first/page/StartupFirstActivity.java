/*
 * Startup screen that pages through four guide images with dot indicators, asks the user to accept
 * the privacy agreement, and requests this screen's unit data. When the data arrives,
 * onConstructUnitData sets the "go" button from it, records an offset for server time, and then
 * opens an upgrade prompt, runs the server's next command, or raises a busy alert. The button and
 * the loading spinner switch between two states: spinner while waiting, button once data or a
 * failure has arrived. cmdType and param are shared: setData2view and onConstructUnitData write
 * them, and onClick runs them.
 */
package cn.net.eldatia.liantigou.finance.units.startup_first.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.pdu.widget.Confirm;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.startup_first.adapter.ViewPagerAdapter;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.SharedPreferencesHelper;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;
import cn.net.eldatia.liantigou.finance.widgets.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 文件描述：启动画面
 * </p>
 */

public class StartupFirstActivity extends BaseActivity {

    /**
     * These views are null until ButterKnife.bind runs in initView, so no code may touch them
     * before that.
     */
    @BindView(R.id.vp_startup_first)
    ViewPager vpStartupFirst;
    @BindView(R.id.btn_go_now)
    StateButton btnGoNow;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.log_dians)
    LinearLayout logDians;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    //用于存放图片索引的原点（page）容器集合
    private List<ImageView> list_dians = new ArrayList<>();
    /**
     * These hold the next command and its JSON argument. They come from the local unit data first
     * and may be replaced by the server's cmd_next, and onClick runs whatever was stored last.
     */
    private String cmdType;
    private String param;
    /**
     * sp is created in doBusiness, and onConstructUnitData writes to it, so the data request must
     * not complete before doBusiness has run.
     */
    private SharedPreferencesHelper sp;

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   //隐藏状态栏
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup_first;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        //绑定视图
        ButterKnife.bind(this, contentView);
        // The spinner shows and the button stays hidden until onConstructUnitData or failInfo
        // swaps them back.
        btnGoNow.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);

        //决定显示那些图片
        int [] imageids=new int[]{R.drawable.log1,R.drawable.log2,R.drawable.log3,R.drawable.log4};
        List<View> listItem = new ArrayList<>();
        // Each decoded bitmap stays owned by its ImageView, and this variable only points at the
        // most recent one.
        Bitmap bitmap=null;
        for (int i=0;i<imageids.length;i++){
            //初始化布局
            View guidePageView = View.inflate(this, R.layout.item_log_viewpager_item,null);
            //找出其中的图片控件
            ImageView imageView = (ImageView) guidePageView.findViewById(R.id.log_image);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each dimension, so a 1080x1920 drawable is decoded as
            // 540x960, a quarter of the pixels.
            options.inSampleSize = 2;
            bitmap= BitmapFactory.decodeResource(getResources(), imageids[i], options);
            imageView.setImageBitmap(bitmap);
            listItem.add(guidePageView);
        }

        // Agreeing to the privacy dialog requests the unit data again; exiting closes the screen.
        dialog = new ConfirmDialog(this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    constructUnitData();
                } else {
                    finish();
                }
            }
        });
        // The dialog opens on every initView, and its two buttons lead into the listener above.
        dialog.setTitle("请阅读并同意用户隐私协议")
                .setDesc("用户及隐私协议")
                .setPositiveButton("同意")
                .setNegativeButton("退出")
                .show();

        //适配ViewPagerAdapter
        vpStartupFirst.setAdapter(new ViewPagerAdapter(listItem));
        vpStartupFirst.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //最后一页显示按钮容器，隐藏原点
                if (position == list_dians.size()-1){
                    flContainer.setVisibility(View.VISIBLE);
                    logDians.setVisibility(View.GONE);
                }else{
                    flContainer.setVisibility(View.INVISIBLE);
                    logDians.setVisibility(View.VISIBLE);
                }


                // Only the dot at the selected position gets the selected image, and every other
                // dot is reset to the default image.
                for (int i = 0; i < list_dians.size(); i++) {
                    if (i==position){
                        list_dians.get(i).setImageResource(R.drawable.dot_select);
                    }else{
                        list_dians.get(i).setImageResource(R.drawable.dot_default);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //添加原点图片
        if (listItem.size() > 1) {
            // Dots are added only when there is more than one page. The first dot starts selected
            // to match the pager's initial page 0.
            for (int i = 0; i < listItem.size(); i++) {
                ImageView imageView = new ImageView(this);
                // The padding is 20 pixels on each side, giving 40 pixels between adjacent dots.
                imageView.setPadding(20, 0, 20, 0);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.dot_select);
                } else {
                    imageView.setImageResource(R.drawable.dot_default);
                }
                logDians.addView(imageView);
                list_dians.add(imageView);
            }
        }

    }

    @Override
    public void doBusiness() {
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        sp = new SharedPreferencesHelper(this, "common");
        // The start time is stored as whole seconds since the epoch under "reboot".
        sp.put("reboot", System.currentTimeMillis() / 1000);
        //请求数据
        constructUnitData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this, 0);
    }

    @Override
    public void reload(String options) {


    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {


        Log.e("TAG", "进来了哦0");

        //更新界面
        setData2view(curUnitData);
        if (isServer) {
            // The server's update timestamp, in seconds, is read from the "c" entry of Pdu.dp at
            // path dpstatus.updated. An empty value means no usable server status.
            String serverTime = JsonUtil.getJsonData(JsonUtil.toJSONObject(Pdu.dp.get("c")), "dpstatus.updated");
            btnGoNow.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(serverTime)) {
                // The stored value is server milliseconds minus elapsedRealtime, so adding
                // elapsedRealtime later gives the current server time. For example, "1000" with
                // 200000 ms elapsed stores 800000. A non-numeric timestamp makes parseLong throw
                // NumberFormatException.
                sp.put("serverTime", Long.parseLong(serverTime) * 1000 - SystemClock.elapsedRealtime());


                JSONObject jsonObject = JsonUtil.toJSONObject(serverResData);

                if (jsonObject != null) {
                    JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
                    if (rtJsonObj != null) {
                        // An upgrade block takes precedence, and cmd_next is ignored whenever one
                        // is present.
                        JSONObject upgradeJsonObj = rtJsonObj.getJSONObject("upgrade");
                        if (upgradeJsonObj != null) {
                            String upgradeConfirmBtns = upgradeJsonObj.getJSONArray("btns").toJSONString();
                            String upgradeConfirmText = upgradeJsonObj.getString("text");
                            String upgradeConfirmTitle = upgradeJsonObj.getString("title");
                            Confirm.open(this, upgradeConfirmTitle, upgradeConfirmText, upgradeConfirmBtns);
                        } else {
                            // Without an upgrade block the response carries cmd_next with a
                            // param object; if either is absent a busy alert is raised.
                            JSONObject paramsObj = rtJsonObj.getJSONObject("cmd_next");
                            JSONObject paramObj = paramsObj == null ? null : paramsObj.getJSONObject("param");
                            if (paramObj == null) {
                                Alert.open("服务器忙");
                            } else {
                                cmdType = paramsObj.getString("cmdType");
                                param = paramObj.toJSONString();
                                // openUnit commands are not run here. They stay in cmdType and
                                // param until the user presses the button, and onClick runs them
                                // then.
                                if (!"openUnit".equals(cmdType)) {
                                    Pdu.cmd.run(this, cmdType, param);
                                }
                            }
                        }
                    }

                }
            } else {
                // A missing timestamp is treated as a busy server, and the button is restored so
                // the user can retry.
                Alert.open("服务器忙");
                btnGoNow.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.INVISIBLE);
            }

        }


    }

    /**
     * 服务器数据未下载下时候调用的代码
     *
     * @param failInfo
     */
    @Override
    public void failInfo(String failInfo) {
        // After a failed download the button comes back. Because the update status is still empty,
        // pressing it triggers a new request through onClick.
        btnGoNow.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * 根据单元数据设置按钮文字与颜色，无数据时显示重试按钮
     *
     * @param pb_unitData
     */
    private void setData2view(String pb_unitData) {
        String btn_next = "";
        if (!TextUtils.isEmpty(pb_unitData)) {
            //更新界面
            Log.e("TAG", "进来了哦1-1");
            // The shared style is reset before Style colors are read for the button below.
            SkbApp.style.reset();
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
            // The dotted paths are looked up inside the unit data JSON, and each result is a
            // string.
            cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.cmd_next.cmdType");
            param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.cmd_next.param");
            btn_next = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.btn_next.text");
            btnGoNow.setText(btn_next);

            // Each call takes three colors, one per button state. The first state uses the theme
            // color, and the other two use gray.
            btnGoNow.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
            btnGoNow.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        } else {
            //更新界面
            Log.e("TAG", "进来了哦1-2");
            // With no unit data the button becomes a retry button, colored with the accent color
            // and light gray.
            btn_next = "点击重试";
            btnGoNow.setText(btn_next);
            btnGoNow.setTextSize(16);
            btnGoNow.setStateStrokeColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
            btnGoNow.setStateTextColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));

        }


    }

    /**
     * 数据已更新则执行下一条指令，否则重新请求数据
     */
    @OnClick(R.id.btn_go_now)
    public void onClick() {
        // An empty value or "0" means server data has not arrived. The screen goes back to the
        // spinner and asks again instead of running a command.
        String dpupdated = Pdu.dp.get("c.dpstatus.updated");
        if (TextUtils.isEmpty(dpupdated) || "0".equals(dpupdated)) {
            btnGoNow.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            constructUnitData();
        } else {
            // cmdType and param are whatever setData2view or the server's cmd_next stored last.
            Pdu.cmd.run(this, cmdType, param);
        }
    }

    /**
     * The argument must be a StartupFirstActivity, otherwise the cast throws ClassCastException.
     * The loading indicator opened under key "f2" is closed by onPause.
     */
    public void upgrade(Activity activity) {
        StartupFirstActivity act = (StartupFirstActivity) activity;
        Beta.checkUpgrade();
        act.loading.start("f2", "正在下载更新，请稍候");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen closes the "f2" loading indicator that upgrade opened.
        if (loading.isShow()) {
            loading.finish("f2");

        }
    }

    /**
     * The privacy dialog is assigned in initView.
     */
    ConfirmDialog dialog;
}
