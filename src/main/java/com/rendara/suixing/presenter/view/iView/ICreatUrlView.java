/*
 * Empty view contract for a URL-creation screen; adds nothing to IBaseView.
 */
package com.rendara.suixing.presenter.view.iView;

import com.rendara.suixing.presenter.view.IBaseView;

public interface ICreatUrlView extends IBaseView {
}
