/*
 * Draws a single dashed stroke one dp thick, centred vertically between the left and right
 * padding. Dash, gap and stroke width all scale with screen density.
 */
package cn.net.eldatia.liantigou.finance.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin dashed horizontal divider drawn across the middle of the view.
 */
public class MyDividLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path line = new Path();
    private final float density;

    public MyDividLine(Context context) {
        this(context, null);
    }

    public MyDividLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.rgb(221, 221, 221));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        // Dashes 4 dp long with 3 dp gaps; phase 0 starts the line on a dash.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to the stroke width rounded up to whole pixels, e.g. density 2.75 gives
        // 3 px, unless the parent imposes a size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The path is reused across draws and reset so the previous frame's segment is not drawn
        // again.
        line.reset();
        line.moveTo(getPaddingLeft(), y);
        line.lineTo(getWidth() - getPaddingRight(), y);
        canvas.drawPath(line, paint);
    }
}
