/*
 * Adds one callback that delivers a list of TopicConversationBean entries.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.TopicConversationBean;

import java.util.List;

public interface ITopicConversationView extends IBaseView {
    void loadListSuccess(List<TopicConversationBean> data);
}
