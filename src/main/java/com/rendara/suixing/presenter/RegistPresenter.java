/*
 * Handles sign-up for an IRegistView in two steps: registGetSmsCode requests a code for the
 * number, then register posts the number, code, nickname, password and device details. Both show
 * loading first and tag their request. onSucceed hides loading, dispatches by tag and calls the
 * view only when the response body is non-empty. Of the failure callbacks, only onFail is
 * overridden in this class.
 */
package com.rendara.suixing.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IRegistPresenter;
import com.rendara.suixing.presenter.view.IRegistView;
import com.rendara.suixing.utils.LogUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册P层
 */
public class RegistPresenter extends BasePresenter<IRegistView> implements IRegistPresenter {
    public RegistPresenter(IRegistView baseView) {
        super(baseView);
    }

    @Override
    public void registGetSmsCode(String phonNum) {
        mView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone_num", phonNum);
        // The tag "registGetSmsCode" is matched in onSucceed to send the result to
        // registGetSmsCodeSuc.
        request(HttpService.getRequestInterface().requestLoginSms(map), "registGetSmsCode");
    }

    @Override
    public void register(String phone_num, String sms_code,String nickname, String pwd) {
        mView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone_num", phone_num);
        map.put("sms_code", sms_code);
        map.put("pwd", pwd);
        map.put("nickname",nickname);
        // device is always sent as the integer 0, alongside Build.MODEL as the handset model name.
        map.put("device",0);
        map.put("deviceModel", Build.MODEL);
        request(HttpService.getRequestInterface().requestRegist(map), "register");
    }

    @Override
    public void onSucceed(String result, String requestTag) {
        super.onSucceed(result, requestTag);
        mView.hideLoading();
        if ("registGetSmsCode".equals(requestTag)){
            LogUtils.d("获取验证码返回值成功:"+result);
            if (!TextUtils.isEmpty(result)){
                mView.registGetSmsCodeSuc(result);
            }
        }else if ("register".equals(requestTag)){
            LogUtils.d("注册返回值成功:"+result);
            // registSuc is called only for a non-empty body, and the body itself is not parsed.
            if (!TextUtils.isEmpty(result)){
                mView.registSuc();
            }
        }
    }

    @Override
    public void onFail(Throwable e, String requestTag) {
        super.onFail(e, requestTag);
        LogUtils.d("返回值失败onFail:"+e.toString());
        mView.hideLoading();
        mView.showError(R.string.general_request_fail);
    }
}
