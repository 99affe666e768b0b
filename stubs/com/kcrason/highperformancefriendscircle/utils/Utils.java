/*
 * Stand-in for the friends-circle widgets (com.kcrason.highperformancefriendscircle, from a demo app):
 * not served in a form this support-library app can load.
 */
package com.kcrason.highperformancefriendscircle.utils;

import android.content.Context;

public class Utils {

    /** The status bar height in px, from the platform's status_bar_height dimension (0 when it has none). */
    public static int calcStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
