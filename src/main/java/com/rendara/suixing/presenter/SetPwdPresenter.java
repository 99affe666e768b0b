/*
 * Sets a new password for an ISetPwdView from the phone number, SMS code and new password. setPwd
 * shows loading and sends the map to requestReSetPwd under the tag "setPwd". onSucceed hides
 * loading and calls changePwdSuc when that tag returns a non-empty body. Both failure callbacks
 * hide loading and show the generic failure string.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.ISetPwdPresenter;
import com.rendara.suixing.presenter.view.ISetPwdView;
import com.rendara.suixing.utils.LogUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置新密码P层
 */
public class SetPwdPresenter extends BasePresenter<ISetPwdView> implements ISetPwdPresenter {
    public SetPwdPresenter(ISetPwdView baseView) {
        super(baseView);
    }

    @Override
    public void setPwd(String phone_num, String sms_code, String pwd) {
        mView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone_num", phone_num);
        map.put("sms_code", sms_code);
        map.put("pwd", pwd);
        // The tag must equal the string checked in onSucceed, otherwise success is never reported
        // to the view.
        request(HttpService.getRequestInterface().requestReSetPwd(map), "setPwd");
    }

    @Override
    public void onSucceed(String result, String requestTag) {
        super.onSucceed(result, requestTag);
        mView.hideLoading();
        if ("setPwd".equals(requestTag)){
            LogUtils.d("网络请求返回值成功:"+result);
            // Only emptiness is checked, and the body's content is not read.
            if (!TextUtils.isEmpty(result)){
                mView.changePwdSuc();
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
