/*
 * Declares callbacks for a dynamic list and its detail screen: refresh and load-more outcomes,
 * details, praise, collect, comments and complaints.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.bean.DynamicBean;

import java.util.List;

public interface IDynamicView extends IBaseView {

    void loadDynamicDetailsSuccess(List<CommentListBean> data);
    void showData(List<DynamicBean> data);
    void showEmpty();

    /**
     * Passes the affected bean together with its list position; showCollectSuccess takes the same
     * pair.
     */
    void showPraiseSuccess(DynamicBean dynamicBean, int position);

    void showCollectSuccess(DynamicBean dynamicBean, int position);

    void showAddCommentSuccess(CommentListBean bean);

    /**
     * Refresh and load-more each have a success callback that takes the new list and a failure
     * callback that carries no data.
     */
    public void getDynamicListRefreshSuc(List<DynamicBean> data);
    public void getDynamicListRefreshFail();
    public void getDynamicListLoadMoreSuc(List<DynamicBean> data);
    public void getDynamicListLoadMoreFail();
    public void getDynamicDetailsSuccess(DynamicBean bean);
    public void addComplaintSuccess();
}
