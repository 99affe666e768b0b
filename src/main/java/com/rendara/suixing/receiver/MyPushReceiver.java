/*
 * Receives push-service broadcasts and sorts them by their action string. Every received intent
 * first has its extras dumped to the error log through printBundle. A registration id, a
 * notification id, a rich-push extra or a connection change is only logged. A custom message is
 * passed to processCustomMessage. An opened notification starts a message-centre activity with the
 * same extras. Any exception thrown while handling is printed and swallowed, so one bad broadcast
 * cannot crash the receiver.
 */
package com.rendara.suixing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rendara.suixing.utils.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyPushReceiver extends BroadcastReceiver {
    public MyPushReceiver() {
    }

    private static final String TAG = MyPushReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null extras bundle makes printBundle or the getters below throw, and the catch at the
        // end absorbs that.
        try {
            Bundle bundle = intent.getExtras();
            logE("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // Actions are compared as constants against getAction, so a null action falls through
            // to the unhandled branch instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                logE("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                logE("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // Notification ids are stored as ints, so getInt is used rather than getString.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                logE("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                logE("[MyReceiver] 用户点击打开了通知");

                //打开自定义的Activity
                Intent i = new Intent();
                i.putExtras(bundle);
                // The target is named by package and class strings rather than by a class
                // reference.
                i.setClassName("com.mix.cmstoc", "com.mix.cmstoc.ui.activity.MessageCenterActivity");
                // A receiver's context has no task of its own, so NEW_TASK is needed for
                // startActivity to succeed here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                logE("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                logE("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                logE("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // log
    private void logE(String msg) {
        LogUtils.e(msg);
    }

    // 打印所有的 intent extra 数据
    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                // Reading this key with getString would give null because the value is an int, so
                // it gets its own branch.
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    logE("This message has no Extra data");
                    // An empty extra is logged and left out of the dump, so no JSON parse is tried
                    // on it.
                    continue;
                }

                try {
                    // Each top-level field of the extra JSON becomes its own line, e.g. {"a":"1"}
                    // gives "\nkey:cn.jpush.android.EXTRA, value: [a - 1]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra only logs an error; the keys gathered so far are kept and
                    // the loop goes on.
                    logE("Get message extra JSON error!");
                }

            } else {
                // Bundle.getString returns null for non-string values, so any other typed extra
                // prints as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Reads the custom message with its extras and title, then only logs the message and the
     * extras.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String title = bundle.getString("cn.jpush.android.TITLE");
        if (TextUtils.isEmpty(message)) {

        }

        logE("message" + message + "--" + extras);
    }
}
