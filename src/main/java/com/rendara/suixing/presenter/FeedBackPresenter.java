/*
 * Submits feedback text for the logged-in user and drives the view's loading and result state.
 * feedBack shows loading and sends the request tagged "feedBack". Each of the three callback
 * overrides then hides loading. Only a non-empty success reply for that tag triggers feedBackSuc,
 * while both error paths show the same general failure message.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IFeedBackPresenter;
import com.rendara.suixing.presenter.view.IFeedBackView;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.HashMap;

public class FeedBackPresenter extends BasePresenter<IFeedBackView> implements IFeedBackPresenter {

    public FeedBackPresenter(IFeedBackView view) {
        super(view);
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        mView.hideLoading();
        LogUtils.d("网络请求返回值成功:" + result);
        if ("feedBack".equals(tag)) {
            // An empty success body counts as neither success nor failure: loading is hidden, but
            // the view gets no result callback.
            if (!TextUtils.isEmpty(result)) {
                mView.feedBackSuc("");
            }
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:" + result);
        mView.hideLoading();
        // The error callbacks do not check the tag, so any failing request made by this presenter
        // shows this same message.
        mView.showError(R.string.general_request_fail);
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
        LogUtils.d("返回值失败onFail:" + error.toString());
        mView.hideLoading();
        mView.showError(R.string.general_request_fail);
    }

    @Override
    public void feedBack(String content) {
        mView.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        // The user id is read from the stored login user, so the caller supplies only the text.
        params.put("userId", UserUtil.getUser().getId());
        params.put("describes", content);
        request(HttpService.getRequestInterface().feedBack(params), "feedBack");
    }

}
