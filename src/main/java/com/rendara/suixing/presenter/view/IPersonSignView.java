/*
 * Adds one callback that receives a result string after a sign change.
 */
package com.rendara.suixing.presenter.view;

public interface IPersonSignView extends IBaseView {
    void changeUserInfoSignSuc(String result);
}
