/*
 * Immutable event that carries an updated DynamicBean and its position in a list, so a receiver
 * can redraw just that row. The position only means something for the list that produced it.
 */
package com.rendara.suixing.bean.eventbus;

import com.rendara.suixing.bean.DynamicBean;

/**
 * 动态评论 / 点赞成功的事件: 更新后的动态和它在列表中的位置
 */
public class CommentSuccessEventBus {
    private final DynamicBean dynamicBean;
    private final int position;

    public CommentSuccessEventBus(DynamicBean dynamicBean, int position) {
        this.dynamicBean = dynamicBean;
        this.position = position;
    }

    public DynamicBean getDynamicBean() {
        return dynamicBean;
    }

    public int getPosition() {
        return position;
    }
}
