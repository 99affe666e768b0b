/*
 * Adds one callback that delivers the posted comment as a CommentListBean.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.CommentListBean;

public interface IDynamicCommentView extends IBaseView {
    void showCommentSuccess(CommentListBean commentListBean);
}
