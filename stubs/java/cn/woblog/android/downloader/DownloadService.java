/* Stand-in for cn.woblog.android.downloader's DownloadService (not served by any registry): the service class callers name, and the holder of the one shared DownloadManager. */
package cn.woblog.android.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;

public class DownloadService extends Service {

    private static DownloadManager downloadManager;

    /** The shared manager, created with a default Config on first use. */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(new Config());
        }
        return downloadManager;
    }

    /** The shared manager, created with or switched to the given Config. */
    public static synchronized DownloadManager getDownloadManager(Context context, Config config) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(config);
        } else {
            downloadManager.setConfig(config);
        }
        return downloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
