package cn.net.liantigou.pdu;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A JSON tree addressed by dot paths ("c.dpstatus.updated", "p.user.setting.subject") under the roots
 * c (client config and status), p (server data), u (unit page data), l (local only) and s (system:
 * the submit queues). It is kept in one file, written after every change.
 */
public class DataPool {
    /**
     * This matches "{root.key...}" with root c, p, u, l or s and at least one key after it. Keys
     * hold no dots or braces. "{p.user.nickname}" matches; "{p}" and "{x.y}" stay as text.
     */
    private static final Pattern REFERENCE = Pattern.compile("\\{([cpuls](\\.[^{}.]+)+)\\}");
    private static final String QUEUE_ROOT = "s.queue";

    private final File file;
    private JSONObject root;
    /**
     * This counter starts at 0 on every run. Ids stay distinct within a run through the counter,
     * and across runs through the millisecond time.
     */
    private long queueSeq;

    DataPool(File file) {
        this.file = file;
        root = load(file);
        // After construction the five roots are always objects, even when the file held something
        // else under their names.
        for (String name : new String[]{"c", "p", "u", "l", "s"}) {
            if (!(root.get(name) instanceof JSONObject)) {
                root.put(name, new JSONObject());
            }
        }
    }

    /**
     * The value at path: JSON text for an object or array, the text of a scalar, "" when absent.
     */
    public synchronized String get(String path) {
        // An absent node and an empty string both read as "", so callers cannot tell them apart.
        return text(node(root, path));
    }

    /**
     * A copy of the object at path, or null when there is none.
     */
    public synchronized JSONObject getJsonObject(String path) {
        Object node = node(root, path);
        // The copy is made by writing and reparsing the text, so changes the caller makes reach
        // the pool only through set().
        return node instanceof JSONObject ? JSON.parseObject(((JSONObject) node).toJSONString()) : null;
    }

    /**
     * A copy of the array at path, or null when there is none.
     */
    public synchronized JSONArray getJsonArray(String path) {
        Object node = node(root, path);
        return node instanceof JSONArray ? JSON.parseArray(((JSONArray) node).toJSONString()) : null;
    }

    /**
     * Stores value at path, creating the objects on the way. Text that is a JSON object or array is
     * stored parsed, so it can be read back as one; null removes the node.
     */
    public synchronized void set(String path, Object value) {
        put(root, path, value);
        // The whole file is rewritten on every set. On a write failure the change is already in
        // memory and the IllegalStateException reaches the caller.
        save();
    }

    /**
     * Puts each path of an update pack ({"p.user": {...}, "c.dpstatus.updated": "..."}) into the pool
     * and writes the pool once. Returns whether the pack held anything.
     */
    public synchronized boolean merge(JSONObject pack) {
        if (pack == null || pack.isEmpty()) {
            return false;
        }
        for (String path : pack.keySet()) {
            put(root, path, pack.get(path));
        }
        save();
        return true;
    }

    /**
     * Resolves the references "{path}" in a text given by the server (a money amount, a nickname,
     * a portrait address) against the pool; other text is returned as it is.
     */
    public synchronized String str(String s) {
        if (s == null) {
            return "";
        }
        Matcher m = REFERENCE.matcher(s);
        StringBuffer out = new StringBuffer();
        // Each reference is resolved once; the inserted text is not searched again.
        // quoteReplacement keeps a "$" or "\" in a value, such as "$5", literal.
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(text(node(root, m.group(1)))));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * Sets nodePath inside a JSON text (creating the objects on the way) and returns the new text;
     * the pool itself is not touched.
     */
    public String updateNode(String json, String nodePath, Object value) {
        // This works only on its own parsed object, so it needs no lock.
        JSONObject obj = TextUtils.isEmpty(json) ? new JSONObject() : JSON.parseObject(json);
        put(obj, nodePath, value);
        return obj.toJSONString();
    }

