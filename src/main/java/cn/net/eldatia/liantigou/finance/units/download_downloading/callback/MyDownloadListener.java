package cn.net.eldatia.liantigou.finance.units.download_downloading.callback;

import cn.woblog.android.downloader.callback.DownloadListener;

import java.lang.ref.SoftReference;

/**
 * A download's listener for the list of downloads in progress: every change of its status or
 * progress comes to onRefresh, which reads them from the download itself.
 */
public abstract class MyDownloadListener extends DownloadListener {

    /**
     * userTag is passed on to DownloadListener unchanged.
     */
    public MyDownloadListener(SoftReference<Object> userTag) {
        super(userTag);
    }

    /**
     * Runs for every event, including each progress tick, so it is called often while a download
     * runs.
     */
    public abstract void onRefresh();

    @Override
    public void onWaited() {
        onRefresh();
    }

    @Override
    public void onStart() {
        onRefresh();
    }

    @Override
    public void onDownloading(long progress, long size) {
        onRefresh();
    }

    @Override
    public void onPaused() {
        onRefresh();
    }

    @Override
    public void onRemoved() {
        onRefresh();
    }

    @Override
    public void onDownloadSuccess() {
        onRefresh();
    }

    @Override
    public void onDownloadFailed(Exception e) {
        onRefresh();
    }
}
