/*
 * Presenter for the URL-creation view; it only defers to BasePresenter's success handling and
 * issues no requests of its own.
 */
package com.rendara.suixing.presenter;

import com.rendara.suixing.presenter.ipresent.ICreateUrlPresenter;
import com.rendara.suixing.presenter.view.iView.ICreatUrlView;

public class CreateUrlPresenter extends BasePresenter<ICreatUrlView> implements ICreateUrlPresenter {

    public CreateUrlPresenter(ICreatUrlView mView) {
        super(mView);
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);

    }
}
