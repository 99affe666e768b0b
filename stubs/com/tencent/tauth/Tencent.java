// Stand-in for the QQ open SDK's Tencent: sharing and sign-in go through the QQ client (a host app that can't run
// here) and QQ's servers. The stand-in plays the client: QQ counts as installed, and each share or sign-in
// completes through the listener, posted to the main thread as QQ's return would be. Sign-in answers the JSON the
// SDK gives: an openid and access_token derived from the app id and the device's ANDROID_ID (stable per app
// and device), expires_in 90 days. No QQ screen is started, so there is never an activity result to hand over.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    public boolean isQQInstalled(Context context) {
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new HashMap<>());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new HashMap<>());
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = hex(appId + ":" + device);
        Map<String, Object> response = new HashMap<>();
        response.put("openid", openId);
        response.put("access_token", hex(appId + ":" + openId));
        response.put("expires_in", 7776000);
        complete(listener, response);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    private static void complete(IUiListener listener, Map<String, Object> response) {
        response.put("ret", 0);
        final JSONObject json = new JSONObject(response);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(json));
    }

    private static String hex(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
    }
}
