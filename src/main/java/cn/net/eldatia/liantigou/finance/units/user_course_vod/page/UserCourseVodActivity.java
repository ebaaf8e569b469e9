/*
 * Sets up a video player, a tab strip and a pager, then asks the base activity to build the unit's
 * data. onConstructUnitData reads the back command and area list from the page data. Only with a
 * successful server reply does it start the lesson video and fill one pager tab per label.
 * failInfo may play a downloaded copy instead. The player's back button and the back key share one
 * path, and lifecycle and configuration callbacks are forwarded to the player.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_vod.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.model.UserCourseVideoLabelBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.adapter.UserCourseVodPagerAdapter;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dl7.player.media.IjkPlayerView;
import com.jaeger.library.StatusBarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程(点播): plays one recorded lesson (constructParam id) and shows one tab per server label
 * (the course's lesson list, handouts). The server answers only for a lesson the user may watch (a
 * paid course not owned: its trial lessons); otherwise its message is shown and the page closes.
 * open "local" plays the lesson's cached file when the device has it, also when the server can't be
 * reached, for who owns its course.
 */
public class UserCourseVodActivity extends BaseActivity {

    IjkPlayerView mPlayerView;
    SmartTabLayout stlLabel;
    ViewPager vpContent;
    private UserCourseVodPagerAdapter adapter;
    private String btnCmdType;
    private String btnParam;
    private String vid = "";
    /**
     * Compared with "local".equals(open), so a missing or other value just means streaming the
     * server URL.
     */
    private String open = "";
    private List<UserCourseVideoLabelBean> labelBeanList = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
        // Reads the lesson id and open mode from the unit's constructParam JSON; both feed the
        // cache lookup, and vid also goes to the pager adapter.
        JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
        vid = JsonUtil.getJsonData(constructParam, "id");
        open = JsonUtil.getJsonData(constructParam, "open");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_vod;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        mPlayerView = contentView.findViewById(R.id.player_view);
        stlLabel = contentView.findViewById(R.id.stl_label);
        vpContent = contentView.findViewById(R.id.vp_content);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        stlLabel.setDefaultTabTextColor(DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1));
        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                goBack();
            }
        });
        // On-demand playback; the source arrives with the server data.
        mPlayerView.init().isLive(false).setMediaQuality(1);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pbUnitData, boolean isServer, String serverData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);
        // The back command and its parameter are kept even when there is no server reply, so
        // goBack works for a page built from local data only.
        btnCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.back_btn.cmd_click.cmdType");
        btnParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.back_btn.cmd_click.param");
        String vod = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
        // Local-only construction stops here: nothing plays and no tabs appear until a call with
        // server data.
        if (!isServer) {
            return;
        }
        JSONObject rtJsonObj = JsonUtil.getJSONObject(JsonUtil.toJSONObject(serverData), "rt");
        // getBooleanValue gives false when s is absent, so a reply without it counts as a failure.
        // With no rt at all the fixed busy text is shown, otherwise the server's d.msg.
        if (rtJsonObj == null || !rtJsonObj.getBooleanValue("s")) {
            Alert.open(rtJsonObj == null ? "服务器忙" : JsonUtil.getJsonData(rtJsonObj, "d.msg"));
            finish();
            return;
        }
        JSONObject data = JsonUtil.getJSONObject(JsonUtil.getJSONObject(rtJsonObj, "d"), "data");
        String videoUrl = JsonUtil.getJsonData(data, "video.url");
        // A local open prefers the cached file: with DownPath /x/a.mp4 present on disk that path
        // plays. A missing record, empty path or deleted file keeps the server URL.
        if ("local".equals(open)) {
            JSONObject cached = CacheVideoUtil.getInstance().getVideoById(vid);
            String path = cached == null ? null : cached.getString("DownPath");
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                videoUrl = path;
            }
        }
        mPlayerView.setTitle(JsonUtil.getJsonData(data, "video.name"))
                .setVideoSource(null, videoUrl, null, null, null)
                .start();
        // No data or no label array leaves the list empty, giving a pager with no pages and a
        // hidden tab strip.
        JSONArray labelJsonArr = data == null ? null : data.getJSONArray("label");
        for (int i = 0; labelJsonArr != null && i < labelJsonArr.size(); i++) {
            JSONObject labelJsonObj = labelJsonArr.getJSONObject(i);
            UserCourseVideoLabelBean bean = new UserCourseVideoLabelBean();
            bean.type = labelJsonObj.getString("type");
            bean.name = labelJsonObj.getString("name");
            // Nested data and wv objects are passed on as JSON text, or null when the label lacks
            // them.
            bean.data = labelJsonObj.getJSONObject("data") == null ? null : labelJsonObj.getJSONObject("data").toJSONString();
            bean.wv = labelJsonObj.getJSONObject("wv") == null ? null : labelJsonObj.getJSONObject("wv").toJSONString();
            labelBeanList.add(bean);
        }
        // Tabs show only for two or more labels: with one label the strip is gone and the single
        // page fills the pager.
        stlLabel.setVisibility(labelBeanList.size() > 1 ? View.VISIBLE : View.GONE);
        adapter = new UserCourseVodPagerAdapter(getSupportFragmentManager(), labelBeanList, vod, vid);
        vpContent.setAdapter(adapter);
        // SmartTabLayout builds its tabs from the pager's adapter, so the adapter must be set
        // first.
        stlLabel.setViewPager(vpContent);
        passivecmd();
    }

    /** Without the server, a lesson opened from its download plays from the device, for who owns its course. */
    @Override
    public void failInfo(String msg) {
        JSONObject cached = "local".equals(open) ? CacheVideoUtil.getInstance().getVideoById(vid) : null;
        String path = cached == null ? null : cached.getString("DownPath");
        // Falls back to the base failure handling in any of these cases: open isn't local, the
        // cache has no record or path, the file is gone, or CommonUtil.checkVirtualGoods rejects
        // the course number.
        if (TextUtils.isEmpty(path) || !new File(path).exists()
                || !CommonUtil.checkVirtualGoods("course", cached.getString("courseNo"))) {
            super.failInfo(msg);
            return;
        }
        mPlayerView.setTitle(cached.getString("title"))
                .setVideoSource(null, path, null, null, null)
                .start();
    }

    @Override
    public void reload(String reservedParam) {

    }

    /** The page's back command, or just closing when the page data has none. */
    private void goBack() {
        // With no back command in the page data, or none read yet, the page just closes.
        if (TextUtils.isEmpty(btnCmdType)) {
            finish();
        } else {
            Pdu.cmd.run(this, btnCmdType, btnParam);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is paused and resumed with the activity and released on destroy, each after
        // the base class has run.
        mPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerView.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the player first; only a key it doesn't handle reaches the default
        // handling.
        return mPlayerView.handleVolumeKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at the back press; goBack runs only when it returns
        // false.
        if (!mPlayerView.onBackPressed()) {
            goBack();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black1));
    }
}
