/*
 * Builds the page from local unit data in onConstructUnitData. It stores the back and downloading
 * commands in private fields, puts noItem, courseCmdType and courseParam in public fields, and
 * fills the tab pager from download_type. When a course number came in, doBusiness also asks the
 * server, and that reply is handled only by keepCourseVideos, which writes records through
 * CacheVideoUtil and runs the downloading command. The number beside the entry counts records
 * whose cache is 1. It is refreshed on DownSuccessEvent (EventBus, registered in initView and
 * unregistered in onDestroy), on reload, and when DownLoadActivity returns RESULT_CODE; each
 * refresh also makes the live MyDownFragment lists read their data again.
 */
package cn.net.eldatia.liantigou.finance.units.download_my.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.Config;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.download_downloading.model.DownSuccessEvent;
import cn.net.eldatia.liantigou.finance.units.download_my.adapter.MyDownPagerAdapter;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的下载: the entry to the downloads in progress with their count, then one page a download type
 * (data.pages.main.download_type; the course page lists the courses with downloaded videos).
 * Opened for a course (constructParam no: the course's cache button), it asks the server for the
 * course's videos, keeps a download record (cache 1) for each one not kept yet, in
 * Config.VIDEO_URL + no/type/id/, and opens the downloads in progress, where they download.
 */
public class MyDownLoadActivity extends BaseActivity {
    /** The request code DownLoadActivity is started with; its RESULT_CODE means its videos changed. */
    public static final int REQUEST_CODE = 2;
    /** What an empty list shows: {icon, text}. */
    public String noItem;
    /** The command that opens a course (constructParam no), for a course the user does not own. */
    public String courseCmdType;
    /**
     * The param that goes with courseCmdType.
     */
    public String courseParam;

    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivDownloading;
    TextView tvDownloading;
    TextView tvDownloadingNum;
    SmartTabLayout stlType;
    ViewPager vpContent;
    /**
     * The course number from constructParam; when it is empty, doBusiness sends no server request.
     */
    private String no;
    private String backCmdType;
    private String backParam;
    private String downloadingCmdType;
    private String downloadingParam;

    @Override
    public void initData(Bundle extras) {
        // For example, a constructParam of {"no":"12"} gives "12".
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_down_load;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ivTopbarLeft = contentView.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        ivDownloading = contentView.findViewById(R.id.iv_downloading);
        tvDownloading = contentView.findViewById(R.id.tv_downloading);
        tvDownloadingNum = contentView.findViewById(R.id.tv_downloading_num);
        stlType = contentView.findViewById(R.id.stl_type);
        vpContent = contentView.findViewById(R.id.vp_content);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarTitle.setTextColor(Style.black1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvDownloading.setTextColor(Style.gray1);
        tvDownloading.setTextSize(SkbApp.style.fontsize(30, false));
        tvDownloadingNum.setTextColor(Style.themeA1);
        stlType.setSelectedIndicatorColors(Style.themeA1);
        stlType.setDefaultTabTextColor(DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1));
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        contentView.findViewById(R.id.ll_downloading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the command from area_downloading.cmd_click, which the local unit data
                // sets.
                Pdu.cmd.run(MyDownLoadActivity.this, downloadingCmdType, downloadingParam);
            }
        });
        // Paired with the unregister in onDestroy, so events reach only a live page; EventBus
        // throws if the same object is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void doBusiness() {
        // The local build is asked for first; keepCourseVideos runs downloadingCmdType, which only
        // this build sets.
        constructUnitData();
        if (!TextUtils.isEmpty(no)) {
            constructUnitData(SERVER);
        }
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The server reply returns before any view work, so it never rebuilds the page.
        if (isServer) {
            keepCourseVideos(serverResData);
            return;
        }
        JSONObject curObject = JsonUtil.toJSONObject(curUnitData);
        String page = "data.pages.main.";
        tvTopbarTitle.setText(JsonUtil.getJsonData(curObject, page + "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(curObject, page + "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        backCmdType = JsonUtil.getJsonData(curObject, page + "topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(curObject, page + "topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(curObject, page + "area_downloading.icon")), Style.themeA1, ivDownloading);
        tvDownloading.setText(JsonUtil.getJsonData(curObject, page + "area_downloading.label"));
        downloadingCmdType = JsonUtil.getJsonData(curObject, page + "area_downloading.cmd_click.cmdType");
        downloadingParam = JsonUtil.getJsonData(curObject, page + "area_downloading.cmd_click.param");
        noItem = JsonUtil.getJsonData(curObject, page + "area_lists.noitem");
        courseCmdType = JsonUtil.getJsonData(curObject, page + "area_lists.course_click.cmdType");
        courseParam = JsonUtil.getJsonData(curObject, page + "area_lists.course_click.param");
        // download_type is kept as JSON text for the pager adapter and also parsed, so the tabs
        // can be counted.
        String downloadType = JsonUtil.getJsonData(curObject, page + "download_type");
        JSONArray types = JsonUtil.toJSONArray(downloadType);
        vpContent.setAdapter(new MyDownPagerAdapter(getSupportFragmentManager(), downloadType));
        stlType.setViewPager(vpContent);
        // The type tabs are shown only when there is more than one type.
        stlType.setVisibility(types != null && types.size() > 1 ? View.VISIBLE : View.GONE);
        // The records whose cache is 1 are the downloads still in progress.
        showDownloading(CacheVideoUtil.getInstance().getVideoStatus(1).size());
    }

    /**
     * The server's videos of the course (rt.d.list of download items {id, type, title, time, url,
     * folder, totalCount}), or its refusal.
     */
    private void keepCourseVideos(String serverResData) {
        JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(serverResData), "rt");
        // getBooleanValue reads a missing s as false, so a reply without it shows d.msg; a reply
        // with no rt shows 服务器忙.
        if (rt == null || !rt.getBooleanValue("s")) {
            Alert.open(rt == null ? "服务器忙" : JsonUtil.getJsonData(rt, "d.msg"));
            return;
        }
        JSONArray list = JsonUtil.toJSONArray(JsonUtil.getJsonData(rt, "d.list"));
        // A null list skips the loop, and the downloading command below still runs.
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject video = list.getJSONObject(i);
            String id = video.getString("id");
            // Ids already kept are skipped, whether they are still downloading or cached, so
            // opening a course again adds no duplicates and leaves cache 2 records as they are.
            if (CacheVideoUtil.getInstance().getVideoById(id) != null) {
                continue;
            }
            String url = video.getString("url");
            // For example, no "12", type "video" and id "345" give VIDEO_URL + "12/video/345".
            String dirPath = Config.VIDEO_URL + no + "/" + video.getString("type") + "/" + id;
            video.put("courseNo", no);
            video.put("dirPath", dirPath);
            // The file name is the part of url after its last slash: .../a/b.mp4 gives dirPath +
            // "/b.mp4". A url with no slash has lastIndexOf -1, so the whole url is used.
            video.put("DownPath", dirPath + "/" + url.substring(url.lastIndexOf('/') + 1));
            // cache 1 puts the record among those that getVideoStatus(1) counts as downloading.
            video.put("cache", 1);
            CacheVideoUtil.getInstance().addVideo(video);
        }
        // This runs even when every video was skipped, so the list of downloads in progress opens
        // either way.
        Pdu.cmd.run(this, downloadingCmdType, downloadingParam);
    }

    private void showDownloading(int count) {
        // A count of 0 shows nothing rather than "0".
        tvDownloadingNum.setText(count > 0 ? String.valueOf(count) : "");
    }

    /** The downloaded videos' lists show the records again. */
    private void refreshLists() {
        // The fragment manager may also hold other fragments; only MyDownFragment instances with a
        // view are refreshed, because the others have no list to fill.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyDownFragment && fragment.getView() != null) {
                ((MyDownFragment) fragment).getData();
            }
        }
    }

    /** A download in progress finished or was deleted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownSuccess(DownSuccessEvent event) {
        // The count arrives as text; text that is not a number throws NumberFormatException here.
        showDownloading(Integer.parseInt(event.remainingCount));
        refreshLists();
    }

    @Override
    public void reload(String options) {
        // The count is taken again from the stored records, because no event carries it here.
        showDownloading(CacheVideoUtil.getInstance().getVideoStatus(1).size());
        refreshLists();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and DownLoadActivity's result code must match; any other result
        // changes nothing.
        if (requestCode == REQUEST_CODE && resultCode == DownLoadActivity.RESULT_CODE) {
            refreshLists();
        }
    }

    private void back() {
        // With no back command the page just finishes; otherwise the command decides where to go.
        if (TextUtils.isEmpty(backCmdType)) {
            finish();
        } else {
            Pdu.cmd.run(this, backCmdType, backParam);
        }
        // The slide-out animation is applied in both cases.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the top bar's back button.
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
