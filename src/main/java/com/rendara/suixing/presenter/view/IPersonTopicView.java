/*
 * Declares topic-list callbacks: refresh and load-more, each with success and failure, plus a
 * callback for successful article deletion.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.TopicBean;

import java.util.List;

public interface IPersonTopicView extends IBaseView {
    public void getTopicRefreshSuc(List<TopicBean> data);

    public void getTopicRefreshFail();

    public void getTopicLoadMoreSuc(List<TopicBean> data);
    public void getTopicLoadMoreFail();
    public void deleteArticleSuc();
}
