/*
 * Adds nothing beyond the base loading and error callbacks.
 */
package com.rendara.suixing.presenter.view;

public interface IMyH5ContentView extends IBaseView {

}
