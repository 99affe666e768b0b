/*
 * Declares one call, requestLables, that takes a long user id.
 */
package com.rendara.suixing.presenter.ipresent;

public interface ITopicSelcPresenter {
    public void requestLables(long userId);
}
