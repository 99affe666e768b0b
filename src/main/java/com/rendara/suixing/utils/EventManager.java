/*
 * Thin wrapper over the default simple EventBus.
 */
package com.rendara.suixing.utils;

import org.simple.eventbus.EventBus;

/**
 * 按 tag 发送事件
 */
public class EventManager {

    public static void post(String tag, Object event) {
        // This EventBus takes the event first and the tag second, the reverse of this method's
        // order.
        EventBus.getDefault().post(event, tag);
    }
}
