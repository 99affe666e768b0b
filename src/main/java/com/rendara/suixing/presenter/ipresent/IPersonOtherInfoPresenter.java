/*
 * Declares a fetch of another user's info and a followOrCancel call whose int type selects the
 * action.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IPersonOtherInfoPresenter {
    public void getOtherInfo(int userId,int otherId);
    public void followOrCancel(int userId,int type,int followerId);
}
