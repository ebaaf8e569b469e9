/* Part of the replacement for the app's server: its seed data (stubs/server/data) and the state of
   this run (the users, by the client code of their installation, and the accounts). */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {
    /** Data-pool paths every client keeps (c.style, c.container, ...), from config.json. */
    public final JSONObject config = json("config.json");
    /** Page data by unit: "local" units are kept by the client, "server" ones are built on request. */
    final JSONObject units = json("units.json");
    /** The courses' recorded lessons by course number; their videos go only to who may watch them. */
    final JSONObject vod = json("vod.json");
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
    /** Accounts by mobile number, their passwords, and the auth codes sent. */
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> authcodes = new HashMap<>();
    private final Random random = new Random();
    /** The users who have had the welcome popups. */
    private final Set<String> welcomed = new HashSet<>();
    private int lastUserId = 1000;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized JSONObject user(String clientcode) {
        return users.get(clientcode);
    }

    /** The user with that id, or null. */
    synchronized JSONObject userById(String id) {
        for (JSONObject user : users.values()) {
            if (user.getString("id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    synchronized JSONObject newTourist(String clientcode) {
        JSONObject user = newUser(clientcode, "游客" + (lastUserId + 1));
        user.put("tourist", true);
        return user;
    }

    /** A new user (not a distributor), signed in on the client. */
    synchronized JSONObject newUser(String clientcode, String nickname) {
        JSONObject user = new JSONObject();
        user.put("id", String.valueOf(++lastUserId));
        user.put("tourist", false);
        user.put("nickname", nickname);
        user.put("portrait", "${host}/img/portrait.png");
        JSONObject profile = new JSONObject();
        profile.put("register", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        user.put("profile", profile);
        JSONObject setting = new JSONObject();
        setting.put("subject_extend", new JSONArray());
        user.put("setting", setting);
        user.put("virtual_goods", JSON.parseObject("{\"course\":[],\"question_set\":[]}"));
        user.put("balance", JSON.parseObject("{\"amount\":{\"balance\":\"0.00\",\"recharge\":\"0.00\",\"draw\":\"0.00\"}}"));
        user.put("distribution", JSON.parseObject("{\"is_factor\":\"0\"}"));
        users.put(clientcode, user);
        return user;
    }

    synchronized void signIn(String clientcode, JSONObject user) {
        users.put(clientcode, user);
    }

    synchronized void signOut(String clientcode) {
        users.remove(clientcode);
    }

    /** Whether the user is to have the welcome popups now (only the first time this is asked). */
    synchronized boolean welcome(JSONObject user) {
        return welcomed.add(user.getString("id"));
    }

    /** The account whose mobile number that is, or null. */
    public synchronized JSONObject account(String mobile) {
        return accounts.get(mobile);
    }

    /** Makes the user an account with that mobile number and password (a tourist stops being one). */
    synchronized void setAccount(JSONObject user, String mobile, String password) {
        user.put("mobile", mobile);
        user.put("tourist", false);
        accounts.put(mobile, user);
        passwords.put(mobile, password);
    }

    synchronized boolean passwordIs(String mobile, String password) {
        return password != null && password.equals(passwords.get(mobile));
    }

    /**
     * A new auth code for the mobile number: six random digits, or -Dserver.authcode when a run sets
     * it (a steps file has to know what to type). No SMS can be sent here: it goes to the log.
     */
    synchronized String newAuthcode(String mobile) {
        String code = System.getProperty("server.authcode", String.format("%06d", random.nextInt(1000000)));
        authcodes.put(mobile, code);
        System.out.println("[sms] auth code for " + mobile + ": " + code);
        return code;
    }

    /** The last auth code sent to the mobile number and not used yet, or null. */
    public synchronized String authcode(String mobile) {
        return authcodes.get(mobile);
    }

    /** Whether the code is the one last sent to the mobile number; a right code is used up. */
    synchronized boolean takeAuthcode(String mobile, String code) {
        if (code == null || !code.equals(authcodes.get(mobile))) {
            return false;
        }
        authcodes.remove(mobile);
        return true;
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
