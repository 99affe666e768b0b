package com.rendara.suixing.presenter.ipresent;

public interface IRegistPresenter {
    public void register(String phone,String smscode,String pwd,String recommentPhoneCode);
    public void registGetSmsCode(String phone);
}
