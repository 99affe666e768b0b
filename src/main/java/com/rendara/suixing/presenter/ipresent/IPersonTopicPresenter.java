package com.rendara.suixing.presenter.ipresent;

public interface IPersonTopicPresenter {
    public void getTopicList(int page, boolean isRefresh,int uId);
}
