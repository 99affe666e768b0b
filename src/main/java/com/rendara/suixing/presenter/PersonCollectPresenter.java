/*
 * Pages through the signed-in user's collected items for the IPersonCollectView and cancels a
 * collection. getCollectList requests 20 items per page under a refresh or load-more tag.
 * onSucceed parses the JSON array into CollectBean lists for the matching callback, and
 * cancelCollect's tag leads to cancelSuc. pageIndex is shared: a refresh resets it to 1 and each
 * list success advances it.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.CollectBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IPersonCollectPresenter;
import com.rendara.suixing.presenter.view.IPersonCollectView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;

import java.util.HashMap;
import java.util.List;

public class PersonCollectPresenter extends BasePresenter<IPersonCollectView> implements IPersonCollectPresenter {

    /**
     * For example, a refresh requests page 1 and its success sets this to 2, so the next load-more
     * requests page 2. A failure does not advance it.
     */
    private int pageIndex = 1;

    public PersonCollectPresenter(IPersonCollectView personCollectView) {
        super(personCollectView);
    }

    @Override
    public void getCollectList(int userId, boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("userId", UserUtil.getUserId());
        map.put("limit", 20);
        if (isRefresh) {
            pageIndex = 1;
            map.put("page", pageIndex);
            request(HttpService.getRequestInterface().getCollectList(map), "getCollectListRefresh");
        } else {
            map.put("page", pageIndex);
            request(HttpService.getRequestInterface().getCollectList(map), "getCollectListLoad");
        }
    }

    /**
     * 取消收藏
     */
    public void cancelCollect(int userId, int channelId) {
        // Reuses the collect endpoint with type fixed to 1 and status fixed to 1. The tag
        // "requestCollect" routes its reply to the cancel branch.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("channelId", channelId);
        map.put("type", 1);
        map.put("status", 1);
        request(HttpService.getRequestInterface().requestCollect(map), "requestCollect");
    }

    @Override
    public void onSucceed(String data, String tag) {
        super.onSucceed(data, tag);
        // A cancel reply is not a page, so it leaves pageIndex alone.
        if (!"requestCollect".equals(tag)) {
            pageIndex++;
        }
        LogUtils.d("网络请求返回值成功:" + data);
        if ("getCollectListRefresh".equals(tag)) {
            // An empty body leaves the view without a callback for that page, even though
            // pageIndex has already moved on.
            if (!TextUtils.isEmpty(data)) {
                List<CollectBean> mListCollect = GsonUtil.fromJsonArray(data, CollectBean.class);
                mView.getCollectRefreshSuc(mListCollect);
            }
        } else if ("getCollectListLoad".equals(tag)) {
            if (!TextUtils.isEmpty(data)) {
                List<CollectBean> mListCollect = GsonUtil.fromJsonArray(data, CollectBean.class);
                mView.getCollectLoadMoreSuc(mListCollect);
            }
        } else if ("requestCollect".equals(tag)) {
            // An empty cancel reply produces no view call.
            if (!TextUtils.isEmpty(data)) {
                mView.cancelSuc();
            }
        }
    }

    @Override
    public void onStateResponseErrorInfo(String data, String code, String errorTag) {
        super.onStateResponseErrorInfo(data, code, errorTag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:" + data);
        // A cancel failure reaches no view method; only the two list tags are reported.
        if ("getCollectListRefresh".equals(errorTag)) {
            mView.getCollectRefreshFail();
        } else if ("getCollectListLoad".equals(errorTag)) {
            mView.getCollectLoadMoreFail();
        }
    }

    @Override
    public void onFail(Throwable error, String errorTag) {
        super.onFail(error, errorTag);
        LogUtils.d("返回值失败onFail:" + error.toString());
        if ("getCollectListRefresh".equals(errorTag)) {
            mView.getCollectRefreshFail();
        } else if ("getCollectListLoad".equals(errorTag)) {
            mView.getCollectLoadMoreFail();
        }
    }
}
