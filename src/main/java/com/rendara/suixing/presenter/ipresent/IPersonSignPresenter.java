/*
 * Declares one call that changes the user's sign text.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IPersonSignPresenter {
    void changeUserSign(String sign);
}
