// Stand-in for the HuanXin IM SDK 3.x utilities (com.hyphenate.util): the served SDK needs native libraries.
package com.hyphenate.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class EasyUtils {
    /** True while this app's process is a foreground one (an activity of it is shown). */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
