/*
 * Wraps a Context given at construction and exposes showSetting, which takes a list of permission
 * names.
 */
package com.rendara.suixing.utils;

import android.content.Context;

import java.util.List;

public class PermissionSetting {

    private final Context mContext;

    public PermissionSetting(Context context) {
        mContext = context;
    }

    public void showSetting(List<String> permissions) {

    }

}
