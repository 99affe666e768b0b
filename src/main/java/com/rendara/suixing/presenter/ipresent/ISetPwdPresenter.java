/*
 * Declares one call that sets a password from a phone number, an SMS code and the new password.
 */
package com.rendara.suixing.presenter.ipresent;

public interface ISetPwdPresenter {
    void setPwd(String phone, String smsCode, String pwd);
}
