/*
 * Loads the paged list of a user's dynamic posts and performs praise, collect, complaint and
 * delete actions on them. pageIndex is shared state: a refresh resets it to 1, and each successful
 * list reply advances it, so the next load-more asks for the following page. Praise and collect
 * store the target bean and list position in fields before sending. onSucceed updates that stored
 * bean and hands it back with its position. Only one pair is kept, so a second action sent before
 * the first reply overwrites it. List failures go to the refresh or load-more fail callbacks by
 * tag.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.IMyDynamicView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.UserUtil;

import java.util.HashMap;
import java.util.List;

public class MyDynamicPresenter extends BasePresenter<IMyDynamicView> {

    /**
     * The next page to request, starting at 1. It changes only through the refresh reset and
     * successful list replies.
     */
    private int pageIndex = 1;

    private DynamicBean mPraiseDynamicBean;
    private DynamicBean mCollectDynamicBean;

    public MyDynamicPresenter(IMyDynamicView view) {
        super(view);
    }

    /**
     * 查询动态列表接口
     *
     * @param userId          用户ID
     * @param isPullToRefresh 是否是下拉刷新
     */
    public void requestDynamicList(int userId, boolean isPullToRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageIndex);//从第几页开始
        // The page size is fixed at 20 items per request.
        params.put("limit", 20);   //页面条数
        params.put("userId", userId);
        if (isPullToRefresh) {
            //下拉刷新
            pageIndex = 1;
            params.put("page", pageIndex);//从第几页开始
            request(HttpService.getRequestInterface().getMyDynamicList(params), "requestDynamicListRefresh");
        } else {
            //上拉加载更多
            params.put("page", pageIndex);//从第几页开始
            request(HttpService.getRequestInterface().getMyDynamicList(params), "requestDynamicListLoad");
        }
    }

    public void addComplaint(int coverUserId, int channelId, int type, String describes ) {
        HashMap<String, Object> params = new HashMap<>();
        // The reporting user's id comes from UserUtil and is cast to int before it is sent.
        params.put("userId", (int) UserUtil.getUserId());
        params.put("coverUserId",coverUserId);
        params.put("channelId", channelId);
        params.put("type", type);
        params.put("describes", describes);
        request(HttpService.getRequestInterface().addComplaint(params), "addComplaint");
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        if ("requestDynamicListRefresh".equals(tag)) {
            // The page advances even when the body is empty, so an empty reply still moves the
            // index forward.
            pageIndex++;
            if (!TextUtils.isEmpty(result)) {
                List<DynamicBean> list = GsonUtil.fromJsonArray(result, DynamicBean.class);
                mView.getDynamicListRefreshSuc(list);
            }
        } else if ("requestDynamicListLoad".equals(tag)) {
            pageIndex++;
            if (!TextUtils.isEmpty(result)) {
                List<DynamicBean> list = GsonUtil.fromJsonArray(result, DynamicBean.class);
                mView.getDynamicListLoadMoreSuc(list);
            }
        } else if ("requestPraise".equals(tag)) {
            // Flips the stored bean's praise flag between 0 and 1, then adjusts the count by the
            // new state. For example, isPraise 0 with count 5 becomes 1 with 6, and 1 with 6
            // becomes 0 with 5.
            dynamicBean.setIsPraise(dynamicBean.getIsPraise() == 0 ? 1 : 0);
            dynamicBean.setPraiseCount(dynamicBean.getPraiseCount() + (dynamicBean.getIsPraise() == 1 ? 1 : -1));
            mView.showPraiseSuccess(dynamicBean, position);
        } else if ("requestCollect".equals(tag)) {
            // The collect flag toggles locally in the same way, with no count to adjust.
            dynamicBean.setIsCollect(dynamicBean.getIsCollect() == 0 ? 1 : 0);
            mView.showCollectSuccess(dynamicBean, position);
        }else if ("addComplaint".equals(tag)) {
            mView.addComplaintSuccess();
        }
        else if("deleteDynamic".equals(tag)) {
            mView.deleteDynamicSuc();
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        // Only list requests get failure callbacks. Praise, collect, complaint and delete failures
        // go no further than BasePresenter.
        if ("requestDynamicListRefresh".equals(tag)) {
            mView.getDynamicListRefreshFail();
        } else if ("requestDynamicListLoad".equals(tag)) {
            mView.getDynamicListLoadMoreFail();
        }
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
        if ("requestDynamicListRefresh".equals(tag)) {
            mView.getDynamicListRefreshFail();
        } else if ("requestDynamicListLoad".equals(tag)) {
            mView.getDynamicListLoadMoreFail();
        }
    }


    /**
     * 点赞接口
     *
     * @param userId
     * @param channelId
     * @param type
     * @param status
     */
    public void requestPraise(int userId, int channelId, int type, int status, DynamicBean dynamicBean, int position) {
        // The bean and position are stored before the request because onSucceed reads these
        // fields, not anything in the reply, to update the item.
        this.dynamicBean = dynamicBean;
        this.position = position;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("channelId", channelId);
        params.put("type", type);
        params.put("status", status);
        request(HttpService.getRequestInterface().requestPraise(params), "requestPraise");
    }

    /**
     * 收藏接口
     *
     * @param userId
     * @param channelId
     * @param type
     * @param status
     */
    public void requestCollect(int userId, int channelId, int type, int status, DynamicBean dynamicBean, int position) {
        this.dynamicBean = dynamicBean;
        this.position = position;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("channelId", channelId);
        params.put("type", type);
        params.put("status", status);
        request(HttpService.getRequestInterface().requestCollect(params), "requestCollect");
    }

    /**
     * The bean and list position of the latest praise or collect action, read back in onSucceed.
     */
    private DynamicBean dynamicBean;
    private int position;

    public void deleteDynamic(int userId, int dynamicId) {
        this.dynamicBean = dynamicBean;
        this.position = position;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("dynamicId",dynamicId);

        // A successful reply only calls deleteDynamicSuc; the presenter changes no local list
        // state.
        request(HttpService.getRequestInterface().deleteDynamic(params), "deleteDynamic");
    }

}
