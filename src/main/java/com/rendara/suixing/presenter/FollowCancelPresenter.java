/*
 * Sends a follow or unfollow request for the current user and reports the outcome to the view.
 * cancelFollow sends the request tagged "cancelFollow". A non-empty success reply calls
 * cancelFollowsSuc. Either a server error state or a transport failure for that tag calls
 * cancelFollowsFail.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IFollowCancelPresenter;
import com.rendara.suixing.presenter.view.IFollowCancelView;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;

import java.util.HashMap;

public class FollowCancelPresenter extends BasePresenter<IFollowCancelView> implements IFollowCancelPresenter {

    public FollowCancelPresenter(IFollowCancelView view) {
        super(view);
    }

    /**
     * 关注或者取消关注接口（用户ID取当前登录用户）
     *
     * @param type       关注类型
     * @param followerId 关注用户ID
     */
    @Override
    public void cancelFollow(int userId, int type, int followerId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserUtil.getUserId());
        // type and followerId are forwarded unchanged, and no checks are made on them here.
        params.put("type", type);
        params.put("followerId", followerId);
        request(HttpService.getRequestInterface().followOrCancel(params), "cancelFollow");
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        LogUtils.d("网络请求返回值成功:" + result);
        if ("cancelFollow".equals(tag)) {
            // An empty success body triggers neither the success callback nor the fail callback,
            // so the view gets no outcome for that reply.
            if (!TextUtils.isEmpty(result)) {
                mView.cancelFollowsSuc();
            }
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:" + result);
        // Only errors carrying this presenter's tag reach the view. Errors from any other request
        // end in the log line above and the base class.
        if ("cancelFollow".equals(tag)) {
            mView.cancelFollowsFail();
        }
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
        LogUtils.d("返回值失败onFail:" + error.toString());
        if ("cancelFollow".equals(tag)) {
            mView.cancelFollowsFail();
        }
    }
}
