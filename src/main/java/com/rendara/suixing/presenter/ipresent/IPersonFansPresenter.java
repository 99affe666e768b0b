/*
 * Declares a fans-list request for a user id, with an isRefresh flag.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IPersonFansPresenter {
    public void getFansList(int userId, boolean isRefresh);
}
