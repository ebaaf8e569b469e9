/* Stand-in for cn.woblog.android.downloader's DownloadManager (not served by any registry): downloads each DownloadInfo's URL to its file over HTTP on worker threads, with pause/resume (Range) and remove, telling its listener on the main thread. */
package cn.woblog.android.downloader.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;

public class DownloadManager {

    private static final int EVENT_WAITED = 0;
    private static final int EVENT_START = 1;
    private static final int EVENT_DOWNLOADING = 2;
    private static final int EVENT_PAUSED = 3;
    private static final int EVENT_REMOVED = 4;
    private static final int EVENT_SUCCESS = 5;
    private static final int EVENT_FAILED = 6;

    /** Least time between two progress reports. */
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor;
    private volatile Config config;
    /** Set once the run of the app that had this manager is over. */
    private volatile boolean destroyed;

    /** Downloads the manager knows, by id, until they are removed. */
    private final Map<Integer, DownloadInfo> infos = new HashMap<>();
    /** Downloads waiting for or holding a worker. */
    private final Map<DownloadInfo, Task> tasks = new HashMap<>();
    /** The task currently writing each file; a later task for the same download waits for it. */
    private final Map<DownloadInfo, Task> writers = new HashMap<>();

    public DownloadManager(Config config) {
        this.config = config;
        int threads = Math.max(1, config.getDownloadThread());
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private int count;

                    @Override
                    public synchronized Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "download-" + (++count));
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
    }

    /** Applies a new Config: worker count now, timeouts from the next connection on. */
    public synchronized void setConfig(Config config) {
        this.config = config;
        int threads = Math.max(1, config.getDownloadThread());
        if (threads > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(threads);
            executor.setCorePoolSize(threads);
        } else {
            executor.setCorePoolSize(threads);
            executor.setMaximumPoolSize(threads);
        }
    }

    /** The known download with this id (see DownloadInfo.getId()), or null. */
    public synchronized DownloadInfo getDownloadById(int id) {
        return infos.get(id);
    }

    /** Starts the download from the beginning of its file (queued while all workers are busy). */
    public void download(DownloadInfo info) {
        start(info, false);
    }

    /** Continues the download from the end of its partial file. */
    public void resume(DownloadInfo info) {
        start(info, true);
    }

    /** Stops a waiting or running download and keeps its partial file. */
    public synchronized void pause(DownloadInfo info) {
        Task task = tasks.remove(info);
        if (task == null) {
            return;
        }
        task.stop();
        info.setStatus(DownloadInfo.STATUS_PAUSED);
        post(info, EVENT_PAUSED, null);
    }

    /** Stops the download and forgets it; an unfinished file is deleted, a completed one is kept. */
    public synchronized void remove(DownloadInfo info) {
        Task task = tasks.remove(info);
        if (task != null) {
            task.stop();
        }
        if (infos.get(info.getId()) == info) {
            infos.remove(info.getId());
        }
        if (info.getStatus() != DownloadInfo.STATUS_COMPLETED) {
            Task writer = writers.get(info);
            if (writer != null) {
                writer.deleteOnExit = true;
            } else if (info.getPath() != null) {
                new File(info.getPath()).delete();
            }
        }
        info.setStatus(DownloadInfo.STATUS_REMOVED);
        post(info, EVENT_REMOVED, null);
    }

    /** Ends the manager with the run of the app that had it: its transfers stop, and it tells no one any more. */
    public synchronized void destroy() {
        destroyed = true;
        for (Task task : tasks.values()) {
            task.stop();
        }
        tasks.clear();
    }

    private synchronized void start(DownloadInfo info, boolean continueFile) {
        infos.put(info.getId(), info);
        if (tasks.containsKey(info)) {
            return;
        }
        Task task = new Task(info, continueFile);
        tasks.put(info, task);
        info.setStatus(DownloadInfo.STATUS_WAIT);
        post(info, EVENT_WAITED, null);
        task.future = executor.submit(task);
    }

    /** Tells the listener set on the info at delivery time, on the main thread. */
    private void post(final DownloadInfo info, final int event, final Exception error) {
        final long progress = info.getProgress();
        final long size = info.getSize();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getDownloadListener();
                if (listener == null || destroyed) {
                    return;
                }
                switch (event) {
                    case EVENT_WAITED:
                        listener.onWaited();
                        break;
                    case EVENT_START:
                        listener.onStart();
                        break;
                    case EVENT_DOWNLOADING:
                        listener.onDownloading(progress, size);
                        break;
                    case EVENT_PAUSED:
                        listener.onPaused();
                        break;
                    case EVENT_REMOVED:
                        listener.onRemoved();
                        break;
                    case EVENT_SUCCESS:
                        listener.onDownloadSuccess();
                        break;
                    case EVENT_FAILED:
                        listener.onDownloadFailed(error);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /** One run of one download on a worker thread. */
    private class Task implements Runnable {

        final DownloadInfo info;
        final boolean continueFile;
        volatile boolean stopped;
        Future<?> future;
        /** Set by remove while this task still writes the file: delete it when done. */
        boolean deleteOnExit;

        Task(DownloadInfo info, boolean continueFile) {
            this.info = info;
            this.continueFile = continueFile;
        }

        /** Called with the manager locked. */
        void stop() {
            stopped = true;
            if (future != null) {
                future.cancel(false);
            }
            // Wakes this task if it is waiting for an earlier run to close the file.
            DownloadManager.this.notifyAll();
        }

        @Override
        public void run() {
            synchronized (DownloadManager.this) {
                // An earlier run of this download (just paused or removed) may still be closing its file.
                while (writers.containsKey(info) && !stopped) {
                    try {
                        DownloadManager.this.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (stopped) {
                    return;
                }
                writers.put(info, this);
                info.setStatus(DownloadInfo.STATUS_PREPARE_DOWNLOAD);
                post(info, EVENT_START, null);
            }
            HttpURLConnection connection = null;
            try {
                File file = new File(info.getPath());
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                long offset = continueFile && file.exists() ? file.length() : 0;
                Config current = config;
                connection = (HttpURLConnection) URI.create(info.getUrl()).toURL().openConnection();
                connection.setConnectTimeout(current.getConnectTimeout());
                connection.setReadTimeout(current.getReadTimeout());
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + info.getUrl());
                }
                // A server that ignores the Range header answers 200 with the whole file: start over.
                boolean append = offset > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    offset = 0;
                }
                long length = connection.getContentLengthLong();
                synchronized (DownloadManager.this) {
                    if (stopped) {
                        return;
                    }
                    info.setProgress(offset);
                    info.setSize(length < 0 ? 0 : offset + length);
                    info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
                    post(info, EVENT_DOWNLOADING, null);
                }
                long progress = offset;
                long lastReport = System.currentTimeMillis();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        progress += n;
                        info.setProgress(progress);
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS && !stopped) {
                            lastReport = now;
                            post(info, EVENT_DOWNLOADING, null);
                        }
                    }
                }
                synchronized (DownloadManager.this) {
                    if (stopped) {
                        return;
                    }
                    if (info.getSize() <= 0) {
                        info.setSize(progress);
                    }
                    tasks.remove(info);
                    info.setStatus(DownloadInfo.STATUS_COMPLETED);
                    post(info, EVENT_SUCCESS, null);
                }
            } catch (Exception e) {
                synchronized (DownloadManager.this) {
                    if (!stopped) {
                        tasks.remove(info);
                        info.setStatus(DownloadInfo.STATUS_ERROR);
                        post(info, EVENT_FAILED, e);
                    }
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                synchronized (DownloadManager.this) {
                    writers.remove(info);
                    if (deleteOnExit) {
                        new File(info.getPath()).delete();
                    }
                    DownloadManager.this.notifyAll();
                }
            }
        }
    }
}
