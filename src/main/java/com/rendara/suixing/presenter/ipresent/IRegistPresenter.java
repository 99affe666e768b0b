/*
 * Declares registration from phone, SMS code, nickname and password, plus a separate SMS-code
 * request.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IRegistPresenter {
    public void register(String phone,String smscode,String nickname,String pwd);
    public void registGetSmsCode(String phone);
}
