/* Stand-in for PhotoView's OnOutsidePhotoTapListener (not served by any registry): a tap beside the shown image. */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
