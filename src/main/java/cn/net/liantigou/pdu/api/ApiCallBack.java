package cn.net.liantigou.pdu.api;

/**
 * The answer to an {@link Api} request, on the main thread.
 */
public interface ApiCallBack {
    /**
     * @param result      the reply, {"rt": {...}}
     * @param dpIsUpdated whether the reply also updated the data pool
     */
    void onResponse(String result, boolean dpIsUpdated);

    /**
     * This runs on the main thread; msg is text to show the user, and Api always gives its fixed
     * network-failure text.
     */
    void onError(String msg);
}
