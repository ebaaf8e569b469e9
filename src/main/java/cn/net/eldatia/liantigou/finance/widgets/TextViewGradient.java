package cn.net.eldatia.liantigou.finance.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is painted with a horizontal gradient: from the text colour at the left
 * edge to the gradient colour at the end of the gradient scope (in px, the view width unless set),
 * and in the gradient colour beyond it. The gradient colour defaults to the text colour at half
 * opacity, so long text fades out towards the right.
 */
public class TextViewGradient extends TextView {
    private Integer color;
    private float scope;

    public TextViewGradient(Context context) {
        super(context);
    }

    public TextViewGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour the text reaches at the end of the gradient scope. */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** The width in px over which the text goes from its text colour to the gradient colour. */
    public void setGradientScope(float scope) {
        this.scope = scope;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int start = getCurrentTextColor();
        // Keeps the RGB and halves the alpha. E.g. 0xFF333333 becomes 0x7F333333.
        int end = color != null ? color : (start & 0x00FFFFFF) | ((Color.alpha(start) / 2) << 24);
        // A scope of 0 or less means the view's width.
        float width = scope > 0 ? scope : getWidth();
        // Before layout the width is 0 and no shader is set. CLAMP paints everything beyond the
        // scope in the end colour.
        getPaint().setShader(width > 0 ? new LinearGradient(0, 0, width, 0, start, end, Shader.TileMode.CLAMP) : null);
        super.onDraw(canvas);
    }
}
