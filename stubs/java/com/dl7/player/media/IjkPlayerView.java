/* Stand-in for dl7's IjkPlayerView (not served by any registry): a player view without decoding; it keeps title, sources, quality, live flag and playing state, shows the title, and handles volume keys. */
package com.dl7.player.media;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkPlayerView extends FrameLayout {

    /** Told when the player's own back control (its title bar) is tapped. */
    public interface BackListener {
        void back();
    }

    private TextView titleView;
    private String title;
    private String[] videoSources = new String[5];
    private int mediaQuality;
    private boolean live;
    private boolean playing;
    /** Playing was interrupted by onPause and continues in onResume. */
    private boolean pausedByLifecycle;
    private BackListener backListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkPlayerView(Context context) {
        super(context);
        setUp(context);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    private void setUp(Context context) {
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The title bar is the player's own back control.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.back();
                }
            }
        });
    }

    /** Resets the player to idle, with no source. */
    public IjkPlayerView init() {
        playing = false;
        pausedByLifecycle = false;
        videoSources = new String[5];
        return this;
    }

    public IjkPlayerView isLive(boolean live) {
        this.live = live;
        return this;
    }

    /** Index of the source (as given to setVideoSource) to play when it is set. */
    public IjkPlayerView setMediaQuality(int quality) {
        this.mediaQuality = quality;
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        this.title = title;
        titleView.setText(title);
        return this;
    }

    /** One source per quality level; any of them may be null. */
    public IjkPlayerView setVideoSource(String source0, String source1, String source2, String source3, String source4) {
        videoSources = new String[]{source0, source1, source2, source3, source4};
        return this;
    }

    /** The source for the chosen quality, else the first one given, else null. */
    private String currentSource() {
        if (mediaQuality >= 0 && mediaQuality < videoSources.length && videoSources[mediaQuality] != null) {
            return videoSources[mediaQuality];
        }
        for (String source : videoSources) {
            if (source != null) {
                return source;
            }
        }
        return null;
    }

    /** Playing starts only when there is a source. */
    public void start() {
        playing = currentSource() != null;
    }

    /** The title bar stands for the control bar. */
    public void _setControlBarVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /** Kept for callers; with no decoder no info is ever reported. */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    public void onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            playing = true;
        }
    }

    public void onPause() {
        if (playing) {
            playing = false;
            pausedByLifecycle = true;
        }
    }

    public void onDestroy() {
        playing = false;
        pausedByLifecycle = false;
        videoSources = new String[5];
    }

    /** There is no full-screen state to follow, so rotation changes nothing. */
    public void configurationChanged(Configuration newConfig) {
    }

    /** Volume up/down change the media volume and are consumed; other keys are not handled. */
    public boolean handleVolumeKey(int keyCode) {
        int direction;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            direction = AudioManager.ADJUST_RAISE;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            direction = AudioManager.ADJUST_LOWER;
        } else {
            return false;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
        return true;
    }

    /** Never in full screen, so back is never consumed here. */
    public boolean onBackPressed() {
        return false;
    }
}
