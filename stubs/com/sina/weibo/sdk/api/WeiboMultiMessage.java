// Stand-in for the Weibo SDK 4.x message (the Weibo client is a host app that can't run here).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
