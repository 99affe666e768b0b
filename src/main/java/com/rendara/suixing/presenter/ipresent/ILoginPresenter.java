package com.rendara.suixing.presenter.ipresent;

public interface ILoginPresenter {
    void login(String acctount, String pwd);

    void wechatlogin(String open_id, String nickName, String avatar, String phonenum);

    void qqlogin(String qqopenId, String qqnickName, String qqavatar, String qqphonenum);
}
