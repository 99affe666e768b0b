/*
 * Looks up the system status bar height resource.
 */
package com.rendara.suixing.utils;

import android.app.Activity;

/**
 * 屏幕尺寸相关
 */
public class DensityUtil {

    /**
     * 状态栏高度 (px)
     */
    public static int getZhuangtai(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform does not define the dimen, so callers get no offset rather
        // than an exception.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
