/*
 * Declares a follows-list request for a user id, with an isRefresh flag.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IPersonFollowsPresenter {
    public void getFollowsList(int userId, boolean isRefresh);
}
