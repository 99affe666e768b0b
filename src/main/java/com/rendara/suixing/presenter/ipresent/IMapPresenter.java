/*
 * Declares two requests, scenic and banner, that share a user id and string coordinates.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IMapPresenter {
    void requestScenic(long userId, String latitude, String longitude);
    void requestBanner(long userId, String latitude, String longitude);
}
