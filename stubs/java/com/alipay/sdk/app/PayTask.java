/* Stand-in for Alipay's PayTask (the Alipay SDK is served by no registry; Alipay, an outside app and service, isn't here): payV2 answers that the user left the payment unpaid (resultStatus 6001). Only a test's own call, payNext(), has the next payment made: then the order's notify_url is told that the trade succeeded, as Alipay tells the seller's server, and the answer is 9000. */
package com.alipay.sdk.app;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

public class PayTask {
    private static final AtomicInteger PAYING = new AtomicInteger();
    private static volatile boolean payNext;

    /**
     * The activity is ignored; the real PayTask opens its payment screens from it.
     */
    public PayTask(Activity activity) {
    }

    /** A test's own call: the next payment asked for is made. */
    public static void payNext() {
        payNext = true;
    }

    /** Whether no payment is under way (for a test host that waits for the app to settle). */
    public static boolean isIdle() {
        return PAYING.get() == 0;
    }

    /** Pays the order that orderInfo (app_id=...&biz_content={...}&notify_url=...) describes; blocks, so not on the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // isShowPayLoading is ignored: no payment screen or loading indicator is ever shown,
        // unlike the real SDK.
        PAYING.incrementAndGet();
        try {
            Map<String, String> result = new HashMap<>();
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                order.put(pair.substring(0, Math.max(eq, 0)), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            JSONObject biz = JSON.parseObject(order.get("biz_content"));
            boolean pay = payNext;
            payNext = false;
            if (pay && biz != null && notifySeller(order.get("notify_url"), biz)) {
                result.put("resultStatus", "9000");
                result.put("memo", "");
                result.put("result", biz.toJSONString());
            } else {
                result.put("resultStatus", "6001");
                result.put("memo", "用户中途取消");
                result.put("result", "");
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } finally {
            PAYING.decrementAndGet();
        }
    }

    /** Tells the seller's server that the trade succeeded; whether it took the notice ("success"). */
    private static boolean notifySeller(String notifyUrl, JSONObject biz) {
        String body = "out_trade_no=" + biz.getString("out_trade_no") + "&total_amount=" + biz.getString("total_amount")
                + "&trade_status=TRADE_SUCCESS";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.hasNext() && "success".equals(scanner.next());
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
