// Stand-in for the Weibo SDK 4.x share handler: sharing goes through the Weibo client, a host app that can't run
// here. The SDK reports the outcome only when the app hands the returning intent and its WbShareCallback to
// doResultIntent, which this app never does; so, as with the real SDK, a share here reports nothing.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    /**
     * Ignores both arguments and opens nothing, unlike the SDK, which starts Weibo.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }
}
