/*
 * Declares a topic-list request with an isRefresh flag and a vertify value, shaped like the spots
 * request.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IPersonTopicPresenter {
    public void getTopicList(int userId, boolean isRefresh,int vertify);
}
