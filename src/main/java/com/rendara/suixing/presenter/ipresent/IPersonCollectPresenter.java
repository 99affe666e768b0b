/*
 * Declares a collect-list request for a user id, with an isRefresh flag.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IPersonCollectPresenter {
    public void getCollectList(int userId, boolean isRefresh );
}
