/*
 * Requests the SMS code used to reset a password and reports it to an IResetPwdView.
 * resetPwdGetSmsCode shows loading and sends the phone number under the tag "resetPwdGetSmsCode".
 * onSucceed hides loading and forwards a non-empty result, while either failure callback hides
 * loading and shows the shared request-failure string.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IReSetPwdPresenter;
import com.rendara.suixing.presenter.view.IResetPwdView;
import com.rendara.suixing.utils.LogUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码页面p层
 */
public class ReSetPwdPresenter extends BasePresenter<IResetPwdView> implements IReSetPwdPresenter {


    public ReSetPwdPresenter(IResetPwdView baseView) {
        super(baseView);
    }

    @Override
    public void resetPwdGetSmsCode(String phone_num) {
        mView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone_num", phone_num);
        // This uses the same requestLoginSms endpoint as the login screens, so the tag is what
        // routes this flow's response to the right branch.
        request(HttpService.getRequestInterface().requestLoginSms(map), "resetPwdGetSmsCode");
    }

    @Override
    public void onSucceed(String result, String requestTag) {
        super.onSucceed(result, requestTag);
        mView.hideLoading();
        if ("resetPwdGetSmsCode".equals(requestTag)){
            LogUtils.d("网络请求返回值成功:"+result);
            // An empty result hides loading but sends nothing to the view, so the screen gets
            // neither a success nor an error call.
            if (!TextUtils.isEmpty(result)){
                mView.resetGetSmsCodeSuc(result);
            }
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String requestTag) {
        super.onStateResponseErrorInfo(result, msgCode, requestTag);
        LogUtils.d("网络请求返回值失败:"+result);
        mView.hideLoading();
        mView.showError(R.string.general_request_fail);
    }

    @Override
    public void onFail(Throwable e, String requestTag) {
        super.onFail(e, requestTag);
        LogUtils.d("返回值失败onFail:"+e.toString());
        mView.hideLoading();
        mView.showError(R.string.general_request_fail);
    }
}
