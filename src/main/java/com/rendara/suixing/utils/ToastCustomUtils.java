/*
 * Shows one fixed message, centered on screen, for the long duration.
 */
package com.rendara.suixing.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 屏幕中间的提示: 积分不足
 */
public class ToastCustomUtils {

    public static void show(Context context) {
        Toast toast = Toast.makeText(context, R.string.toast_custom_utils_integral_lack, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
