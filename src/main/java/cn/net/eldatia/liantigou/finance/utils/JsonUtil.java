package cn.net.eldatia.liantigou.finance.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON helpers that never throw on missing or unreadable input.
 */
public class JsonUtil {

    /**
     * The value at a dot path ("data.layout.btn1.text") inside obj: JSON text for an object or array,
     * the text of a scalar, "" when obj is null or the path is absent.
     */
    public static String getJsonData(JSONObject obj, String path) {
        Object node = obj;
        // The path is split on dots, so a key that itself holds a dot can't be reached.
        for (String key : path.split("\\.")) {
            // Stops with "" as soon as a step isn't an object, which also covers a null obj.
            if (!(node instanceof JSONObject)) {
                return "";
            }
            node = ((JSONObject) node).get(key);
        }
        if (node == null) {
            return "";
        }
        // With {"a":{"b":3}}, "a.b" gives "3" and "a" gives {"b":3}.
        return node instanceof JSONObject || node instanceof JSONArray ? JSON.toJSONString(node) : String.valueOf(node);
    }

    /** The object in text, or null when text is empty or not a JSON object. */
    public static JSONObject toJSONObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Parse failures surface as runtime exceptions and give null.
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The array in text, or null when text is empty or not a JSON array. */
    public static JSONArray toJSONArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseArray(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** obj's member key when it is an object, else null. */
    public static JSONObject getJSONObject(JSONObject obj, String key) {
        // A null obj, or a member that isn't an object, gives null.
        Object value = obj == null ? null : obj.get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    /** The object in text as a T (a bean, or Map), or null when text is empty or not such an object. */
    public static <T> T toJSONObject(String text, Class<T> type) {
        JSONObject obj = toJSONObject(text);
        return obj == null ? null : obj.toJavaObject(type);
    }

    public static <T> T toJSONObject(JSONObject obj, Class<T> type) {
        return obj == null ? null : obj.toJavaObject(type);
    }

    /** The array in text as a list of T, or null when text is empty or not an array. */
    public static <T> List<T> toJSONArray(String text, Class<T> type) {
        JSONArray array = toJSONArray(text);
        return array == null ? null : array.toJavaList(type);
    }
}
