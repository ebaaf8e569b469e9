package cn.net.eldatia.liantigou.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Helpers shared by the pages.
 */
public class CommonUtil {

    /**
     * The param of an openUnit command: {"unitKey": unitKey, "options": options, "action": action}.
     * options may be a JSONObject, JSON text or null (no options).
     */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        JSONObject param = new JSONObject();
        param.put("unitKey", unitKey == null ? "" : unitKey);
        Object opts = options instanceof String ? JsonUtil.toJSONObject((String) options) : JSON.toJSON(options);
        param.put("options", opts == null ? new JSONObject() : opts);
        param.put("action", action == null ? "" : action);
        return param.toJSONString();
    }

    /** This installation's code, made once and kept; the server knows the user by it. */
    public static synchronized String getclientcode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common", Context.MODE_PRIVATE);
        String code = preferences.getString("clientcode", null);
        if (code == null) {
            code = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("clientcode", code).apply();
        }
        return code;
    }
}
