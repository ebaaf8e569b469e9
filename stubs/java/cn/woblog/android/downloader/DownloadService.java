/* Stand-in for cn.woblog.android.downloader's DownloadService (not served by any registry): the service class callers name, and the holder of the running app's one shared DownloadManager. */
package cn.woblog.android.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;

public class DownloadService extends Service {

    private static DownloadManager downloadManager;
    /** The application the manager belongs to: another one (a new run of the app) gets its own. */
    private static Context owner;

    /** The shared manager, created with a default Config on first use. */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null || owner != context.getApplicationContext()) {
            end();
            downloadManager = new DownloadManager(new Config());
            owner = context.getApplicationContext();
        }
        return downloadManager;
    }

    /** The shared manager, created with or switched to the given Config. */
    public static synchronized DownloadManager getDownloadManager(Context context, Config config) {
        if (downloadManager == null || owner != context.getApplicationContext()) {
            end();
            downloadManager = new DownloadManager(config);
            owner = context.getApplicationContext();
        } else {
            downloadManager.setConfig(config);
        }
        return downloadManager;
    }

    /** The manager of an earlier run of the app ends with it. */
    private static void end() {
        if (downloadManager != null) {
            downloadManager.destroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
