/*
 * Connects a web-content screen to BasePresenter's request callbacks and sends no requests of its
 * own. Success is passed straight to the base class. Either failure path hides loading and shows
 * the general request-failure message.
 */
package com.rendara.suixing.presenter;

import com.rendara.suixing.presenter.view.IMyH5ContentView;
import com.rendara.suixing.utils.LogUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class MyH5ContentPresenter extends BasePresenter<IMyH5ContentView> {


    public MyH5ContentPresenter(IMyH5ContentView view) {
        super(view);
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        // Failures are not checked by tag, so any request made through this presenter reports the
        // same message.
        LogUtils.d("网络请求返回值失败onStateResponseErrorInfo:" + result);
        mView.hideLoading();
        mView.showError(R.string.general_request_fail);
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
        LogUtils.d("网络请求返回值失败onFail:" + error.toString());
        mView.hideLoading();
        mView.showError(R.string.general_request_fail);
    }
}
