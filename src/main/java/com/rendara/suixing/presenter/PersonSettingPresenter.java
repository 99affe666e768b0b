/*
 * Sends edits to the signed-in user's profile (avatar, birthday, region and push preference) to
 * one shared update endpoint, each under its own tag, and tells the view which field succeeded.
 * Every field edit except the push setting shows a loading indicator first. Every response,
 * success or failure, hides the indicator. Failures are not split by tag, and all of them show the
 * same generic request-failure text.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IPersonSettingPresenter;
import com.rendara.suixing.presenter.view.IPersonSettingView;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.HashMap;

public class PersonSettingPresenter extends BasePresenter<IPersonSettingView> implements IPersonSettingPresenter {

    public PersonSettingPresenter(IPersonSettingView iView) {
        super(iView);
    }

    @Override
    public void changeUserInfoHead(String headUrl) {
        mView.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("headPortrait", headUrl);
        // The id is read from the locally stored user, so a user must be logged in before any of
        // these methods run.
        params.put("userId", UserUtil.getUser().getId());
        request(HttpService.getRequestInterface().changeUserInfo(params),"changeUserInfoHead");
    }

    @Override
    public void changeUserInfoBirthday(String birthday) {
        mView.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserUtil.getUser().getId());
        params.put("brithday", birthday);
        request(HttpService.getRequestInterface().changeUserInfo(params),"changeUserInfoBirthday");
    }

    @Override
    public void changeUserInfoArea(String provinc, String city, String area) {
        mView.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserUtil.getUser().getId());
        params.put("province", provinc);
        params.put("city", city);
        params.put("area", area);
        // All three region parts go in one request, so they are saved together and confirmed by
        // one callback.
        request(HttpService.getRequestInterface().changeUserInfo(params),"changeUserInfoArea");
    }
    //修改当前推送设置
    @Override
    public void setIsPush(int isPush){
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserUtil.getUser().getId());
        params.put("isPush", isPush);
        // The sent value picks the tag: 0 goes out as setIsPushOpen and any other value as
        // setIsPushClose. So 0 reports 0 back to the view, and any other value, for example 2,
        // reports 1.
        if(isPush == 0){
            request(HttpService.getRequestInterface().changeUserInfo(params),"setIsPushOpen");
        }else{
            request(HttpService.getRequestInterface().changeUserInfo(params),"setIsPushClose");
        }
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        // Runs for every tag, including the push setting, which never showed the indicator.
        mView.hideLoading();
        LogUtils.d("网络请求返回值成功:" + result);
        if("changeUserInfoHead".equals(tag)){
            if(!TextUtils.isEmpty(result)){
                // The body is only checked for being non-empty. The view gets an empty string, not
                // data from the response, so it has to rely on the value it sent.
                mView.changeUserInfoHeadSuc("");
            }
        }else if("changeUserInfoBirthday".equals(tag)){
            if(!TextUtils.isEmpty(result)){
                mView.changeUserInfoBirthdaySuc("");
            }
        }else if("changeUserInfoArea".equals(tag)){
            if(!TextUtils.isEmpty(result)){
                mView.changeUserInfoAddresssSuc("");
            }
        }else if("setIsPushOpen".equals(tag)){
            if(!TextUtils.isEmpty(result)){
                mView.csetIsPushSuc(0);
            }
        }else if("setIsPushClose".equals(tag)){
            if(!TextUtils.isEmpty(result)){
                mView.csetIsPushSuc(1);
            }
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:" + result);
        mView.hideLoading();
        mView.showError(R.string.general_request_fail);
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
        LogUtils.d("返回值失败onFail:" + error.toString());
        mView.hideLoading();
        mView.showError(R.string.general_request_fail);
    }
}
