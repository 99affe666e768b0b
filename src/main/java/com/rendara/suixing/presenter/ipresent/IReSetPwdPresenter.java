/*
 * Declares one call that requests an SMS code by phone number for a password reset.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IReSetPwdPresenter {
    public void resetPwdGetSmsCode(String phone);
}
