/*
 * Draws the underline after the normal text, so it lies on top of it. Colour and thickness are
 * chosen from the focus state each time the view is drawn, and the density read once in the
 * constructor converts dp to px.
 */
package cn.net.eldatia.liantigou.finance.widgets.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText without the platform background that draws a thin underline along its bottom,
 * thicker and in the highlight colour while focused.
 */
public class MaterialEditText extends EditText {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setBackground(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean focused = isFocused();
        // OR-ing 0xFF000000 makes the highlight colour fully opaque whatever alpha it has;
        // unfocused lines use a fixed light grey.
        linePaint.setColor(focused ? getHighlightColor() | 0xFF000000 : Color.rgb(204, 204, 204));
        // At density 3 the focused line is 6 px and the unfocused one 3 px.
        float thickness = (focused ? 2 : 1) * density;
        // Scroll offsets are added because the canvas is shifted by the scroll, which keeps the
        // line at the visible bottom when the text scrolls.
        float bottom = getScrollY() + getHeight();
        float left = getScrollX() + getPaddingLeft();
        float right = getScrollX() + getWidth() - getPaddingRight();
        canvas.drawRect(left, bottom - thickness, right, bottom, linePaint);
    }
}
