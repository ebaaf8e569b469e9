package cn.net.eldatia.liantigou.finance.pdu.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app's look as the server sets it: the colours by name (c.style.color.<name>, "#rrggbb"; each
 * static int field here is one), the icons and the text sizes. {@link #reset()} reads the colours
 * again from the pool, and in dark mode takes the night ones for the pages' backgrounds and texts.
 */
public class Style {
    /**
     * Defaults used when the pool has no colour of that name. The field names are the keys looked
     * up in c.style.color, so renaming a field changes the key it reads.
     */
    public static int themeA1 = 0xFF1E88E5;
    public static int themeA2 = 0xFF64B5F6;
    public static int themeA3 = 0xFFE3F2FD;
    public static int themeA5 = 0xFF0D47A1;
    public static int white1 = 0xFFFFFFFF;
    public static int gray1 = 0xFF333333;
    public static int gray2 = 0xFF666666;
    public static int gray3 = 0xFF999999;
    public static int gray4 = 0xFFDDDDDD;
    public static int gray5 = 0xFFF2F2F2;
    public static int gray6 = 0xFFFAFAFA;
    public static int gray9 = 0xFFBBBBBB;
    public static int black1 = 0xFF000000;
    public static int red1 = 0xFFE53935;
    public static int green1 = 0xFF43A047;
    public static int red2 = 0xFFFFEBEE;
    public static int green2 = 0xFFE8F5E9;
    public static int yellow1 = 0xFFFB8C00;
    public static int blue1 = 0xFF1E88E5;
    public static int blue2 = 0xFFE3F2FD;

    /**
     * A text size for setTextSize (sp) from a size of the 750-pixel-wide design; px gives pixels.
     */
    public int fontsize(int designSize, boolean px) {
        // The design is twice the sp scale: a design size of 28 gives 14sp. At a scaledDensity of
        // 3.0 that is 42px.
        float sp = designSize / 2f;
        return Math.round(px ? sp * android.content.res.Resources.getSystem().getDisplayMetrics().scaledDensity : sp);
    }

    /**
     * The address of an icon the server names: an address as it is, a name as the server's icon
     * folder (c.style.iconurl) holds it.
     */
    public String iconStr(String icon) {
        // Null gives "", and "" stays "". An address with "://" is returned as given. A name such
        // as "back" becomes c.style.iconurl + "back.png".
        if (TextUtils.isEmpty(icon) || icon.contains("://")) {
            return icon == null ? "" : icon;
        }
        return Pdu.dp.get("c.style.iconurl") + icon + ".png";
    }

    /** The address of one of the app's own icons (back, checkmark, place, ...), by its name. */
    public String icon(String name) {
        return iconStr(name);
    }

    public void reset() {
        JSONObject colors = Pdu.dp.getJsonObject("c.style.color");
        // getFields lists only public fields; the type and static checks below skip anything that
        // is not a colour.
        for (Field field : Style.class.getFields()) {
            String value = colors == null ? null : colors.getString(field.getName());
            // A colour missing from the pool, or empty, keeps the field's current value.
            if (field.getType() == int.class && Modifier.isStatic(field.getModifiers()) && !TextUtils.isEmpty(value)) {
                try {
                    field.setInt(null, Color.parseColor(value));
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    // A colour that cannot be parsed is logged and skipped; the field keeps its
                    // old value.
                    LogUtil.e("Style: bad colour " + field.getName() + "=" + value);
                }
            }
        }
        // Runs after the pool's colours, so in dark mode the night resources win over the server's
        // values for the fields night() sets.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            night();
        }
    }

    /** Dark mode: the pages' backgrounds, texts and the pale grounds behind texts take their night colours (res/values-night). */
    private static void night() {
        // Requires SkbApp.onCreate to have set the context first.
        Context context = SkbApp.getmContext();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Sets the night bits and keeps the other uiMode bits (the device type), so the night
        // resources are resolved as for this device.
        configuration.uiMode = Configuration.UI_MODE_NIGHT_YES | (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        Resources night = context.createConfigurationContext(configuration).getResources();
        white1 = night.getColor(R.color.white1);
        gray1 = night.getColor(R.color.gray1);
        gray2 = night.getColor(R.color.gray2);
        gray3 = night.getColor(R.color.gray3);
        gray4 = night.getColor(R.color.gray4);
        gray5 = night.getColor(R.color.gray5);
        gray6 = night.getColor(R.color.gray6);
        gray9 = night.getColor(R.color.gray9);
        // The night text colour comes from black1_text, not a resource named black1.
        black1 = night.getColor(R.color.black1_text);
        green2 = night.getColor(R.color.green2);
        red2 = night.getColor(R.color.red2);
    }
}
