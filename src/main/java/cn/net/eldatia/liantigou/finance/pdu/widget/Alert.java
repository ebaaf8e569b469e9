/*
 * Shows a short toast through the application context. It is posted to the main looper, so callers
 * on any thread can use it. A null or empty message shows nothing.
 */
package cn.net.eldatia.liantigou.finance.pdu.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.net.eldatia.liantigou.finance.SkbApp;

/**
 * A short message at the bottom of the screen.
 */
public class Alert {
    public static void open(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SkbApp.getmContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
