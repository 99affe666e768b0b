// Stand-in for the Weibo SDK 4.x share callback (the Weibo client is a host app that can't run here).
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
