/*
 * Draws the whole switch itself. The background and button drawable are removed, onMeasure asks
 * for 48 by 28 dp plus padding, and onDraw paints the track and thumb from isChecked alone, so
 * every change of state needs a redraw. A tap goes through CompoundButton's click handling, which
 * calls setChecked; the override here adds invalidate, as setTintColor does for the colour.
 */
package cn.net.eldatia.liantigou.finance.widgets.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A two-state switch drawn as a rounded track with a round thumb; the thumb sits right and the
 * track takes the tint colour when checked. Tapping toggles it and notifies the
 * OnCheckedChangeListener (inherited from CompoundButton).
 */
public class SwitchButton extends CompoundButton {
    private static final int TRACK_OFF = Color.rgb(226, 226, 226);

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;
    private int tintColor = Color.rgb(76, 217, 100);

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        thumbPaint.setColor(Color.WHITE);
        // Without clickable, taps would not reach performClick, and the state would not toggle.
        setClickable(true);
        setFocusable(true);
        setBackground(null);
        // With no button drawable, CompoundButton draws no check mark of its own beside the track.
        setButtonDrawable(null);
    }

    /** The track colour while checked. */
    public void setTintColor(int color) {
        tintColor = color;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this wish within an AT_MOST limit and gives way to an EXACTLY size; at
        // density 2 with no padding the wish is 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height as the corner radius gives the track fully round ends; a 56 px
        // tall track has radius 28.
        float radius = (bottom - top) / 2f;
        track.set(left, top, right, bottom);
        trackPaint.setColor(isChecked() ? tintColor : TRACK_OFF);
        canvas.drawRoundRect(track, radius, radius, trackPaint);
        // The thumb is 2 dp smaller than the track's half height, which leaves a ring of track
        // around it: at density 2 that is 28 - 4 = 24 px.
        float thumbRadius = radius - 2 * density;
        // The thumb's centre sits one radius in from the chosen end, so the thumb fills that round
        // end.
        float cx = isChecked() ? right - radius : left + radius;
        canvas.drawCircle(cx, top + radius, thumbRadius, thumbPaint);
    }
}
