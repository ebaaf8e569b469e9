/*
 * Full-screen entry page that shows a logo, two buttons and an optional text link, all described
 * by unit data. initView styles the controls and doBusiness starts the inherited
 * constructUnitData. The framework then calls either onConstructUnitData, which fills the views
 * and stores each control's command type and parameter, or failInfo, which swaps the content for a
 * retry panel. onClick runs the stored command of the tapped control through Pdu.cmd.run, so taps
 * use the fields set by the last successful load. tourist_reg sends a guest registration request
 * whose reply names the next command to run.
 */
package cn.net.eldatia.liantigou.finance.units.portal.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

/**
 * Portal门户
 */
public class PortalActivity extends BaseActivity {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn_login)
    StateButton btnLogin;
    @BindView(R.id.btn_register)
    StateButton btnRegister;
    @BindView(R.id.tv_user_try)
    TextView tvUserTry;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;

    /**
     * Command type and parameter for each clickable control, copied from data.layout on every
     * successful load and read by onClick; btn2 belongs to the login button and btn1 to the
     * register button.
     */
    private String btn1cmdType;
    private String btn1param;
    private String btn2cmdType;
    private String btn2param;
    private String link1cmdType;
    private String link1param;


    @Override
    public void initData(Bundle arg0) {
        //不显示状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_portal;
    }


    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        // Starts with the content showing and the retry panel hidden; onConstructUnitData sets the
        // same pair again on each load, and failInfo reverses it.
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);

        //文字及按钮样式与颜色
        int normal = Style.themeA1;//普通颜色
        // The pressed and disabled states share gray3, so a pressed button looks the same as a
        // disabled one.
        int pressed = Style.gray3;//按下颜色
        int unable = Style.gray3;//设置不能点击颜色
        btnLogin.setTextSize(SkbApp.style.fontsize(32, false));//字号
        btnLogin.setStateStrokeColor(normal, pressed, unable);//设置描边颜色
        btnLogin.setStateTextColor(normal, pressed, unable);// 字体等颜色

        btnRegister.setTextSize(SkbApp.style.fontsize(32, false));
        btnRegister.setStateStrokeColor(normal, pressed, unable);
        btnRegister.setStateTextColor(normal, pressed, unable);

        tvUserTry.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this,0);
    }

    /*
    页面刷数据
     webData(本地构造返回是 "") ,data(第一层不带rt),rt(第一层带rt),
    onConstructUnitData(String curUnitData, boolean isServer, String serverResData)
    第一个参数当前构造页面的 刷屏数据
    第二个参数放回 true ，说明服务器 有 数据返回，放回false 说明 本地为 null
    第三个参数 放回 当前层数据，带 rt 有 s msg d
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Restores the content view in case an earlier attempt failed and left the retry panel
        // showing.
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);

        // Every value is looked up by a dotted path under data.layout; for example,
        // data.layout.btn1.cmd_click.param is the parameter the register button runs.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        String imgurl = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.logo");
        String btn2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.text");
        String btn1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.text");
        String link1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.text");
        btn1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.cmd_click.cmdType");
        btn1param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.cmd_click.param");
        btn2cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.cmd_click.cmdType");
        btn2param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.cmd_click.param");
        link1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.cmd_click.cmdType");
        link1param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.cmd_click.param");
        //界面图标及文字渲染
        String relImgUrl = Pdu.dp.str(imgurl);//1.获取图片Url的相对路径
        Glide.with(SkbApp.getmContext()).load(relImgUrl) //2.加载相对路径
                .into(image);
        // The login button shows btn2's text and the register button shows btn1's, matching the
        // commands onClick runs for each.
        btnLogin.setText(btn2);
        btnRegister.setText(btn1);
        // An empty or missing link text hides the link with INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if (TextUtils.isEmpty(link1)) {
            tvUserTry.setVisibility(View.INVISIBLE);
        } else {
            tvUserTry.setVisibility(View.VISIBLE);
            tvUserTry.setText(link1);
        }
    }

    /*
    页面刷数据加载失败：
    !!注意：使用失败刷新布局
    不要使用 super.failInfo(String failInfo)
     */
    @Override
    public void failInfo(String failInfo) {
        // Only the views are swapped; the stored command fields keep whatever the last successful
        // load set.
        linearlayout.setVisibility(View.GONE);
        shuaxinLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void reload(String options) {

    }

    /**
     * Each button runs the command stored for it, while the refresh button reruns
     * constructUnitData, which again ends in onConstructUnitData or failInfo.
     */
    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_user_try, R.id.shuaxin_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                Pdu.cmd.run(this, btn2cmdType, btn2param);
                break;
            case R.id.btn_register:
                Pdu.cmd.run(this, btn1cmdType, btn1param);
                break;
            case R.id.tv_user_try:
                Pdu.cmd.run(this, link1cmdType, link1param);
                break;
            case R.id.shuaxin_button:
                constructUnitData();
                break;
        }
    }

    /**
     * 临时账户注册
     * 无登录体验
     */
    public void tourist_reg(Activity contex){
        // The given activity must be a PortalActivity for this cast to succeed; the request is
        // then sent from that instance.
        PortalActivity portalActivity = (PortalActivity) contex;
        portalActivity.postTouristReg();
    }

    private void postTouristReg(){
        // Posts the tourist_reg action under this unit's key with an empty parameter, passing this
        // activity as the last argument.
        Api api = new Api(unit.unitKey, "tourist_reg", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    // A successful reply carries rt.s as true and the next command in
                    // rt.d.cmd_next; a failed one carries the message to show in rt.d.msg.
                    JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
                    boolean s = rtJsonObj.getBooleanValue("s");
                    JSONObject dJsonObj = rtJsonObj.getJSONObject("d");
                    if (s) {
                        JSONObject cmd_next = dJsonObj.getJSONObject("cmd_next");
                        String cmdType = cmd_next.getString("cmdType");
                        JSONObject paramJsonObj = cmd_next.getJSONObject("param");
                        // A missing param object leaves the parameter as an empty string;
                        // otherwise the object is serialized back to JSON text for Pdu.cmd.run.
                        String param = "";
                        if (paramJsonObj != null) {
                            param = paramJsonObj.toJSONString();
                        }
                        Pdu.cmd.run(PortalActivity.this, cmdType, param);
                    } else {
                        Alert.open(dJsonObj.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(String failed_result) {

            }
        }, this);
        api.request();
    }
}
