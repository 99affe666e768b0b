/*
 * Declares one call that requests profile info for the given user id.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IPersonMyInfoPresenter {
    void getMyInfo(int userId);
}
