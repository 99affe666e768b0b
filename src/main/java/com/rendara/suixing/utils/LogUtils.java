/*
 * Logs under a single tag.
 */
package com.rendara.suixing.utils;

import android.util.Log;

import com.smasednk.suidsdg.dfeads.dasf.BuildConfig;

public class LogUtils {

    private static final String TAG = "suixing";

    public static void d(String msg) {
        if (BuildConfig.DEBUG) {
            // Debug messages are written only in debug builds, and String.valueOf turns a null
            // message into the text null.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        // Errors are logged in every build.
        Log.e(TAG, String.valueOf(msg));
    }
}
