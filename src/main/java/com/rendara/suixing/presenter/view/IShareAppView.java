/*
 * Adds paired success and failure callbacks for a share service call.
 */
package com.rendara.suixing.presenter.view;

public interface IShareAppView extends IBaseView {

    void shareServiceSuccess();
    void shareServiceFailed();
}
