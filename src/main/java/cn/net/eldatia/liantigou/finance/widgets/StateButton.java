/*
 * Keeps normal, pressed and disabled colours for fill and outline in two arrays indexed 0, 1 and
 * 2. Any change rebuilds a StateListDrawable of rounded shapes from both arrays. Text colours go
 * straight into a ColorStateList. Fills and outlines stay transparent until set.
 */
package cn.net.eldatia.liantigou.finance.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button whose background, text and outline take one colour each when normal, pressed and
 * disabled.
 */
public class StateButton extends AppCompatButton {
    /**
     * UNABLE's minus sign matches when enabled is absent; the empty NORMAL set matches any state.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] UNABLE = {-android.R.attr.state_enabled};
    private static final int[] NORMAL = {};

    private final int[] background = {Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT};
    private final int[] stroke = {Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT};
    private final float density;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        updateBackground();
    }

    public void setStateBackgroundColor(int normal, int pressed, int unable) {
        set(background, normal, pressed, unable);
    }

    public void setStateStrokeColor(int normal, int pressed, int unable) {
        set(stroke, normal, pressed, unable);
    }

    public void setStateTextColor(int normal, int pressed, int unable) {
        // Same order as the background: pressed is checked before disabled, and normal is the
        // fallback.
        setTextColor(new ColorStateList(new int[][]{PRESSED, UNABLE, NORMAL}, new int[]{pressed, unable, normal}));
    }

    private void set(int[] colors, int normal, int pressed, int unable) {
        colors[0] = normal;
        colors[1] = pressed;
        colors[2] = unable;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        // The first matching state wins, so NORMAL, which matches everything, must be added last.
        states.addState(PRESSED, shape(1));
        states.addState(UNABLE, shape(2));
        states.addState(NORMAL, shape(0));
        setBackground(states);
    }

    private GradientDrawable shape(int state) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(4 * density);
        shape.setColor(background[state]);
        // The outline is density rounded to whole pixels, e.g. 1.5 gives 2 px; corners use 4 dp.
        shape.setStroke(Math.round(density), stroke[state]);
        return shape;
    }
}
