/*
 * Changes the signed-in user's nickname on the server, then stores the returned user in the local
 * copy and shows the new name. changeUserNick shows a loading indicator and sends the request.
 * Success and both failure paths hide that indicator again, so the two calls always pair up.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IPersonNickPresenter;
import com.rendara.suixing.presenter.view.IPersonNickView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.HashMap;

public class PersonNickPresenter extends BasePresenter<IPersonNickView> implements IPersonNickPresenter {

    public PersonNickPresenter(IPersonNickView iView) {
        super(iView);
    }

    @Override
    public void changeUserNick(String nick) {
        mView.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        // The id is read from the locally stored user, so a user must be logged in before this is
        // called.
        params.put("userId", UserUtil.getUser().getId());
        params.put("nickname", nick);
        request(HttpService.getRequestInterface().changeUserInfo(params),"changeUserNick");
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        mView.hideLoading();
        LogUtils.d("网络请求返回值成功:" + result);
        if("changeUserNick".equals(tag)){
            if(!TextUtils.isEmpty(result)){
                // The response is parsed as the whole updated user, and the name shown to the view
                // is taken from it rather than from the text that was sent.
                UserBean userInfo = GsonUtil.getModel(result,UserBean.class);
                // updateUser reports whether the local copy was stored. If it was not, the view
                // shows an error message and the new name is not displayed.
                if(UserUtil.updateUser(userInfo)){
                    mView.changeUserInfoNickSuc(userInfo.getNickname());
                }else{
                    mView.showError("数据库错误");
                }
            }
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:" + result);
        mView.hideLoading();
        // Errors are not split by tag: any server-reported error shows the generic request-failure
        // text.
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
