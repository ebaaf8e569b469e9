/*
 * Rotates a bitmap clockwise by a fixed number of degrees through a matrix, with filtering. It
 * identifies itself to Glide by its class and its angle, so images loaded with different angles
 * are cached apart.
 */
package cn.net.eldatia.liantigou.finance.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that turns an image clockwise by the given degrees (an arrow icon pointing
 * another way, say).
 */
public class RotateTransformation extends BitmapTransformation {
    private final float degrees;

    public RotateTransformation(Context context, float degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap sizes the result to the rotated bounds, so a 90-degree turn makes a 40×20
        // image 20×40.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).degrees == degrees;
    }

    @Override
    public int hashCode() {
        return RotateTransformation.class.getName().hashCode() + Float.floatToIntBits(degrees);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(RotateTransformation.class.getName().getBytes());
        // The angle is added to the key as its four float bytes after the class name. This matches
        // equals, which compares degrees exactly, so 90 and 90.0001 become separate cache entries.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(degrees).array());
    }
}