    /**
     * A new, empty place in the named submit queue; what is stored there is sent with the next
     * request to the server.
     */
    public synchronized String newSubmitQueue(String queue) {
        // The place has the form "s.queue.<queue>.<millis>_<n>", one level below the queue, which
        // is where submitQueue() looks.
        return QUEUE_ROOT + "." + queue + "." + System.currentTimeMillis() + "_" + (++queueSeq);
    }

    /**
     * The place of a unit's local-only queue, such as its search history.
     */
    public String newLocalQueue(String unitKey, String name) {
        return "l." + unitKey + "." + name;
    }

    /**
     * What the submit queues hold, by path, for the next request.
     */
    public synchronized JSONObject submitQueue() {
        // Entries are listed by full path so that Api can delete exactly these after the reply.
        // Entries queued later stay for the next request.
        JSONObject entries = new JSONObject();
        Object queues = node(root, QUEUE_ROOT);
        if (queues instanceof JSONObject) {
            for (String queue : ((JSONObject) queues).keySet()) {
                Object items = ((JSONObject) queues).get(queue);
                if (items instanceof JSONObject) {
                    for (String id : ((JSONObject) items).keySet()) {
                        entries.put(QUEUE_ROOT + "." + queue + "." + id, ((JSONObject) items).get(id));
                    }
                }
            }
        }
        return entries;
    }

    private static Object node(JSONObject from, String path) {
        // An empty path gives null, while a one-key path such as "p" gives a whole root.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Object node = from;
        for (String key : path.split("\\.")) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).get(key);
        }
        return node;
    }

    private static void put(JSONObject into, String path, Object value) {
        // For example, set("a.b.c", 1) on {a: {b: 5}} replaces the scalar b with {c: 1}; any
        // non-object on the way is overwritten.
        String[] keys = path.split("\\.");
        JSONObject parent = into;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = parent.get(keys[i]);
            if (!(child instanceof JSONObject)) {
                child = new JSONObject();
                parent.put(keys[i], child);
            }
            parent = (JSONObject) child;
        }
        String key = keys[keys.length - 1];
        if (value == null) {
            // Only the last key is removed; parents created on the way stay, even when empty.
            parent.remove(key);
        } else {
            parent.put(key, toNode(value));
        }
    }

    private static Object toNode(Object value) {
        if (value instanceof String) {
            // The text is trimmed only for the test. Non-JSON text is stored untrimmed, and text
            // that starts with "{" but does not parse stays a plain string.
            String text = ((String) value).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    return JSON.parse(text);
                } catch (RuntimeException notJson) {
                    return value;
                }
            }
            return value;
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            // Objects and arrays are stored as deep copies, so later changes by the caller do not
            // reach the pool.
            return JSON.parse(JSON.toJSONString(value));
        }
        // Numbers, booleans and other scalars are kept as they are; other objects go through
        // JSON.toJSON.
        return JSON.toJSON(value);
    }

    private static String text(Object node) {
        if (node == null) {
            return "";
        }
        if (node instanceof JSONObject || node instanceof JSONArray) {
            return JSON.toJSONString(node);
        }
        return String.valueOf(node);
    }

    private static JSONObject load(File file) {
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                // The loop reads until the buffer is full or the stream ends early, since one read
                // may return fewer bytes.
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                JSONObject stored = JSON.parseObject(new String(data, 0, read, StandardCharsets.UTF_8));
                // An empty file, or one holding "null", parses to null and gives a fresh pool.
                if (stored != null) {
                    return stored;
                }
            } catch (IOException | RuntimeException unreadable) {
                // an unreadable pool starts empty, as on the first run
            }
        }
        return new JSONObject();
    }

    private void save() {
        // FileOutputStream truncates the file on open. A write cut short leaves text that load()
        // cannot parse, so the next run starts from an empty pool.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(root.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("data pool not saved: " + file, e);
        }
    }
}
