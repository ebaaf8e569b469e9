/* Stand-in for cn.woblog.android.downloader's Config (not served by any registry): how many downloads run at once and the HTTP timeouts they use. */
package cn.woblog.android.downloader.config;

public class Config {

    private int downloadThread = 1;
    private int eachDownloadThread = 1;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    /** Number of downloads that transfer at the same time; the others wait. */
    public void setDownloadThread(int downloadThread) {
        this.downloadThread = downloadThread;
    }

    public int getDownloadThread() {
        return downloadThread;
    }

    /** Kept for callers; this stand-in always uses one connection per download. */
    public void setEachDownloadThread(int eachDownloadThread) {
        this.eachDownloadThread = eachDownloadThread;
    }

    /** Connect timeout in milliseconds. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** Read timeout in milliseconds. */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
