/*
 * Adds one callback that receives a message string when feedback succeeds.
 */
package com.rendara.suixing.presenter.view;

public interface IFeedBackView extends IBaseView {
    public void feedBackSuc(String msg);
}
