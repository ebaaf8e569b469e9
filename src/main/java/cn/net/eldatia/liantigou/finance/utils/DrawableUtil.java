package cn.net.eldatia.liantigou.finance.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import cn.net.eldatia.liantigou.finance.SkbApp;

/**
 * Drawables made in code: from bitmaps, tinted, and plain round shapes.
 */
public class DrawableUtil {

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        // The app's resources let the bitmap be scaled for the screen density.
        return new BitmapDrawable(SkbApp.getmContext().getResources(), bitmap);
    }

    /** A copy of drawable painted in color. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() gives this drawable its own state, so the tint doesn't spread to drawables
        // sharing its constant state.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /** A filled circle of the given radius. */
    public static Drawable genRoundDrawable(int color, int radiusPx) {
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(color);
        // This is the intrinsic size, twice the radius: radius 12 gives 24×24 px.
        round.setSize(radiusPx * 2, radiusPx * 2);
        return round;
    }

    /** A circle of the given diameter, filled, with an outline of the stroke colour and width. */
    public static Drawable genRoundDrawable(int sizePx, int color, int strokeColor, int strokeWidthPx) {
        // Odd diameters lose a pixel: size 25 gives radius 12, a 24 px circle.
        GradientDrawable round = (GradientDrawable) genRoundDrawable(color, sizePx / 2);
        round.setStroke(strokeWidthPx, strokeColor);
        return round;
    }

    /** A background that shows pressed while pressed, normal otherwise. */
    public static Drawable newSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        // States match in order. The empty set matches anything, so it must come last or pressed
        // would never show.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    /** Text colours: selected for a selected view, normal otherwise. */
    public static ColorStateList createColorStateListSelected(int normal, int selected) {
        // Colours pair with the state sets by position: selected first, then the default.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    /** Text colours: checked for a checked view, normal otherwise. */
    public static ColorStateList createColorStateListChecked(int normal, int checked) {
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{checked, normal});
    }

    /** Text colours: pressed while pressed, unable while disabled, normal otherwise. */
    public static ColorStateList createColorStateList(int normal, int pressed, int unable) {
        // Pressed is matched before disabled. -state_enabled matches a view that is not enabled.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                new int[]{pressed, unable, normal});
    }

    /** A rectangle of the colour with corners of the radius. */
    public static Drawable generateDrawable(int color, int radiusPx) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radiusPx);
        return shape;
    }
}
