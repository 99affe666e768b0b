/*
 * Loads the users that a given user follows, twenty per page, for either a pull-to-refresh or a
 * load-more. getFollowsList tags each request by mode, and the inherited request flow calls back
 * onSucceed, onStateResponseErrorInfo or onFail with that tag. Each callback routes to the
 * matching refresh or load-more view method. The shared pageIndex links the two modes.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.FanFollowBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IPersonFollowsPresenter;
import com.rendara.suixing.presenter.view.IPersonFollowsView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonFollowsPresenter extends BasePresenter<IPersonFollowsView> implements IPersonFollowsPresenter {

    /**
     * Next page to request, starting at 1. A refresh resets it and each successful response
     * advances it by one, so a failed request leaves it unchanged and a retry asks for the same
     * page.
     */
    private int pageIndex = 1;

    public PersonFollowsPresenter(IPersonFollowsView iView) {
        super(iView);
    }

    @Override
    public void getFollowsList(int userId,boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("limit", 20);
        if(isRefresh){
            pageIndex = 1;
            params.put("page", pageIndex);
            request(HttpService.getRequestInterface().getFollowsList(params),"getFollowsListRefresh");
        }else{
            // Load-more sends the current pageIndex: after a successful refresh of page 1 it is 2,
            // so the first load-more asks for page 2, and its success moves the index to 3.
            params.put("page", pageIndex);
            request(HttpService.getRequestInterface().getFollowsList(params),"getFollowsListLoad");
        }
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        LogUtils.d("网络请求返回值成功:" + result);
        // Advanced before the tag is checked, so every successful response moves the page forward,
        // including one whose body is empty and reaches no view callback.
        pageIndex++;
        if("getFollowsListRefresh".equals(tag)){
            if(!TextUtils.isEmpty(result)){
                List<FanFollowBean> mFanFollowBean;
                // A body that starts with an object brace rather than an array is treated as no
                // data, and the view gets an empty list instead of a parse attempt.
                if(result.startsWith("{")){
                    mFanFollowBean = new ArrayList<>();
                    mView.getPersonFollowsRefreshSuc(mFanFollowBean);
                }else{
                     mFanFollowBean = GsonUtil.fromJsonArray(result,FanFollowBean.class);
                    mView.getPersonFollowsRefreshSuc(mFanFollowBean);
                }
            }
        }else if("getFollowsListLoad".equals(tag)){
            if(!TextUtils.isEmpty(result)){
                List<FanFollowBean> mFanFollowBean;

                if(result.startsWith("{")){
                    mFanFollowBean = new ArrayList<>();
                    mView.getPersonFollowsLoadMoreSuc(mFanFollowBean);
                }else{
                    mFanFollowBean = GsonUtil.fromJsonArray(result,FanFollowBean.class);
                    mView.getPersonFollowsLoadMoreSuc(mFanFollowBean);
                }
            }
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:" + result);
        // Server-reported errors here and transport failures in onFail end in the same fail
        // callback for the mode that started the request.
        if("getFollowsListRefresh".equals(tag)){
            mView.getPersonFollowsRefreshFail();
        }else if("getFollowsListLoad".equals(tag)){
            mView.getPersonFollowsLoadMoreFail();
        }
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
        LogUtils.d("返回值失败onFail:" + error.toString());
        if("getFollowsListRefresh".equals(tag)){
            mView.getPersonFollowsRefreshFail();
        }else if("getFollowsListLoad".equals(tag)){
            mView.getPersonFollowsLoadMoreFail();
        }
    }
}
