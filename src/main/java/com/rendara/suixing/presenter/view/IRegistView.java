/*
 * Adds callbacks for successful registration and for an SMS code sent with a message.
 */
package com.rendara.suixing.presenter.view;

public interface IRegistView extends IBaseView {
    public void registSuc();
    public void registGetSmsCodeSuc(String msg);
}
