/*
 * Adds one callback that receives a result string after a nickname change.
 */
package com.rendara.suixing.presenter.view;

public interface IPersonNickView extends IBaseView {
    public void changeUserInfoNickSuc(String result);
}
