// Stand-in for PictureSelector 2.x's constants (the served versions are AndroidX, which this app can't load).
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
