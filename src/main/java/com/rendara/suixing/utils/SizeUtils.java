package com.rendara.suixing.utils;

/**
 * dp 转 px, 见 ScreenUtil
 */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        return ScreenUtil.dp2px(dpValue);
    }
}
