/* Stand-in for cn.woblog.android.downloader's DownloadInfo (not served by any registry): one download (URL, target file, folder key) and its live status, progress and size. */
package cn.woblog.android.downloader.domain;

import cn.woblog.android.downloader.callback.DownloadListener;

public class DownloadInfo {

    /** Not started, or reset. */
    public static final int STATUS_NONE = 0;
    /** Taken by a worker, connecting to the server. */
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    /** Bytes are being transferred. */
    public static final int STATUS_DOWNLOADING = 2;
    /** Queued until a worker is free. */
    public static final int STATUS_WAIT = 3;
    /** Stopped by pause; the partial file is kept. */
    public static final int STATUS_PAUSED = 4;
    /** The whole file has been written. */
    public static final int STATUS_COMPLETED = 5;
    /** The transfer failed. */
    public static final int STATUS_ERROR = 6;
    /** Removed from the manager. */
    public static final int STATUS_REMOVED = 7;

    private final String url;
    private final String path;
    private final int folder;
    private final int id;

    private volatile int status = STATUS_NONE;
    private volatile long progress;
    private volatile long size;
    private volatile DownloadListener downloadListener;

    private DownloadInfo(Builder builder) {
        url = builder.url;
        path = builder.path;
        folder = builder.folder;
        // The manager looks downloads up by this id: the folder key when one was given,
        // otherwise the URL's hash.
        id = builder.folderSet ? builder.folder : (url == null ? 0 : url.hashCode());
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /** The file the download is written to. */
    public String getPath() {
        return path;
    }

    public int getFolder() {
        return folder;
    }

    /** One of the STATUS_* values. */
    public int getStatus() {
        return status;
    }

    /** Set by the download manager. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** Bytes written to the file so far. */
    public long getProgress() {
        return progress;
    }

    /** Set by the download manager. */
    public void setProgress(long progress) {
        this.progress = progress;
    }

    /** Total length in bytes, or 0 while unknown. */
    public long getSize() {
        return size;
    }

    /** Set by the download manager. */
    public void setSize(long size) {
        this.size = size;
    }

    /** Replaces the listener; the manager always tells the current one. */
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public static class Builder {

        private String url;
        private String path;
        private int folder;
        private boolean folderSet;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setFolder(int folder) {
            this.folder = folder;
            this.folderSet = true;
            return this;
        }

        public DownloadInfo build() {
            return new DownloadInfo(this);
        }
    }
}
