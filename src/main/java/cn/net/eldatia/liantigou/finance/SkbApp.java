package cn.net.eldatia.liantigou.finance;

import android.app.Application;
import android.content.Context;
import android.support.v7.app.AppCompatDelegate;

import cn.net.eldatia.liantigou.finance.pdu.utils.AtyManager;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.liantigou.pdu.Pdu;

/**
 * The application: starts the Pdu runtime with its data pool and the app's style.
 */
public class SkbApp extends Application {
    /**
     * Made once in onCreate; reset() fills its colours from the data pool.
     */
    public static Style style;
    /** The area group whose tag was touched last in the area choice; -1 for none. */
    public static int area3_lastPosition = -1;
    private static Context mContext;

    /**
     * The order matters. Style.reset() reads the data pool and, in dark mode, uses mContext, so
     * the context, Pdu and the night mode must be set before it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        registerActivityLifecycleCallbacks(AtyManager.getInstance());
        Pdu.init(this);
        Config.VIDEO_URL = getFilesDir() + "/video/";
        // "isDark" in the "config" preferences chooses the night mode; it defaults to day.
        boolean dark = getSharedPreferences("config", MODE_PRIVATE).getBoolean("isDark", false);
        AppCompatDelegate.setDefaultNightMode(dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        style = new Style();
        style.reset();
    }

    /**
     * The application context lives as long as the process, so widgets such as Alert can use it
     * without holding a page.
     */
    public static Context getmContext() {
        return mContext;
    }
}
