// Stand-in for the Weibo SDK 4.x share objects (the Weibo client is a host app that can't run here; see
// WbShareHandler): the fields the message carries.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class BaseMediaObject {
    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    private Bitmap thumbImage;

    /**
     * Only keeps the bitmap, where the SDK compresses it into JPEG bytes in thumbData.
     */
    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
