/*
 * Applies a new comment to a feed item in place and announces the change by event tag.
 */
package com.rendara.suixing.utils;

import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.bean.eventbus.CommentSuccessEventBus;

import java.util.ArrayList;

/**
 * 评论成功后更新动态并通知列表
 */
public class CommentsUtils {

    /**
     * 把新评论加到动态上 (评论数 +1, 标记已评论), 再发送 "eventbuscommentsuccess"
     *
     * @param position    动态在列表中的位置
     * @param dynamicBean 被评论的动态
     * @param comment     新评论
     */
    public static void postAddCommentsMsg(int position, DynamicBean dynamicBean, CommentListBean comment) {
        // The bean is changed before the event is posted, so subscribers that receive this same
        // object already see the new count, the comment flag and the added comment.
        dynamicBean.setCommentsCount(dynamicBean.getCommentsCount() + 1);
        dynamicBean.setIsComment(1);
        // A bean with no comment list yet gets an empty one, so the add below cannot fail on null.
        if (dynamicBean.getComments() == null) {
            dynamicBean.setComments(new ArrayList<>());
        }
        dynamicBean.getComments().add(comment);
        EventManager.post("eventbuscommentsuccess", new CommentSuccessEventBus(dynamicBean, position));
    }
}
