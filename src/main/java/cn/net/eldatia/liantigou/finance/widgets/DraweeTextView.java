/*
 * Keeps the DraweeSpans of the shown text in an array sorted by start offset, attaching each span
 * to this view when text is set and detaching the previous ones first. Touches are examined only
 * while a listener is set and the text has at least one image. A down on an image claims the
 * gesture, and an up over that same image reports a click. Hit-testing maps the touch point into
 * layout coordinates and checks it against each image's horizontal extent on its line.
 */
package cn.net.eldatia.liantigou.finance.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A TextView whose text may hold {@link DraweeSpan} images. {@link #setContent} shows the text and
 * starts loading its images; a tap on an image is reported to the {@link ImageClickListener} with
 * the image's URL, the URLs of all images of the text in order, and the image's index among them.
 */
public class DraweeTextView extends TextView {
    /**
     * Never null: it is empty when the text has no spans, so the loops need no null check.
     */
    private DraweeSpan[] images = new DraweeSpan[0];
    private ImageClickListener imageClickListener;
    /**
     * Image under the last ACTION_DOWN, kept until up or cancel; non-null means this view has
     * claimed the current gesture.
     */
    private DraweeSpan pressedImage;

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text and loads the images given by its DraweeSpans.
     */
    public void setContent(CharSequence text) {
        // Old spans are detached before the text changes, so none stays attached to this view
        // after it is replaced.
        for (DraweeSpan image : images) {
            image.detach();
        }
        setText(text);
        // Spans are read back from what the view holds, not from the argument, so their offsets
        // match the laid-out text; non-Spanned text yields no images.
        CharSequence shown = getText();
        if (shown instanceof Spanned) {
            final Spanned spanned = (Spanned) shown;
            images = spanned.getSpans(0, spanned.length(), DraweeSpan.class);
            // Sorting by start offset makes the reported position follow reading order whatever
            // order getSpans returns; e.g. spans at offsets 40 and 5 become [5, 40].
            Arrays.sort(images, new Comparator<DraweeSpan>() {
                @Override
                public int compare(DraweeSpan a, DraweeSpan b) {
                    return spanned.getSpanStart(a) - spanned.getSpanStart(b);
                }
            });
        } else {
            images = new DraweeSpan[0];
        }
        for (DraweeSpan image : images) {
            image.attach(this);
        }
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or no images every event goes straight to TextView, so ordinary text
        // touch handling is unchanged.
        if (imageClickListener != null && images.length > 0) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true here is what routes the later MOVE and UP of this gesture to
                    // this view; a down off every image falls through to TextView.
                    pressedImage = findImageAt(event.getX(), event.getY());
                    if (pressedImage != null) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pressedImage != null) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (pressedImage != null) {
                        DraweeSpan image = pressedImage;
                        pressedImage = null;
                        // The click fires only if the finger lifts over the same image it went
                        // down on; the gesture is consumed either way.
                        if (findImageAt(event.getX(), event.getY()) == image) {
                            reportClick(image);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (pressedImage != null) {
                        pressedImage = null;
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void reportClick(DraweeSpan image) {
        // Builds the URLs in text order and finds the tapped span by identity; position stays -1
        // only if the span is no longer in images.
        String[] urls = new String[images.length];
        int position = -1;
        for (int i = 0; i < images.length; i++) {
            urls[i] = images[i].getUrl();
            if (images[i] == image) {
                position = i;
            }
        }
        imageClickListener.onImageClick(this, image.getUrl(), urls, position);
    }

    /**
     * The image drawn under the point (in view coordinates), or null.
     */
    private DraweeSpan findImageAt(float x, float y) {
        Layout layout = getLayout();
        CharSequence text = getText();
        if (layout == null || !(text instanceof Spanned)) {
            return null;
        }
        Spanned spanned = (Spanned) text;
        // Converts view coordinates to layout coordinates by removing total padding and adding
        // scroll; e.g. x=50 with 16 px total left padding and no scroll gives 34.
        float textX = x - getTotalPaddingLeft() + getScrollX();
        float textY = y - getTotalPaddingTop() + getScrollY();
        for (DraweeSpan image : images) {
            int start = spanned.getSpanStart(image);
            // A span no longer in the text reports start -1 and is skipped.
            if (start < 0) {
                continue;
            }
            // A hit must lie between the span start's horizontal position plus the image's left
            // offset and that plus its width, within the line holding the span start.
            int line = layout.getLineForOffset(start);
            float left = layout.getPrimaryHorizontal(start) + image.getImageLeft();
            float right = left + image.getImageWidth();
            if (textX >= left && textX < right
                    && textY >= layout.getLineTop(line) && textY < layout.getLineBottom(line)) {
                return image;
            }
        }
        return null;
    }

    /**
     * Told when an image of the text is tapped.
     */
    public interface ImageClickListener {
        void onImageClick(View v, String imageUrl, String[] imageUrls, int position);
    }
}
