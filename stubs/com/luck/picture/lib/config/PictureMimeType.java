// Stand-in for PictureSelector 2.x's media types (the served versions are AndroidX, which this app can't load).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
