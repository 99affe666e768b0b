package com.rendara.suixing.presenter.ipresent;

public interface IMapPresenter {
    void requestScenic(long cityId, String lng, String lat);
    void requestBanner(long cityId, String lng, String lat);
}
