/*
 * Declares one call with no parameters that requests the contact list.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IMainPresenter {
    void getContactList();
}
