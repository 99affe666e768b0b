// Stand-in for the Weibo SDK 4.x web-page object (the Weibo client is a host app that can't run here).
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
