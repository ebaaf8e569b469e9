package cn.net.eldatia.liantigou.finance.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatDelegate;

import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.AtyManager;

/**
 * The screen's size, and the dark mode the user chose.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // Sizes are in pixels, read from the application's resources.
        return SkbApp.getmContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return SkbApp.getmContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** Keeps the choice ("isDark" in the "config" preferences) and shows the open pages again in it. */
    public static void setDarkMode(Activity activity, boolean dark) {
        // The choice is stored first so it outlives the process.
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isDark", dark).apply();
        // The night mode applies to every page made after this.
        AppCompatDelegate.setDefaultNightMode(dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // Style is reset before the pages are recreated so they read the new colours.
        SkbApp.style.reset();
        AtyManager.getInstance().recreateAll();
    }
}
