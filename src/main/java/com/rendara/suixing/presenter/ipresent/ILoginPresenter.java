/*
 * Declares three login paths: phone and password, plus two social logins that share gender,
 * open_id, nickname and photo parameters.
 */
package com.rendara.suixing.presenter.ipresent;

public interface ILoginPresenter {
    void login(String phoneNum, String pwd);

    void wechatlogin(String gender, String open_id, String nickname, String photo);

    void qqlogin(String gender, String open_id, String nickname, String photo);
}
