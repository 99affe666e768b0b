/*
 * Adds two success callbacks, loginSuc and qqOrWechatloginSuc, each taking a UserBean.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.UserBean;

public interface ILoginView extends IBaseView {
    void loginSuc(UserBean data);
    void qqOrWechatloginSuc(UserBean msg);
}
