package com.rendara.suixing.presenter.ipresent;

public interface IPersonOtherInfoPresenter {
    public void getOtherInfo(int uid,int mid);
    public void followOrCancel(int followType,int followId,int userId);
}
