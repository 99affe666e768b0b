/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): not served in a form this app loads.
 * Only the members the app calls; init() applies the chosen options to the window.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Window mWindow;
    private boolean mDarkFont;
    private int mNavigationBarColor = -1;
    private boolean mKeyboardEnable;

    private ImmersionBar(Window window) {
        mWindow = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity.getWindow());
    }

    public static ImmersionBar with(DialogFragment dialogFragment) {
        return new ImmersionBar(dialogFragment.getDialog().getWindow());
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        mNavigationBarColor = colorRes;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    /**
     * The library's init also makes the status bar transparent and lays the content under it; this
     * stub applies only the three options that were set.
     */
    public void init() {
        if (mDarkFont && Build.VERSION.SDK_INT >= 23) {
            View decor = mWindow.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (mNavigationBarColor != -1 && Build.VERSION.SDK_INT >= 21) {
            mWindow.setNavigationBarColor(ContextCompat.getColor(mWindow.getContext(), mNavigationBarColor));
        }
        if (mKeyboardEnable) {
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void destroy() {
    }
}
