package cn.net.eldatia.liantigou.finance;

import android.app.Application;
import android.content.Context;

import cn.net.eldatia.liantigou.finance.pdu.utils.AtyManager;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.liantigou.pdu.Pdu;

/**
 * The application: starts the Pdu runtime with its data pool and the app's style.
 */
public class SkbApp extends Application {
    public static Style style;
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        registerActivityLifecycleCallbacks(AtyManager.getInstance());
        Pdu.init(this);
        style = new Style();
        style.reset();
    }

    public static Context getmContext() {
        return mContext;
    }
}
