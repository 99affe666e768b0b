package com.rendara.suixing.presenter.ipresent;

public interface ISetPwdPresenter {
    void setPwd(String oldPwd, String newPwd, String confirmPwd);
}
