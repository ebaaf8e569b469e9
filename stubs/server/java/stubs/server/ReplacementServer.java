/* Replacement for the app's server (the real one can't be had): a small HTTP server on this
   machine's loopback that answers the app's Api calls from its seed data (stubs/server/data) and
   the state of this run. */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * POST / takes {unitKey, action, param, updated, clientcode, ver, queue} and answers
 * {"rt": {...}, "dp": {path: value}}; GET /img/<name> serves the seed images, GET /video/<file> a
 * lesson's video (from a byte on, for a "Range: bytes=N-" request) at about a network's pace, GET
 * /news/<id>.html the news articles, GET /share/<kind>?no= what a shared link opens, GET
 * /coupon?type=coupon&id=<id>&clientcode=<client> a coupon's page; POST /im/<call>
 * answers the live rooms' member and online-state queries; POST /pay/notify takes Alipay's notice
 * that an order was paid. "${host}" in the data becomes this
 * server's address.
 */
public class ReplacementServer {
    /** Bytes of a video sent a second: as over a network, not at the pace of this machine's loopback. */
    private static final int VIDEO_RATE = 1024 * 1024;
    private final HttpServer http;
    private final AtomicInteger sendingVideos = new AtomicInteger();
    private final Store store = new Store();
    private final Units units = new Units(store);

    private ReplacementServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on a free loopback port. */
    public static ReplacementServer start() throws IOException {
        ReplacementServer server = new ReplacementServer();
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** Whether a video is being sent now. */
    public boolean sendingVideo() {
        return sendingVideos.get() > 0;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/img/")) {
                byte[] image = Store.resource("img/" + path.substring("/img/".length()));
                send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && (path.startsWith("/news/") || path.startsWith("/share/"))) {
                String query = exchange.getRequestURI().getQuery();
                String page = path.startsWith("/news/") ? units.news.page(path.substring("/news/".length()), query)
                        : units.sharedPage(path.substring("/share/".length()), query);
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                        page == null ? new byte[0] : page.replace("${host}", host).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/video/")) {
                sendVideo(exchange, units.courses.video(path.substring("/video/".length())));
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && path.equals("/coupon")) {
                String page = units.wallet.couponPage(exchange.getRequestURI().getQuery());
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                        page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            if ("/pay/notify".equals(path)) {
                String answer = units.shop.paid(form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                send(exchange, 200, "text/plain", answer.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/im/")) {
                String answer = units.lives.im(path.substring("/im/".length()),
                        JSON.parseObject(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                        answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject request = JSON.parseObject(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
            Reply reply = units.answer(request);
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            String body = reply.toJSONString().replace("${host}", host);
            send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The fields of a form-encoded body. */
    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private void sendVideo(HttpExchange exchange, byte[] video) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (video == null || from >= video.length) {
            send(exchange, video == null ? 404 : 416, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (video.length - 1) + "/" + video.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, video.length - from);
        sendingVideos.incrementAndGet();
        try (OutputStream out = exchange.getResponseBody()) {
            int chunk = VIDEO_RATE / 20;
            for (int at = from; at < video.length; at += chunk) {
                out.write(video, at, Math.min(chunk, video.length - at));
                out.flush();
                Thread.sleep(50);
            }
        } catch (IOException stopped) {
            // the app paused or removed the download
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            sendingVideos.decrementAndGet();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            data.write(buffer, 0, n);
        }
        return data.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
