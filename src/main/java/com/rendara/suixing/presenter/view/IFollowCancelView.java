/*
 * Adds paired success and failure callbacks for cancelling a follow.
 */
package com.rendara.suixing.presenter.view;

public interface IFollowCancelView extends IBaseView {
    void cancelFollowsSuc();
    void cancelFollowsFail();
}
