/*
 * Fetches the profile summary for one user and hands the parsed object to the view. getMyInfo
 * sends the request under the tag getMyInfo, and onSucceed is the path that passes data to the
 * view.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.UserCenterInfoBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IPersonMyInfoPresenter;
import com.rendara.suixing.presenter.view.IPersonMyInfoView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;

import java.util.HashMap;

public class PersonMyInfoPresenter extends BasePresenter<IPersonMyInfoView> implements IPersonMyInfoPresenter {

    public PersonMyInfoPresenter(IPersonMyInfoView iView) {
        super(iView);
    }

    @Override
    public void getMyInfo(int userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Responses are routed only by this tag string, so it must match the string checked in the
        // callbacks below.
        request(HttpService.getRequestInterface().getUserCenterInfo(params), "getMyInfo");
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        LogUtils.d("网络请求返回值成功:" + result);
        if ("getMyInfo".equals(tag)) {
            // An empty body or an empty JSON array means there is no profile to show, so the view
            // gets no callback. Any other body is parsed as a single object.
            if (!TextUtils.isEmpty(result) && !"[]".equals(result)) {
                UserCenterInfoBean userCenterInfo = GsonUtil.getModel(result, UserCenterInfoBean.class);
                mView.getMyInfoSuc(userCenterInfo);
            }
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:" + result);
        if ("getMyInfo".equals(tag)) {
        }
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
        LogUtils.d("返回值失败onFail:" + error.toString());
        if ("getMyInfo".equals(tag)) {
        }
    }


}
