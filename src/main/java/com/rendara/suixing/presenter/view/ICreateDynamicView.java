/*
 * Adds one callback that asks the view to finish its current activity.
 */
package com.rendara.suixing.presenter.view;

public interface ICreateDynamicView extends IBaseView {
    void finishCurrentActivity();
}
