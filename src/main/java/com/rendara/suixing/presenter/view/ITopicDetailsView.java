/*
 * Declares topic-detail callbacks: the details bean, praise and collect beans, auditing,
 * complaint, intergal-manage success or failure, and share-to-dynamic.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.TopicDetailsBean;

public interface ITopicDetailsView extends IBaseView {

    void loadTopicDetailsSuccess(TopicDetailsBean data);

    public void showPraiseSuccess(TopicDetailsBean dynamicBean);
    public void showCollectSuccess(TopicDetailsBean dynamicBean);
    /**
     * auditingSuc is the one callback here that IOutConnectUrlView does not declare.
     */
    public void auditingSuc();
    public void addComplaintSuccess();
    public void loadIntergalManageSuccess();
    public void loadIntergalManageFail();
    public void shareToDynamicSuc();
}
