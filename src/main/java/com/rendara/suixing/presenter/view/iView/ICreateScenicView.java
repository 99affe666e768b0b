/*
 * View callbacks a presenter uses to report scenic-spot creation results back.
 */
package com.rendara.suixing.presenter.view.iView;

import com.rendara.suixing.presenter.view.IBaseView;

public interface ICreateScenicView extends IBaseView {
    /**
     * 创建景区成功，
     */
    void addSucc();
    /**
     * Passes the id of the loaded theme to the view.
     */
    void loadThemeIdSuccess(int id);
}
