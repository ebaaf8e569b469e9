/*
 * Draws a 270-degree progress dial inside the largest circle that fits the view: the full track,
 * the done part over it, a dot where the done part ends and the percentage in the centre. Each
 * setter stores one value and calls invalidate, so onDraw always redraws from the current state.
 * Sizes are set in dp and scaled by the screen density only when drawing.
 */
package cn.net.eldatia.liantigou.finance.units.home.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home progress dial: an open arc (the whole, in the max colour) with the part done drawn over
 * it in the progress colour, a dot at its end and the percentage in the middle.
 */
public class DashView extends View {
    /**
     * Angles are in degrees clockwise from three o'clock, so the arc runs from lower left round to
     * lower right and leaves its gap at the bottom.
     */
    private static final float START = 135;
    private static final float SWEEP = 270;
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int progress;
    private int firstColor;
    private int maxColor;
    private int dotColor;
    private float firstWidth = 1;
    private float maxWidth = 1;
    private float dotDiameter = 4;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeCap(Paint.Cap.ROUND);
        text.setTextAlign(Paint.Align.CENTER);
    }

    /** The part done, in percent. */
    public void setFirstProgress(int progress) {
        // Clamped to 0..100, so 150 shows as 100% and -5 shows as 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFirstProgressColor(int color) {
        firstColor = color;
        invalidate();
    }

    /** Line widths and the dot's size are in dp. */
    public void setFirstProgressWidth(int width) {
        firstWidth = width;
        invalidate();
    }

    public void setMaxProgressColor(int color) {
        maxColor = color;
        invalidate();
    }

    public void setMaxProgressWidth(int width) {
        maxWidth = width;
        invalidate();
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setDotDiameter(int diameter) {
        dotDiameter = diameter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the dot's diameter keeps the dot inside the view. For example, a 200 by 160
        // px view with a 4 dp dot at density 2 gives a radius of 80 - 8 = 72.
        float radius = Math.min(getWidth(), getHeight()) / 2f - dotDiameter * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        arc.setColor(maxColor);
        arc.setStrokeWidth(maxWidth * density);
        canvas.drawArc(oval, START, SWEEP, false, arc);
        // For progress 50, done is 135, so the done part ends at 270 degrees, the top of the dial.
        float done = SWEEP * progress / 100f;
        arc.setColor(firstColor);
        arc.setStrokeWidth(firstWidth * density);
        canvas.drawArc(oval, START, done, false, arc);
        // cos and sin of the same clockwise angle match drawArc because the canvas y axis points
        // down.
        double end = Math.toRadians(START + done);
        arc.setStyle(Paint.Style.FILL);
        arc.setColor(dotColor);
        canvas.drawCircle(cx + (float) (radius * Math.cos(end)), cy + (float) (radius * Math.sin(end)), dotDiameter * density / 2, arc);
        // The paint is shared between draws, so its stroke style is restored for the next onDraw.
        arc.setStyle(Paint.Style.STROKE);
        text.setColor(firstColor);
        text.setTextSize(radius / 2);
        // Text sits above its baseline, so putting the baseline a third of the text size below the
        // centre roughly centres the digits.
        canvas.drawText(progress + "%", cx, cy + text.getTextSize() / 3, text);
    }
}
