package com.rendara.suixing.manager.eventbus;

/**
 * 动态转发成功的事件
 */
public class DynamicReprintEventbus {
}
