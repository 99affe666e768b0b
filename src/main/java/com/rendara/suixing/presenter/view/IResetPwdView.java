/*
 * Adds one callback that receives a message when the reset SMS code is sent.
 */
package com.rendara.suixing.presenter.view;

public interface IResetPwdView extends IBaseView {
    public void resetGetSmsCodeSuc(String msg);
}
