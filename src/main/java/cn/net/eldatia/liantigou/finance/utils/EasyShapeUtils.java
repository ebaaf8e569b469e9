package cn.net.eldatia.liantigou.finance.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Plain shapes set as view backgrounds.
 */
public class EasyShapeUtils {

    /** A rounded rectangle of the colour behind the view. */
    public static void setShapeCorner_Color(View view, int color, int radiusPx) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radiusPx);
        // Each call makes a new drawable and replaces the view's whole background.
        view.setBackground(shape);
    }
}
