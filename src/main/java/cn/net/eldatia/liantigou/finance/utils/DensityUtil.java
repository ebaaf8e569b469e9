/*
 * Scales dp and sp sizes by the context's display density, rounding to the nearest whole pixel.
 */
package cn.net.eldatia.liantigou.finance.utils;

import android.content.Context;

/**
 * Converts sizes between dp (or sp) and pixels.
 */
public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        // E.g. 10dp at density 1.5 gives 15px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
