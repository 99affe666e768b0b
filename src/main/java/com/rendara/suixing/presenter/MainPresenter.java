/*
 * Fetches the current user's contact list from the server and stores it locally. getContactList
 * sends the request tagged "getContactList". onSucceed parses a non-empty reply as a JSON array of
 * ContactBean and saves it through ContactUtil. Both failure callbacks hide loading and show the
 * general failure message.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.ContactBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IMainPresenter;
import com.rendara.suixing.presenter.view.IMainView;
import com.rendara.suixing.utils.ContactUtil;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.HashMap;
import java.util.List;

public class MainPresenter extends BasePresenter<IMainView> implements IMainPresenter {

    public MainPresenter(IMainView view) {
        super(view);
    }

    /**
     * 获取用户联系人
     */
    @Override
    public void getContactList() {
        HashMap<String, Object> params = new HashMap<>();
        // The id is read from UserUtil's stored login user, not passed in by the caller.
        params.put("userId", UserUtil.getUserId());
        request(HttpService.getRequestInterface().getContactList(params), "getContactList");
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        mView.showLoading();
        LogUtils.d("网络请求返回值成功:" + result);
        //获取通讯录值
        if ("getContactList".equals(tag)) {
            // Loading is hidden before parsing, so it also clears when the reply body is empty.
            if (mView != null) {
                mView.hideLoading();
            }
            if (!TextUtils.isEmpty(result)) {
                List<ContactBean> mListContact = GsonUtil.fromJsonArray(result, ContactBean.class);
                LogUtils.d("每次进入应用从服务器获取的:" + mListContact);
                // LoginPresenter stores its post-login contact reply through this same
                // ContactUtil.saveContactList call.
                ContactUtil.saveContactList(mListContact);
            }
        } else {
            if (mView != null) {
                mView.hideLoading();
            }
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        LogUtils.d("网络请求返回值失败onStateResponseErrorInfo:" + result);
        // Errors are not filtered by tag, so any failing request of this presenter shows the same
        // message.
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
