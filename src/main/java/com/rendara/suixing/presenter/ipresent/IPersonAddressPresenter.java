/*
 * Declares a spots-list request that takes a user id, an isRefresh flag and a vertify value.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IPersonAddressPresenter {
    public void getSpotsList(int userId, boolean isRefresh , int vertify);
}
