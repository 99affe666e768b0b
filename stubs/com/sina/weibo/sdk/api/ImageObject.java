// Stand-in for the Weibo SDK 4.x image object (the Weibo client is a host app that can't run here).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    private Bitmap image;

    /**
     * Only keeps the bitmap, where the SDK compresses it into JPEG bytes in imageData.
     */
    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
