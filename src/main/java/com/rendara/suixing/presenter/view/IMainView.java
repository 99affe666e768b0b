/*
 * Adds one callback with no parameters for when the contact list has been obtained.
 */
package com.rendara.suixing.presenter.view;

public interface IMainView extends IBaseView {
    void getConListSuc();
}
