/*
 * Plays a live course stream, shows the course's content tabs and, when one tab is a chat room,
 * keeps that tab's title showing how many room members are online. Page data passed to
 * onConstructUnitData supplies the back command, the stream source and the tab list, and the chat
 * room label's settings drive the polling. Polling calls postTXApi once, then again on every
 * RxJava interval tick. postTXApi fetches member accounts and hands them to getOnLine, which
 * queries their states in chained batches of 500 through the shared fields one, two and num.
 * Player lifecycle, key and configuration events are forwarded to the IjkPlayerView.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_live.page;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.model.UserCourseVideoLabelBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.adapter.UserCourseVodPagerAdapter;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;
import cn.net.eldatia.liantigou.finance.utils.http.OkHttp3Utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dl7.player.media.IjkPlayerView;
import com.jaeger.library.StatusBarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class UserCourseLiveActivity extends BaseActivity {

    @BindView(R.id.player_view)
    IjkPlayerView mPlayerView;
    private UserCourseVodPagerAdapter adapter;
    private String btnCmdType;
    private String btnParam;
    /**
     * Filled only after a successful server response; empty until then.
     */
    private String videoUrl="";
    private String videoTitle="";
    /**
     * One bean per server label, in server order; tab and page positions match list indexes.
     */
    private List<UserCourseVideoLabelBean> labelBeanList=new ArrayList<>();
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_course_live)
    LinearLayout activityUserCourseLive;
    //为了刷新获取聊天数据，适用于腾讯聊天室通讯，

    private String numberPost;

    private String numberPostOne;

    private String numberUrl;

    private String numberUrl_one;

    private String numberUrl_two;
    /**
     * Interval subscriber that drives polling; kept so onDestroy can unsubscribe it.
     */
    private Subscriber subscriber;
    private String vid = "";


    /**
     * 聊天信息标签位置
     */
    private int chatroomIndex = -1;
    //在线人数
    public TextView tvOnlineUsers;



    @Override
    public void initData(Bundle bundle) {
        // The "id" value of the unit's construct parameter, passed on to the pager adapter.
        vid = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam),"id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_live;
    }


    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);
        // Only logs player info events: every case is empty, and returning true marks each event
        // as handled.
        mPlayerView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int status, int extra) {
                LogUtil.e("status=" + status);
                switch (status) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        break;
                }
                return true;
            }
        });
        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                // The player's own back button runs the same command as the device back key, using
                // btnCmdType and btnParam from the page data, which stay null until page data
                // arrives.
                Pdu.cmd.run(UserCourseLiveActivity.this, btnCmdType, btnParam);

            }
        });
        // Puts the player in live mode with media quality 1 before any source is set in
        // onConstructUnitData.
        mPlayerView.init().isLive(true).setMediaQuality(1);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }
    @Override
    public void onConstructUnitData(String pbUnitData, boolean isServer, String serverData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);
        String backBtnData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.back_btn");
        String vod = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
        //返回按钮数据
        JSONObject backBtnDataJsonObj = JsonUtil.toJSONObject(backBtnData);
        btnCmdType = JsonUtil.getJsonData(backBtnDataJsonObj, "cmd_click.cmdType");
        btnParam = JsonUtil.getJsonData(backBtnDataJsonObj, "cmd_click.param");
        // All work below runs only for server data; with isServer false only the back command is
        // read, so nothing plays and no tabs are built.
        if (isServer) {//视频课服务端地址
            JSONObject rtJsonObj = JsonUtil.toJSONObject(serverData).getJSONObject("rt");
            boolean s = rtJsonObj.getBooleanValue("s");
            if (s) {//请求成功
                JSONObject data = rtJsonObj.getJSONObject("d").getJSONObject("data");
                JSONObject live = data.getJSONObject("live");//直播源
                videoTitle=live.getString("name");
                videoUrl=live.getString("url");
                // Playback starts as soon as the source is set, before the tabs are built.
                mPlayerView.setTitle(videoTitle)//设置直播名称
                        .setVideoSource(null, videoUrl, null, null, null)
                        .start();
                JSONArray labelJsonArr = data.getJSONArray("label");
                for (int i=0;i<labelJsonArr.size();i++){
                    JSONObject labelJsonObj = labelJsonArr.getJSONObject(i);
                    UserCourseVideoLabelBean bean=new UserCourseVideoLabelBean();
                    bean.data=labelJsonObj.getJSONObject("data").toJSONString();
                    bean.name=labelJsonObj.getString("name");
                    // "wv" is optional and bean.wv stays null without it, while "data" is read
                    // unconditionally.
                    if(labelJsonObj.getJSONObject("wv")!=null){
                        bean.wv=labelJsonObj.getJSONObject("wv").toJSONString();
                    }
                    bean.type=labelJsonObj.getString("type");
                    labelBeanList.add(bean);

                    //构造腾讯聊天室URL地址

                    if("chatroom".equals(bean.type)){
                        chatroomIndex = i;

                        JSONObject dataJsonObj =JsonUtil.toJSONObject(bean.data);

                        numberPost=dataJsonObj.getString("number_post");

                        numberPostOne=dataJsonObj.getString("number_post_one");

                        numberUrl=dataJsonObj.getString("number_url");

                        numberUrl_one=dataJsonObj.getString("number_url_one");

                        numberUrl_two=dataJsonObj.getString("number_url_two");

                        // A missing post_time keeps the 10-second default; it must be read here,
                        // before startIntervelTask, because interval() reads post_time when it is
                        // subscribed.
                        Integer postTime = dataJsonObj.getInteger("post_time");
                        if (postTime != null) {
                            post_time = postTime;
                        }
                    }
                }
                // A single label needs no tab strip, so the strip is shown only for two or more
                // labels.
                if(labelBeanList.size()>1){
                    stlLabel.setVisibility(View.VISIBLE);
                }else{
                    stlLabel.setVisibility(View.GONE);
                }
                // The adapter also receives the raw area_list string and the vid from initData.
                adapter=new UserCourseVodPagerAdapter(getSupportFragmentManager(), labelBeanList,vod, vid);
                vpContent.setAdapter(adapter);
                stlLabel.setViewPager(vpContent);
                if (chatroomIndex != -1) {
                    // The cast assumes the tab strip uses plain text tab views; this tab's text is
                    // later overwritten with the online count.
                    TextView tabAt = (TextView) stlLabel.getTabAt(chatroomIndex);
                    tvOnlineUsers = tabAt;
                    //向腾讯服务器请求在线用户数
                    postTXApi();
                    startIntervelTask();
                }
            } else {
                // 无权观看（未购买课程）或不在直播中：显示服务端的消息并关闭
                Alert.open(JsonUtil.getJsonData(rtJsonObj, "d.msg"));
                finish();
            }
            //添加被动命令处理
            passivecmd();
        }
    }

    @Override
    public void reload(String reservedParam) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels every queued and running call on the client from OkHttp3Utils, so pending
        // online-count requests end before the view is torn down.
        OkHttp3Utils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        if (subscriber!=null){
            if (!subscriber.isUnsubscribed()){
                subscriber.unsubscribe();
            }
        }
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
        // Volume keys go to the player first; any other key, or one the player doesn't handle,
        // falls back to default handling.
        return  mPlayerView.handleVolumeKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When the player doesn't consume the back press, the page-data back command runs instead
        // of the default finish.
        if (!mPlayerView.onBackPressed()) {
            Pdu.cmd.run(this, btnCmdType, btnParam);
        }
    }
    /**
     * Seconds between online-count polls; a chat room label's post_time can override it.
     */
    int post_time=10;

    @Override
    protected void setStatusBar() {
        //设置状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black1));
    }

    private void startIntervelTask() {
        // Errors and completion are ignored, so an error in the interval stops polling with no
        // retry.
        subscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // Each tick starts a fresh member fetch, whether or not the previous batch chain
                // has finished.
                postTXApi();
            }
        };
        interval().subscribe(subscriber);
    }

    //腾讯服务器请求在线人数
    private void postTXApi() {//获取群组列表，每个群的成员数顶多500
        // Posts numberPostOne to numberUrl_one; both come from the chat room label, so this runs
        // only after one was found.
        OkHttp3Utils.getInstance().doPostJson(numberUrl_one,numberPostOne, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on the HTTP callback thread; a missing MemberList or a parse error is
                // logged and that poll is dropped.
                try{
                    JSONObject ret = JsonUtil.toJSONObject(response.body().string());
                    JSONArray memberList = ret.getJSONArray("MemberList");
                    JSONArray jsonArray = new JSONArray();
                    for (int i=0;i<memberList.size();i++){
                        // Keeps only each member's account string, which getOnLine sends out for
                        // state lookup.
                        jsonArray.add(memberList.getJSONObject(i).getString("Member_Account"));
                    }
                    getOnLine(jsonArray);
                }catch ( Exception e ){
                    Log.e( "TAG", "onResponse: " +e.toString() );
                }



            }
        });
    }
    /**
     * Shared batch state: one holds the accounts being queried now, two holds the rest, and num
     * counts online members across the whole chain of batches.
     */
    JSONArray one = new JSONArray();
    JSONArray two = new JSONArray();
    int num = 0;
    private void getOnLine(JSONArray result){
        one.clear();
        two.clear();
        // Splits into the first 500 accounts and the remainder, e.g. 1200 accounts give one=500
        // and two=700.
        for (int i=0;i<result.size();i++){
            if (i<500){
                one.add(result.get(i));
            }else {
                two.add(result.get(i));
            }
        }
        JSONObject to_acctount = new JSONObject();
        to_acctount.put("To_Account",one);
        String content = to_acctount.toJSONString();
        // Strips every backslash from the serialized JSON before posting, so any escape sequence
        // inside an account string is lost as well.
        content = content.replace("\\","");
        OkHttp3Utils.getInstance().doPostJson(numberUrl_two,content, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                JSONObject state = JsonUtil.toJSONObject(response.body().string());
                JSONArray queryResult = state.getJSONArray("QueryResult");
                if (queryResult!=null){
                    for (int i=0;i<queryResult.size();i++){
                        // Counts only entries whose State is exactly "Online"; any other state
                        // adds nothing.
                        if (queryResult.getJSONObject(i).getString("State").equals("Online")){
                            num++;
                        }
                    }
                }

                // Chains batches one after another: 1200 accounts give 500+700, then 500+200, then
                // 200 with two empty, and only then is the total shown.
                if (two.size()>0){
                    // 复制剩余成员，getOnLine 会先清空 two
                    getOnLine(new JSONArray(new ArrayList<Object>(two)));
                }else {
                    // A count of zero never updates the tab, so the tab keeps its last shown
                    // value.
                    if (num!=0){
                        final int finalNum = num;
                        // Views may only be touched on the UI thread, while this callback runs on
                        // an HTTP thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvOnlineUsers.setText("互动(" + finalNum+")");
                                // num is reset on the UI thread after the text is set, so the next
                                // poll counts from zero.
                                num=0;
                            }
                        });
                    }

                }
                }catch ( Exception e ){
                    Log.e( "TAG", "onResponse: " +e.toString() );
                }
            }
        });
    }

    private Observable<Long> interval() {
        // Emits 0, 1, 2… every post_time seconds, with the first emission after one full period;
        // observeOn moves onNext to an IO thread, where postTXApi only enqueues HTTP calls.
        return Observable.interval(post_time, TimeUnit.SECONDS).observeOn(Schedulers.io());
    }
}
