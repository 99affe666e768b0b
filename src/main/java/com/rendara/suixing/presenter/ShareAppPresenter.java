/*
 * Reports a finished share to the server and passes the outcome to the view. requestShareService
 * packs the ids into a map and hands the call to the inherited request helper under the tag
 * "shareService". The base class then reaches one of the three overrides. Each runs the superclass
 * handling first and then tells the view whether the share succeeded or failed.
 */
package com.rendara.suixing.presenter;

import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.IShareAppView;

import java.util.HashMap;

public class ShareAppPresenter extends BasePresenter<IShareAppView> {

    public ShareAppPresenter(IShareAppView view) {
        super(view);
    }

    /**
     * 分享成功后告诉服务器
     *
     * @param channelId 分享的话题 / 动态 id
     * @param shareType 0 话题, 2 动态
     */
    public void requestShareService(int userId, int channelId, int shareType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("channelId", channelId);
        // The shareType argument goes to the server under the key "type".
        params.put("type", shareType);
        request(HttpService.getRequestInterface().shareService(params), "shareService");
    }

    @Override
    public void onSucceed(String result, String tag) {
        // None of these callbacks looks at tag, so every request made through this presenter ends
        // in the same view calls.
        super.onSucceed(result, tag);
        mView.shareServiceSuccess();
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        // An error state in the server's reply is treated the same as a network failure, so the
        // view gets a single failure signal for both.
        mView.shareServiceFailed();
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
        mView.shareServiceFailed();
    }
}
