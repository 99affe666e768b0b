/*
 * Pages through a user's fans for the IPersonFansView. getFansList asks for 20 items at the
 * current pageIndex under a refresh or load-more tag. onSucceed turns the JSON array into
 * FanFollowBean lists for the matching callback. Both error callbacks report failure through the
 * refresh or load-more method chosen by the tag.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.FanFollowBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IPersonFansPresenter;
import com.rendara.suixing.presenter.view.IPersonFansView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class PersonFansPresenter extends BasePresenter<IPersonFansView> implements IPersonFansPresenter {

    /**
     * A refresh resets this to 1, and every success advances it by one. For example, a refresh
     * asks for page 1 and leaves 2, so the next load-more asks for page 2. A failure leaves it
     * unchanged.
     */
    private int pageIndex = 1;

    public PersonFansPresenter(IPersonFansView personFansView) {
        super(personFansView);
    }

    @Override
    public void getFansList(int userId, boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("userId", userId);
        map.put("limit", 20);
        if (isRefresh) {
            // Resetting before building the query makes a refresh always start from the first
            // page.
            pageIndex = 1;
            map.put("page", pageIndex);
            request(HttpService.getRequestInterface().getFansList(map), "getFansListRefresh");
        } else {
            map.put("page", pageIndex);
            request(HttpService.getRequestInterface().getFansList(map), "getFansListLoad");
        }
    }

    @Override
    public void onSucceed(String data, String tag) {
        super.onSucceed(data, tag);
        LogUtils.d("网络请求返回值成功:" + data);
        // The index is advanced before the body is checked, so an empty reply still moves on to
        // the next page.
        pageIndex++;
        if ("getFansListRefresh".equals(tag)) {
            if (!TextUtils.isEmpty(data)) {
                List<FanFollowBean> mFanFollowBean = GsonUtil.fromJsonArray(data, FanFollowBean.class);
                mView.getPersonFansRefreshSuc(mFanFollowBean);
            }
        } else if ("getFansListLoad".equals(tag)) {
            if (!TextUtils.isEmpty(data)) {
                List<FanFollowBean> mFanFollowBean = GsonUtil.fromJsonArray(data, FanFollowBean.class);
                mView.getPersonFansLoadMoreSuc(mFanFollowBean);
            }
        }
    }

    @Override
    public void onStateResponseErrorInfo(String data, String code, String errorTag) {
        super.onStateResponseErrorInfo(data, code, errorTag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:" + data);
        // Any other tag produces no view call, and the same two tags are handled alike in onFail.
        if ("getFansListRefresh".equals(errorTag)) {
            mView.getPersonFansRefreshFail();
        } else if ("getFansListLoad".equals(errorTag)) {
            mView.getPersonFansLoadMoreFail();
        }

    }

    @Override
    public void onFail(Throwable error, String errorTag) {
        super.onFail(error, errorTag);
        LogUtils.d("返回值失败onFail:" + error.toString());
        if ("getFansListRefresh".equals(errorTag)) {
            mView.getPersonFansRefreshFail();
        } else if ("getFansListLoad".equals(errorTag)) {
            mView.getPersonFansLoadMoreFail();
        }
    }

}
