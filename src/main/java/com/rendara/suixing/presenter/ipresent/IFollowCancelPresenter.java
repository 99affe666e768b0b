package com.rendara.suixing.presenter.ipresent;

public interface IFollowCancelPresenter {
    void cancelFollow(int type, int followerId , int userId);
}
