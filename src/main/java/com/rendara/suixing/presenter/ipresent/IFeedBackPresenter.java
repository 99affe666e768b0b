/*
 * Declares one call that submits feedback text without passing a user id.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IFeedBackPresenter {
    public void feedBack(String content);
}
