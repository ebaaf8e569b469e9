/* Stand-in for cn.woblog.android.downloader's listener base (not served by any registry): the callbacks a download reports on the main thread, plus a soft reference to the caller's own object. */
package cn.woblog.android.downloader.callback;

import java.lang.ref.SoftReference;

public abstract class DownloadListener {

    private final SoftReference<Object> userTag;

    /** userTag is held softly so the listener does not keep the caller's object (e.g. a view holder) alive. */
    public DownloadListener(SoftReference<Object> userTag) {
        this.userTag = userTag;
    }

    public SoftReference<Object> getUserTag() {
        return userTag;
    }

    /** Queued, waiting for a free worker (STATUS_WAIT). */
    public abstract void onWaited();

    /** A worker took the download and is connecting (STATUS_PREPARE_DOWNLOAD). */
    public abstract void onStart();

    /** Bytes written so far and total length (0 while unknown) (STATUS_DOWNLOADING). */
    public abstract void onDownloading(long progress, long size);

    /** Paused; the partial file is kept (STATUS_PAUSED). */
    public abstract void onPaused();

    /** Removed from the manager (STATUS_REMOVED). */
    public abstract void onRemoved();

    /** The whole file has been written (STATUS_COMPLETED). */
    public abstract void onDownloadSuccess();

    /** The transfer failed (STATUS_ERROR). */
    public abstract void onDownloadFailed(Exception e);
}
