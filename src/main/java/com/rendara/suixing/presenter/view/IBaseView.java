/*
 * Declares the loading and error callbacks that every other view interface here extends.
 */
package com.rendara.suixing.presenter.view;

public interface IBaseView {

    void showLoading(String msg);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showError(int errorId);
}
