/*
 * Adds one callback with no parameters that signals a dynamic reprint succeeded.
 */
package com.rendara.suixing.presenter.view;

public interface IDynamicReprintView extends IBaseView {

    void loadDynamicReprintSuccess();
}
