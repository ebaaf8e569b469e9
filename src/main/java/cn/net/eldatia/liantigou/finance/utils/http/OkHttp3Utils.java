package cn.net.eldatia.liantigou.finance.utils.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's one OkHttp client, for its direct HTTP calls outside the Api (the live class's online
 * count): JSON posts whose callbacks run on OkHttp's threads.
 */
public class OkHttp3Utils {
    /**
     * Content type of every post.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttp3Utils instance;
    private final OkHttpClient okHttpClient;

    private OkHttp3Utils() {
        // Connecting and reading each give up after 10 seconds, and the callback then hears a
        // failure.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Made once, on first use. synchronized so concurrent first calls share one client.
     */
    public static synchronized OkHttp3Utils getInstance() {
        if (instance == null) {
            instance = new OkHttp3Utils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Posts json to url; the callback hears the answer (or the failure) on an OkHttp thread. */
    public void doPostJson(String url, String json, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        // enqueue returns at once. The callback runs on an OkHttp thread, not the main thread.
        okHttpClient.newCall(request).enqueue(callback);
    }
}
