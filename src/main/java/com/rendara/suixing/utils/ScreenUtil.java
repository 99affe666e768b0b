/*
 * Converts dp to pixels using the system display density.
 */
package com.rendara.suixing.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 转 px (SizeUtils 也用这里的换算)
 */
public class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    /**
     * The context is ignored; every call returns the same instance.
     */
    public static ScreenUtil instance(Context context) {
        return INSTANCE;
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int dip2px(float dpValue) {
        return dp2px(dpValue);
    }
}
