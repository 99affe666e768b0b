// Stand-in for the Weibo SDK 4.x utilities (the Weibo SDK goes with the Weibo client, a host app that can't run here).
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
