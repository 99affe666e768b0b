/*
 * Declares comment callbacks: show the list, show the one comment just added, or show an empty
 * state.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.CommentListBean;

import java.util.List;

public interface ICommentView extends IBaseView {


    void showCommentList(List<CommentListBean> data);
    void showAddCommentSuccess(CommentListBean commentBean);
    void showEmpty();
}
