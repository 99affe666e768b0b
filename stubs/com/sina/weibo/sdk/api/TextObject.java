// Stand-in for the Weibo SDK 4.x text object (the Weibo client is a host app that can't run here).
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
