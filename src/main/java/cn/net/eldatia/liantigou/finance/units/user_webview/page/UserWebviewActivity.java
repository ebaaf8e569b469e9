/*
 * Shows either a web page or an HTML snippet, chosen by the unit's construct parameter, under a
 * top bar whose title follows the page. initData repairs that parameter and parses it into a
 * WebviewBean. initView needs that bean: it configures the WebView and loads the url or the html.
 * onConstructUnitData then fills in the top-bar icons and the one command that the left button,
 * the back key and the right button run when the WebView cannot go back. On news pages the right
 * button instead shares through an openWidget command, and onDestroy tears the WebView down and
 * releases the share API.
 */
package cn.net.eldatia.liantigou.finance.units.user_webview.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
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
import cn.net.eldatia.liantigou.finance.pdu.utils.URLActionWebView;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_webview.model.WebviewBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.socialize.UMShareAPI;

public class UserWebviewActivity extends BaseActivity {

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
    @BindView(R.id.activity_user_webview)
    LinearLayout activityUserWebview;
    @BindView(R.id.url_action_web_view)
    URLActionWebView urlActionWebView;
    /**
     * Both stay null until onConstructUnitData runs, and the back paths pass them to Pdu.cmd.run
     * as they are.
     */
    private String topbarCmdType;
    private String topbarParam;
    /**
     * Parsed construct parameter. Its nested view model carries the model ("url" or "html"), the
     * url and the html.
     */
    private WebviewBean wv;

    @Override
    public void initData(Bundle bundle) {
        String unitParam = unit.constructParam;
        // An object stored as a quoted JSON string is unquoted at its opening brace. For example,
        // {"wv":"{\"model\":\"url\"}"} first becomes {"wv":{\"model\":\"url\"}"}, and the step
        // below finishes it as {"wv":{"model":"url"}}.
        if (unitParam.contains(":\"{")) {
            unitParam = unitParam.replace(":\"{", ":{");
        }
        // Removes one level of escaping (escaped quotes and escaped backslashes), then
        // closes the unquoted object, e.g. }"} becomes }}.
        if (unitParam.contains("\\")) {
            unitParam = unitParam.replace("\\\"", "\"").replace("\\\\", "\\").replace("}\"}", "}}");
        }

        // JsonUtil maps the repaired text onto WebviewBean. initView, onPageFinished and the share
        // click all read the result.
        wv = JsonUtil.toJSONObject(unitParam, WebviewBean.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        activityUserWebview.setBackgroundColor(Style.gray5);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        // The share button starts hidden, and only onPageFinished can show it.
        llTopbarRight.setVisibility(View.INVISIBLE);

        // Replaces the loading placeholder with each title the page reports.
        WebChromeClient wcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTopbarTitle.setText(title);
            }
        };

        // Pinch zoom works through the built-in controls, while the on-screen zoom buttons stay
        // hidden.
        WebSettings webSetting = urlActionWebView.getSettings();
        //支持网页缩放
        webSetting.setSupportZoom(true);
        //设置内置的缩放控件。 若为false，则该WebView不可缩放
        webSetting.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSetting.setDisplayZoomControls(false);

        urlActionWebView.setWebChromeClient(wcc);

