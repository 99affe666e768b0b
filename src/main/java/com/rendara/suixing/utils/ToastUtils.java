/*
 * Short toasts shown through the application context, so they can be called without an Activity;
 * both overloads behave the same way.
 */
package com.rendara.suixing.utils;

import android.widget.Toast;

import com.rendara.suixing.App;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(App.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
