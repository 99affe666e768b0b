/*
 * Adds callbacks for an SMS code being sent, carrying tips text, and for a successful phone login.
 */
package com.rendara.suixing.presenter.view;

public interface IPhoneCodeView extends IBaseView {
    public void getSmsCodeSuc(String tips);
    public void phoneLoginSuc();
}
