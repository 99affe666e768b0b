package com.rendara.suixing.presenter.ipresent;

public interface IPersonAddressPresenter {
    public void getSpotsList(int page, boolean isRefresh , int uId);
}
