/*
 * Adds one callback with no parameters that signals a successful password change.
 */
package com.rendara.suixing.presenter.view;

public interface ISetPwdView extends IBaseView {
    void changePwdSuc();
}
