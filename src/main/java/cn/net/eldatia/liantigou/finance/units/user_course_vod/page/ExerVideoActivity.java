/*
 * Plays a single recorded (not live) mock-exam video in an IjkPlayerView. The URL comes from the
 * "url" Intent extra. doBusiness needs initData to have stored url and initView to have bound and
 * set up mPlayerView before it sets the source and starts playback. Configuration changes, volume
 * keys, back presses and destruction are passed on to the player so it can react before the
 * activity does.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_vod.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import com.dl7.player.media.IjkPlayerView;

/**
 * 模考视频播放界面
 */
public class ExerVideoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.player_view)
    IjkPlayerView mPlayerView;
    /**
     * getStringExtra returns null when the extra is missing, so after initData url can be null
     * instead of this empty default.
     */
    String url = "";

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_video;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must happen before any use of mPlayerView or iv_back, which are null until then.
        ButterKnife.bind(this, contentView);
        // Both the player's own back control and the back icon just close the activity.
        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets the player up for non-live playback at media quality level 1 before any source is
        // given.
        mPlayerView.init()
                .isLive(false)
                .setMediaQuality(1);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black1));
    }

    @Override
    public void doBusiness() {
        // The URL goes in the third source slot and all other slots are null. Playback starts
        // right away with an empty title.
        mPlayerView.setTitle("")
                .setVideoSource(null, null, url, null, null)
                .start();
        // The player's control bar is hidden once playback has started.
        mPlayerView._setControlBarVisible(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player handles volume keys first. Only keys it does not take reach the default
        // handling.
        return mPlayerView.handleVolumeKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The activity's default back handling runs only when the player reports it did not use
        // the back press.
        if (!mPlayerView.onBackPressed()) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the activity's own teardown.
        mPlayerView.onDestroy();
    }
}
