package cn.net.eldatia.liantigou.finance.utils;

import android.content.Context;

/**
 * Converts sizes between dp and pixels.
 */
public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
