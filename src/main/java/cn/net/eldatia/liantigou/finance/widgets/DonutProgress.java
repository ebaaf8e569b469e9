/*
 * Keeps a clamped progress and four paints, each setter changing one and calling invalidate;
 * onDraw recomputes the ring's bounds, both arcs and the centred text from the current view size
 * on every frame. Default sizes are dp values times the display density.
 */
package cn.net.eldatia.liantigou.finance.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a progress of 0..100: the finished arc from the top clockwise, the unfinished
 * arc for the rest, and the percentage ("NN" with a smaller "%") in the middle.
 */
public class DonutProgress extends View {
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint suffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private int progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(3 * density);
        finishedPaint.setColor(Color.rgb(66, 145, 241));
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(3 * density);
        unfinishedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(14 * density);
        suffixPaint.setColor(Color.rgb(66, 145, 241));
        suffixPaint.setTextSize(10 * density);
    }

    public void setProgress(int progress) {
        // Clamped so the sweep stays within 0..360 degrees, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        suffixPaint.setColor(color);
        invalidate();
    }

    /** Size in px of the number. */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    /** Size in px of the "%" after the number. */
    public void setSuffixTextSize(float size) {
        suffixPaint.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers a 40dp square; resolveSize keeps that unless the parent's spec is exact, or at
        // most smaller, e.g. AT_MOST 30px gives 30px.
        int size = (int) (40 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the wider stroke keeps half of it on each side of the path inside the view;
        // e.g. a 120px square with 3px strokes gives a 117px diameter at 1.5px.
        float stroke = Math.max(finishedPaint.getStrokeWidth(), unfinishedPaint.getStrokeWidth());
        float diameter = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - diameter) / 2f;
        float top = (getHeight() - diameter) / 2f;
        oval.set(left, top, left + diameter, top + diameter);
        // Progress 25 sweeps 90 degrees: the unfinished arc starts at 0 (three o'clock) and runs
        // 270, the finished starts at -90 (twelve o'clock).
        float sweep = progress * 360f / 100f;
        canvas.drawArc(oval, -90f + sweep, 360f - sweep, false, unfinishedPaint);
        canvas.drawArc(oval, -90f, sweep, false, finishedPaint);

        String number = String.valueOf(progress);
        String suffix = "%";
        float numberWidth = textPaint.measureText(number);
        // Number and suffix are centred as one run, the suffix starting where the number's
        // measured width ends.
        float total = numberWidth + suffixPaint.measureText(suffix);
        float x = (getWidth() - total) / 2f;
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the number is vertically centred; the suffix shares it.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(number, x, baseline, textPaint);
        canvas.drawText(suffix, x + numberWidth, baseline, suffixPaint);
    }
}
