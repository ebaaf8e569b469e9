/* Stand-in for Tencent XG Push's XGPushManager (not served by any registry): no push service here; registration succeeds with a token made and kept on this device, and no message ever arrives. */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";

    /** Reports onSuccess(token, 0) on the main thread; the token is generated once and then reused. */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        final String registered = token;
        // XG Push gets its token from its server and can report onFail; this stub never fails.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(registered, 0);
            }
        });
    }

    /** Nothing is tracked per activity here. */
    public static void onActivityStoped(Activity activity) {
    }
}
