/*
 * Rationale handler for the AndPermission library that cancels the pending permission request
 * instead of showing the user any explanation.
 */
package com.rendara.suixing.manager.permission;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        // 直接中断权限申请
        executor.cancel();
    }

}
