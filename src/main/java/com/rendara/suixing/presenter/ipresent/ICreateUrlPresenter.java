/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.rendara.suixing.presenter.ipresent;

public interface ICreateUrlPresenter {
}
