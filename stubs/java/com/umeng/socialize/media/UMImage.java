/* Stand-in for Umeng Share's UMImage (not served by any registry): an image given by URL, used as a share thumbnail. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
