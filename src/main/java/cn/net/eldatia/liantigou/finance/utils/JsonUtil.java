package cn.net.eldatia.liantigou.finance.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
        for (String key : path.split("\\.")) {
            if (!(node instanceof JSONObject)) {
                return "";
            }
            node = ((JSONObject) node).get(key);
        }
        if (node == null) {
            return "";
        }
        return node instanceof JSONObject || node instanceof JSONArray ? JSON.toJSONString(node) : String.valueOf(node);
    }

    /** The object in text, or null when text is empty or not a JSON object. */
    public static JSONObject toJSONObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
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
        Object value = obj == null ? null : obj.get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }
}
