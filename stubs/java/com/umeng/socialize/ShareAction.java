/* Stand-in for Umeng Share's ShareAction (not served by any registry): collects a share request; with no share platform here, share() sends nothing and reports onStart then onCancel. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Kept but never read, while ShareAction shares it.
     */
    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** No platform app is reachable, so the share starts and is cancelled at once. */
    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onCancel(platform);
    }
}
