package cn.net.eldatia.liantigou.finance.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An inline image in the text of a {@link DraweeTextView}. It covers its characters with a box of
 * the size given to the builder (plus the margins), loads the image from its URL once the text is
 * shown, and draws it scaled into that box. Until the image is there, the box is filled with a
 * light gray placeholder if the builder asked for one.
 */
public class DraweeSpan extends ReplacementSpan {
    private static final int PLACEHOLDER_COLOR = 0xffeeeeee;

    private final String url;
    private final boolean showPlaceholder;
    private final int width;
    private final int height;
    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;

    private final Paint placeholderPaint = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Rect source = new Rect();

    private Bitmap bitmap;
    /**
     * With bitmap, this keeps attach from starting a second load while one is running or done. A
     * failed load clears it, so the next attach tries again.
     */
    private boolean loading;
    /**
     * Set by attach and cleared by detach. Only a non-null host is redrawn when the image arrives.
     */
    private View host;

    private DraweeSpan(Builder builder) {
        url = builder.url;
        showPlaceholder = builder.showPlaceholder;
        width = builder.width;
        height = builder.height;
        marginLeft = builder.marginLeft;
        marginTop = builder.marginTop;
        marginRight = builder.marginRight;
        placeholderPaint.setColor(PLACEHOLDER_COLOR);
        placeholderPaint.setStyle(Paint.Style.FILL);
    }

    String getUrl() {
        return url;
    }

    /**
     * Left edge of the image relative to where the span starts on its line.
     */
    int getImageLeft() {
        return marginLeft;
    }

    int getImageWidth() {
        return width;
    }

    /**
     * Ties the span to the view showing it and starts loading the image if it is not there yet.
     * The view is redrawn when the image arrives.
     */
    void attach(View view) {
        host = view;
        // Nothing is loaded without a URL or with a zero size. draw also skips such a span.
        if (bitmap != null || loading || url == null || url.isEmpty() || width <= 0 || height <= 0) {
            return;
        }
        loading = true;
        Glide.with(view.getContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        loading = false;
                        bitmap = resource;
                        if (host != null) {
                            // A span cannot redraw itself, so the host view is invalidated and
                            // draw runs again with the bitmap.
                            host.invalidate();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        loading = false;
                    }
                });
    }

    /**
     * Unties the span from its view, so a late image no longer redraws it.
     */
    void detach() {
        host = null;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            // The image stands on the baseline; the line is made tall enough for it and its top
            // margin.
            fm.ascent = -(height + marginTop);
            // top and bottom follow ascent and descent. Height 40 with top margin 4 makes ascent
            // and top -44.
            fm.top = fm.ascent;
            fm.descent = 0;
            fm.bottom = 0;
        }
        // Width the text layout reserves: margins 2 and 3 around a 40px image take 45px.
        return marginLeft + width + marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = x + marginLeft;
        // The image's bottom sits on the baseline y. The top margin lies above it, inside the line
        // height set in getSize.
        box.set(left, y - height, left + width, y);
        // A recycled bitmap cannot be drawn, so a recycled one is treated as not loaded.
        if (bitmap != null && !bitmap.isRecycled()) {
            source.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The whole bitmap is drawn into the box, stretched if its aspect ratio differs.
            canvas.drawBitmap(bitmap, source, box, bitmapPaint);
        } else if (showPlaceholder) {
            canvas.drawRect(box, placeholderPaint);
        }
    }

    /**
     * Builds a {@link DraweeSpan} for one image URL.
     */
    public static class Builder {
        private final String url;
        private final boolean showPlaceholder;
        private int width;
        private int height;
        private int marginLeft;
        private int marginTop;
        private int marginRight;

        /**
         * @param url             the image to load
         * @param showPlaceholder whether a gray box is drawn where the image goes until it loads
         */
        public Builder(String url, boolean showPlaceholder) {
            this.url = url;
            this.showPlaceholder = showPlaceholder;
        }

        /**
         * Size in pixels the image is drawn at.
         */
        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Space in pixels left of, above and right of the image.
         */
        public Builder setMargin(int left, int top, int right) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
