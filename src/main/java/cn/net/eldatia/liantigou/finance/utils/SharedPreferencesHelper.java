/*
 * Opens one private preferences file per helper and stores typed values in it, committing each put
 * asynchronously with apply.
 */
package cn.net.eldatia.liantigou.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file of the app.
 */
public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context, String file) {
        preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Long, Float or Boolean; other values as their text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Checked in order; a Double, null or any other object falls to the last branch and is
        // kept as text, null as "null".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // Saved in memory at once, on disk later.
        editor.apply();
    }
}
