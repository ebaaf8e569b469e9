/* Part of the replacement for the app's server: its seed data (stubs/server/data) and the state of
   this run (the users, by the client code of their installation). */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Store {
    /** Data-pool paths every client keeps (c.style, c.container, ...), from config.json. */
    final JSONObject config = json("config.json");
    /** Page data by unit: "local" units are kept by the client, "server" ones are built on request. */
    final JSONObject units = json("units.json");
    /** The newest app version and its upgrade notice. */
    public final JSONObject app = json("app.json");
    {
        // the newest version can be set for a run: -Dserver.version=2.4.0.0 makes this app out of date
        if (System.getProperty("server.version") != null) {
            app.put("latest_version", System.getProperty("server.version"));
        }
    }

    /** When the shared data last changed, in seconds: older clients get it again. */
    final long dataVersion = now();

    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, JSONObject> locations = new HashMap<>();
    private int lastUserId = 1000;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized JSONObject user(String clientcode) {
        return users.get(clientcode);
    }

    synchronized JSONObject newTourist(String clientcode) {
        JSONObject user = new JSONObject();
        user.put("id", String.valueOf(++lastUserId));
        user.put("tourist", true);
        user.put("nickname", "游客" + lastUserId);
        JSONObject profile = new JSONObject();
        profile.put("register", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        user.put("profile", profile);
        user.put("setting", new JSONObject());
        users.put(clientcode, user);
        return user;
    }

    /** The last location the client reported through its submit queue. */
    public synchronized JSONObject location(String clientcode) {
        return locations.get(clientcode);
    }

    synchronized void setLocation(String clientcode, JSONObject location) {
        locations.put(clientcode, location);
    }

    static JSONObject json(String name) {
        byte[] data = resource(name);
        if (data == null) {
            throw new IllegalStateException("seed data missing: " + name);
        }
        return JSON.parseObject(new String(data, StandardCharsets.UTF_8));
    }

    static byte[] resource(String name) {
        if (name.contains("..")) {
            return null;
        }
        try (InputStream in = Store.class.getResourceAsStream("/stubs/server/data/" + name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            return data.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