        urlActionWebView.setLoadListener(new URLActionWebView.LoadListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                tvTopbarTitle.setText("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Visibility is decided only while the WebView has no back history. After the user
                // navigates inside the page, canGoBack is true and the button keeps whatever state
                // the first page gave it.
                if (urlActionWebView == null || !urlActionWebView.canGoBack()) {
                    // Only a news page (by its url) can be shared; an html page has no url.
                    if (wv.getWv().getUrl() != null && wv.getWv().getUrl().contains("news")) {
                        llTopbarRight.setVisibility(View.VISIBLE);
                    } else {
                        llTopbarRight.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        LogUtil.e(wv.toString());
        // Nothing is loaded when the view model or its model is missing, or when the model is
        // neither "url" nor "html".
        if (wv.getWv() != null && !TextUtils.isEmpty(wv.getWv().getModel())) {
            if (wv.getWv().getModel().equals("url")) {
                // The added part starts with "&", so it relies on the url already having a query.
                // For example, ...?type=coupon becomes ...?type=coupon&clientcode=<code>.
                if (wv.getWv().getUrl().contains("type=coupon")) {
                    // The extended url is stored back into the bean, so the share click later sees
                    // it too.
                    wv.getWv().setUrl(wv.getWv().getUrl() + "&clientcode=" + CommonUtil.getclientcode(this));
                }
                urlActionWebView.loadUrl(wv.getWv().getUrl());
            } else if (wv.getWv().getModel().equals("html")) {

                // A null base URL means relative links inside the html have no origin to resolve
                // against.
                urlActionWebView.loadDataWithBaseURL(null, wv.getWv().getHtml(), "text/html", "utf-8", null);
            }
        }
        passivecmd();
    }

    @Override
    public void doBusiness() {
        //构建单元的数据
        constructUnitData();
    }

    /***
     * 根据单元数据设置顶栏左右图标和点击命令。
     */
    @Override
    public void onConstructUnitData(String curUnitData,
                                    boolean isServer,
                                    String serverResData){
        // Both icons are read by dotted path, mapped through the style's iconStr and tinted gray2.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        String btnLeftIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        CommonUtil.bindImgWithColor( btnLeftIcon, Style.gray2, ivTopbarLeft);

        String btnRightIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.icon");
        btnRightIcon = SkbApp.style.iconStr(btnRightIcon);
        CommonUtil.bindImgWithColor( btnRightIcon, Style.gray2, ivTopbarRight);

        // The single cmd_click command is used by the left button, the back key, onBackPressed
        // and, on non-news pages, the right button.
        topbarCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.cmd_click.cmdType");
        topbarParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.cmd_click.param");
    }

    @Override
    public void reload(String options){

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Back first walks the WebView's own history. The top-bar command runs only once
                // the first page is reached.
                if (urlActionWebView != null && urlActionWebView.canGoBack()) {
                    urlActionWebView.goBack();
                } else {
                    Pdu.cmd.run(
                            this,
                            topbarCmdType,
                            topbarParam
                    );
                }

                break;
            case R.id.ll_topbar_right:
                // no stays empty when the url has no wb_no part, and spellShareUrl then receives
                // the empty string.
                String no = "";
                if (wv.getWv().getUrl().contains("news")) {
                    // Takes the text after the first "=" of the last "&" part that contains wb_no.
                    // For example, a?x=1&wb_no=88 gives "88", and a?wb_no=88&x=1 gives "88" as
                    // well.
                    String[] str = wv.getWv().getUrl().split("&");
                    for (int i = 0; i < str.length; i++) {
                        if (str[i].contains("wb_no")) {
                            no = str[i].split("=")[1];
                        }
                    }
                    // Sharing depends on the share_news entry in the data pool. When that entry is
                    // absent, the click does nothing.
                    JSONObject share_news = Pdu.dp.getJsonObject("c.other.share_config.share_news");
                    if (share_news != null) {

                        String title = share_news.getString("title");
                        String content = share_news.getString("content");

                        // The configured content is a template whose [title] placeholder is
                        // replaced with the current top-bar title, which is the page title.
                        content = content.replace("[title]", tvTopbarTitle.getText().toString());
                        String cmdType = "openWidget";
                        JSONObject js2 = new JSONObject();
                        js2.put("title", title);              //参数1：分享的标题
                        js2.put("description", content);        //参数2：分享的描述
                        js2.put("thumbUrl", share_news.getString("img"));         //参数3：分享的缩略图
                        js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_news.getString("url"), no));       //参数4：分享的链接
                        // The share is launched as an openWidget command that names the share_page
                        // widget and passes the four share fields as options.
                        JSONObject js = new JSONObject();
                        js.put("widget", "share_page");
                        js.put("options", js2);
                        Pdu.cmd.run(
                                this,
                                cmdType,
                                js.toJSONString()
                        );
                    }
                } else {
                    Pdu.cmd.run(
                            this,
                            topbarCmdType,
                            topbarParam
                    );
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Empty content is loaded first so the current page stops, and then caches, form data and
        // history are cleared. The view is detached from its parent before destroy.
        if (urlActionWebView != null) {
            urlActionWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            urlActionWebView.clearCache(true);
            urlActionWebView.clearFormData();
            urlActionWebView.clearHistory();
            urlActionWebView.onPause();
            ((ViewGroup) urlActionWebView.getParent()).removeView(urlActionWebView);
            urlActionWebView.destroy();
            // Clearing the field lets the null checks in onKeyDown and onPageFinished skip the
            // destroyed view.
            urlActionWebView = null;
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFalse;
        // The back key is always consumed by returning true, so the system never finishes the
        // activity itself. Leaving the unit depends entirely on the top-bar command.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (urlActionWebView != null && urlActionWebView.canGoBack()) {
                urlActionWebView.goBack();
            } else {
                Pdu.cmd.run(
                        this,
                        topbarCmdType,
                        topbarParam
                );
            }
            isFalse = true;
        } else {
            isFalse = super.onKeyDown(keyCode, event);
        }
        return isFalse;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Follows the same history-first rule as the back key and the left button.
        if (urlActionWebView.canGoBack()) {
            urlActionWebView.goBack();
        } else {
            Pdu.cmd.run(
                    this,
                    topbarCmdType,
                    topbarParam
            );
        }
    }

    /**
     * Sends an update_dp request with empty extra arguments and only logs the response, while
     * errors are ignored. The argument is cast to this class, so any other Activity throws
     * ClassCastException.
     */
    public void update_dp(Activity activity) {
        UserWebviewActivity mActivity = (UserWebviewActivity) activity;
        Api api = new Api("update_dp",
                "",
                "",
                new ApiCallBack() {
                    @Override
                    public void onError(String exception) {

                    }

                    @Override
                    public void onResponse(String data, boolean success) {
                        String aa = data;
                        LogUtil.e(aa);
                    }
                }, mActivity);
        api.request();
    }
}
