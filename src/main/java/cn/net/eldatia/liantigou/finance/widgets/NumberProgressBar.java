/*
 * Lays out three pieces within the padding: a thick reached line, the percentage text, then a thin
 * unreached line, with a 3 dp gap on each side of the text. The space left after the text and gaps
 * is split by progress, so the text slides right as progress grows. Each setter clamps or
 * recolours, then invalidates to redraw.
 */
package cn.net.eldatia.liantigou.finance.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar of 0..100: the reached part, the number "NN%" in the reached colour,
 * then the unreached part.
 */
public class NumberProgressBar extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        unreachedPaint.setStrokeWidth(1.5f * density);
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(10 * density);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 shows 100% and -5 shows 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reachedPaint.setColor(color);
        // The percentage text always takes the reached colour.
        textPaint.setColor(color);
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the text or the reached stroke, whichever is higher, plus vertical
        // padding.
        int height = (int) (Math.max(textPaint.descent() - textPaint.ascent(), reachedPaint.getStrokeWidth())
                + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float gap = 3 * density;
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Length shared by both lines, zero when text and gaps don't fit. E.g. 200 px content, 30
        // px text, density 2 (6 px gaps) gives 158; at 40% the reached line is 63.2 px.
        float bars = Math.max(0f, right - left - textWidth - 2 * gap);
        float reachedEnd = left + bars * progress / 100f;
        if (reachedEnd > left) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        }
        // At 0% there is no reached line, so the text starts at the left edge with no gap before
        // it.
        float textStart = progress > 0 ? reachedEnd + gap : left;
        // Centres the box between ascent and descent on centerY; ascent is negative, so the
        // baseline lands below centre.
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, textStart, baseline, textPaint);
        float unreachedStart = textStart + textWidth + gap;
        // At 100% the unreached start equals the right edge, so no unreached line is drawn.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, centerY, right, centerY, unreachedPaint);
        }
    }
}
