/*
 * Drives phone-number-plus-SMS-code login for an IPhoneCodeView. Each request method shows
 * loading, builds a parameter map and hands it to the base presenter with a string tag. The
 * callbacks hide loading and branch on that tag. A successful login body is parsed into a UserBean
 * and stored through UserUtil before the view is told login succeeded. Both failure callbacks show
 * the same generic request-failure string.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.IPhoneCodeView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机验证码登录P层
 */
public class PhoneCodeLoginPresenter extends BasePresenter<IPhoneCodeView> {

    public PhoneCodeLoginPresenter(IPhoneCodeView baseView) {
        super(baseView);
    }

    /**
     * Requests an SMS code for the number. The tag "getSmsCode" must equal the string checked in
     * onSucceed, or the response reaches no view method.
     */
    public void getSmsCode(String phonNum){
        mView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone_num", phonNum);
        request(HttpService.getRequestInterface().requestLoginSms(map), "getSmsCode");
    }

    /**
     * 提交验证码登录
     * @param phone_num
     * @param sms_code
     */
    public void login(String phone_num,String sms_code){
        mView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone_num", phone_num);
        map.put("pwd", sms_code);
        // The SMS code is sent under the key pwd to the same requestLoginSms endpoint that
        // getSmsCode uses, so only the tag tells the two responses apart.
        request(HttpService.getRequestInterface().requestLoginSms(map),"login");
    }

    @Override
    public void onSucceed(String result, String requestTag) {
        super.onSucceed(result, requestTag);
        mView.hideLoading();
        if ("getSmsCode".equals(requestTag)){
            LogUtils.d("手机验证码登录获取验证码返回值成功:"+result);
            // Appending "" turns a null result into the text "null" rather than passing null to
            // the view.
            mView.getSmsCodeSuc(result+"");
        }else if ("login".equals(requestTag)){
            LogUtils.d("手机验证码登录成功:"+result);
            // An empty body gets no success call, and loading has already been hidden above, so
            // the screen simply stops waiting.
            if (!TextUtils.isEmpty(result)){
                UserUtil.saveUser(GsonUtil.getModel(result, UserBean.class));
                mView.phoneLoginSuc();
            }
        }
    }


    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String requestTag) {
        super.onStateResponseErrorInfo(result, msgCode, requestTag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:"+result);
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
