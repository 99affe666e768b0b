/*
 * Adds one callback that delivers the user's center info bean.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.UserCenterInfoBean;

public interface IPersonMyInfoView extends IBaseView {
    void getMyInfoSuc(UserCenterInfoBean data);
}
