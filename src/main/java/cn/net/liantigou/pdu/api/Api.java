/*
 * Each request() call snapshots the data pool's submit queue, builds the JSON body, bumps the
 * shared RUNNING counter and hands the blocking post() to a worker thread. The worker only sends
 * and parses. Clearing the queued paths, merging the pack and calling back all happen on the main
 * thread. RUNNING goes down only after the callback has finished, on both the success and the
 * error path, so isIdle() stays false until the app has seen the answer.
 */
package cn.net.liantigou.pdu.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.net.eldatia.liantigou.finance.Config;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One call to the app's server: a POST of {unitKey, action, param, updated, clientcode, ver, queue}
 * to {@link Config#SERVER}, sent off the main thread. The reply is {"rt": {...}, "dp": {...}}: the
 * "dp" pack is merged into {@link Pdu#dp} and the queued submissions that went with the request are
 * dropped, then the callback gets {"rt": {...}} on the main thread.
 */
public class Api {
    /**
     * A cached pool starts a new thread whenever none is free, so concurrent requests never wait
     * for one another.
     */
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Counts requests from the start of request() until their main-thread callback returns.
     */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    private final String unitKey;
    private final String action;
    private final String param;
    private final ApiCallBack callBack;

    public Api(String unitKey, String action, String param, ApiCallBack callBack) {
        this(unitKey, action, param, callBack, null);
    }

    public Api(String unitKey, String action, String param, ApiCallBack callBack, Activity activity) {
        this.unitKey = unitKey;
        this.action = action;
        this.param = param;
        this.callBack = callBack;
    }

    /**
     * Whether no request is on its way or waiting for its callback.
     */
    public static boolean isIdle() {
        return RUNNING.get() == 0;
    }

    public void request() {
        // The keys of this queue are the pool paths cleared once the reply is handled, and only
        // those paths are cleared.
        final JSONObject queue = Pdu.dp.submitQueue();
        final JSONObject body = new JSONObject();
        body.put("unitKey", unitKey);
        body.put("action", action);
        body.put("param", param);
        body.put("updated", Pdu.dp.get("c.dpstatus.updated"));
        body.put("clientcode", CommonUtil.getclientcode(SkbApp.getmContext()));
        body.put("ver", version(SkbApp.getmContext()));
        // Only the submissions travel; their paths stay on the client as the keys used for
        // clearing.
        body.put("queue", queue.values());
        // The counter goes up before the task is queued, so isIdle() is already false before the
        // worker thread starts.
        RUNNING.incrementAndGet();
        NETWORK.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject reply = JSON.parseObject(post(body.toJSONString()));
                    // An unparsable or empty reply is turned into a failure, so the error callback
                    // runs instead of a null dereference.
                    if (reply == null) {
                        throw new IOException("empty reply");
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Removing "dp" leaves only the rest of the reply, such as "rt",
                                // in the string the callback gets.
                                JSONObject pack = (JSONObject) reply.remove("dp");
                                for (String path : queue.keySet()) {
                                    // The paths are cleared before the merge, so any value the
                                    // pack brings for one of them is kept rather than wiped.
                                    Pdu.dp.set(path, null);
                                }
                                boolean updated = Pdu.dp.merge(pack);
                                callBack.onResponse(reply.toJSONString(), updated);
                            } finally {
                                // The decrement sits in finally, so the counter stays balanced
                                // even when the callback throws.
                                RUNNING.decrementAndGet();
                            }
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The same fixed message is shown whatever the cause.
                                callBack.onError("网络连接失败，请稍后重试");
                            } finally {
                                RUNNING.decrementAndGet();
                            }
                        }
                    });
                }
            }
        });
    }

    private static String post(String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Config.SERVER).openConnection();
        try {
            // The connect timeout is 10 s and the read timeout 20 s. When either expires, an
            // IOException is thrown and the request ends in onError.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes, counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                // The whole body is buffered and then decoded once, so a UTF-8 character split
                // across two reads still decodes whole.
                return new String(data.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String version(Context context) {
        try {
            // For example, versionName "2.3" gives "a_2.3". When the package lookup fails, an
            // empty string is sent instead.
            return "a_" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
