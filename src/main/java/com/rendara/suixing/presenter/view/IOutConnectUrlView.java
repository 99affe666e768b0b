/*
 * Declares topic-detail callbacks that take a TopicDetailsBean, plus complaint, share-to-dynamic
 * and intergal-manage results.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.TopicDetailsBean;

public interface IOutConnectUrlView extends IBaseView {
    public void showPraiseSuccess(TopicDetailsBean dynamicBean);

    public void showCollectSuccess(TopicDetailsBean dynamicBean);

    public void addComplaintSuccess();

    void loadTopicDetailsSuccess(TopicDetailsBean data);

    /**
     * Success and failure of intergal management are reported separately, and neither carries
     * data.
     */
    public void loadIntergalManageSuccess();
    public void loadIntergalManageFail();
    public void shareToDynamicSuc();
}
