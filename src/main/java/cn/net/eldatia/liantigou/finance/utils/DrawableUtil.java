package cn.net.eldatia.liantigou.finance.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import cn.net.eldatia.liantigou.finance.SkbApp;

/**
 * Drawables made in code: from bitmaps, tinted, and plain round shapes.
 */
public class DrawableUtil {

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        return new BitmapDrawable(SkbApp.getmContext().getResources(), bitmap);
    }

    /** A copy of drawable painted in color. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /** A filled circle of the given radius. */
    public static Drawable genRoundDrawable(int color, int radiusPx) {
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(color);
        round.setSize(radiusPx * 2, radiusPx * 2);
        return round;
    }
}
