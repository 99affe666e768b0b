/*
 * Declares one call that changes the nickname without passing a user id.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IPersonNickPresenter {
    void changeUserNick(String nick);
}
