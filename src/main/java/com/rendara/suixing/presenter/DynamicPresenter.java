/*
 * Presenter for the dynamics feed: lists, details, praise, collect, complaints and comments, all
 * routed through the shared request helper with tags that onSucceed matches. Praise and collect
 * store the item and its list position in fields before sending, and onSucceed later mutates that
 * stored item locally and hands it back with the position. List loading uses a fixed page size of
 * 20; the refresh and load-more variants differ only in tag, so their outcomes reach separate
 * success and failure callbacks.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.IDynamicView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.UserUtil;

import java.util.HashMap;
import java.util.List;

public class DynamicPresenter extends BasePresenter<IDynamicView> {

    /**
     * Holds the item from the latest praise or collect call; onSucceed changes it in place, so a
     * response always applies to whichever item was stored last.
     */
    private DynamicBean dynamicBean;
    /**
     * List position of the stored item, returned with it so the view can update that row.
     */
    private int position;
    public DynamicPresenter(IDynamicView mView) {
        super(mView);
    }

    /**
     * 获取动态列表
     */
    public void requestDynamicList(int page, int userId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",page);
        // The page size is fixed at 20 here and in the overload below.
        params.put("limit",20);
        params.put("userId",userId);
        request(HttpService.getRequestInterface().loadDynamicsList(params),"requestDynamicList");

    }
    /**
     * 预加载
     *
     */

    public void requestDynamicList(int page, int userId,boolean isRefresh){
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("limit",20);
        params.put("userId",userId);
        // page is already in the map; isRefresh only chooses the tag.
        if (isRefresh){
            params.put("page",page);
            request(HttpService.getRequestInterface().loadDynamicsList(params),"requestDynamicListRefresh");
        }else {
            params.put("page",page);
            request(HttpService.getRequestInterface().loadDynamicsList(params),"requestDynamicListLoad");
        }


    }

    /**
     * 动态详情
     */
    public void requestDynamicDetails(int userId, int dynamicId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("dynamicId",dynamicId);
        request(HttpService.getRequestInterface().loadDynamicsDetails(params),"requestDynamicDetails");
    }

    //评论列表点赞
    public void requestPraise(int userId, int channelId, int type, int status, DynamicBean dynamicBean, int position){
        // Must be stored before request is issued, since onSucceed reads these fields when the
        // response arrives.
        this.dynamicBean = dynamicBean;
        this.position = position;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("channelId",channelId);
        params.put("type",type);
        params.put("status",status);
        // status 0 is tagged "requestPraise0", which increments the count on success; any other
        // status is tagged "requestPraise1", which decrements it.
        if(status == 0) {
            request(HttpService.getRequestInterface().requestPraise(params), "requestPraise0");
        }else {
            request(HttpService.getRequestInterface().requestPraise(params), "requestPraise1");
        }
    }
    //评论列表收藏
    public void requestCollect(int userId, int channelId, int type, int status, DynamicBean dynamicBean, int position){
        this.dynamicBean = dynamicBean;
        this.position = position;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("channelId",channelId);
        params.put("type",type);
        params.put("status",status);

        request(HttpService.getRequestInterface().requestCollect(params),"requestCollect");
    }
    /**
     * 添加投诉
     * coverUserId 被投诉人id
     * channelId 投诉主题id
     * type 1：路线，2：攻略，3：景点
     * describes
     */
    public void addComplaint(int coverUserId, int channelId, int type, String describes){
        HashMap<String, Object> params = new HashMap<>();
        // The sender's id comes from UserUtil rather than a parameter and is cast to int.
        params.put("userId", (int) UserUtil.getUserId());
        params.put("coverUserId",coverUserId);
        params.put("channelId",channelId);
        params.put("type",type);
        params.put("describes",describes);
        request(HttpService.getRequestInterface().addComplaint(params),"addComplaint");
    }

    /**
     * 获取评论列表
     * */
    public void requestCommentList(int userId,int channelId,int type){
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId",userId);
        map.put("channelId",channelId);
        map.put("type",type);
        request(HttpService.getRequestInterface().requestCommentList(map),"requestCommentList");
    }
    /**
     * 添加评论
     * */
    public void requestAddComment(int userId, int channelId ,String context, int type, int status){
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId",userId);
        map.put("channelId",channelId);
        map.put("context",context);
        map.put("type",type);
        map.put("status",status);
        request(HttpService.getRequestInterface().requestAddComments(map),"requestAddComment");
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        if ("requestDynamicList".equals(tag)){
            // Any "[" in the result counts as list data; a result without one, such as "{}", shows
            // the empty state.
            if (result.contains("[")){
                List<DynamicBean> list = GsonUtil.fromJsonArray(result, DynamicBean.class);
                mView.showData(list);
            }else {
                mView.showEmpty();
            }

        }else if ("requestPraise0".equals(tag)){
            // Toggles isPraise and adds one, for example isPraise 0 with count 5 becomes isPraise
            // 1 with count 6.
            dynamicBean.setIsPraise(dynamicBean.getIsPraise()==0?1:0);
            dynamicBean.setPraiseCount(dynamicBean.getPraiseCount()+1);
            mView.showPraiseSuccess(dynamicBean, position);
        }else if ("requestPraise1".equals(tag)){
            dynamicBean.setIsPraise(dynamicBean.getIsPraise()==0?1:0);
            // Guards against a negative count: a count of 0 stays 0, while 3 becomes 2.
            if(dynamicBean.getPraiseCount()-1 >= 0) {
                dynamicBean.setPraiseCount(dynamicBean.getPraiseCount() - 1);
            }
            mView.showPraiseSuccess(dynamicBean, position);
        }else if ("requestCollect".equals(tag)){
            // Collect only toggles the flag between 0 and 1; there is no counter to adjust.
            dynamicBean.setIsCollect(dynamicBean.getIsCollect()==0?1:0);
            mView.showCollectSuccess(dynamicBean, position);
        }else if ("requestDynamicListRefresh".equals(tag)){
            //预加载刷新成功
            if(!TextUtils.isEmpty(result)){
                List<DynamicBean> list = GsonUtil.fromJsonArray(result, DynamicBean.class);
                mView.getDynamicListRefreshSuc(list);
            }

        }else if ("requestDynamicListLoad".equals(tag)){
            //预加载更多成功
            if(!TextUtils.isEmpty(result)){
                List<DynamicBean> list = GsonUtil.fromJsonArray(result, DynamicBean.class);
                mView.getDynamicListLoadMoreSuc(list);
            }

        }else if ("addComplaint".equals(tag)){
            mView.addComplaintSuccess();
        }else if ("requestCommentList".equals(tag)){
            // Comment results feed loadDynamicDetailsSuccess, the same path the details screen
            // uses for its comment list.
            if(!TextUtils.isEmpty(result)) {
                List<CommentListBean> listBeans = GsonUtil.fromJsonArray(result, CommentListBean.class);
                mView.loadDynamicDetailsSuccess(listBeans);
            }
        } else if ("requestAddComment".equals(tag)){
            CommentListBean defaultDataBean = GsonUtil.getModel(result, CommentListBean.class);
            mView.showAddCommentSuccess(defaultDataBean);
        }else if ("requestDynamicDetails".equals(tag)){
            // An array result is ignored here, because details are expected to be a single object.
            if(!result.startsWith("[")){
                DynamicBean defaultDataBean = GsonUtil.getModel(result, DynamicBean.class);
                mView.getDynamicDetailsSuccess(defaultDataBean);
            }
        }

    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);

        // Only the refresh and load-more tags notify the view of failure; other requests rely on
        // BasePresenter's handling.
        if ("requestDynamicListRefresh".equals(tag)){
            mView.getDynamicListRefreshFail();
        }else if ("requestDynamicListLoad".equals(tag)){
            mView.getDynamicListLoadMoreFail();
        }
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);

        // Handles transport failures the same way onStateResponseErrorInfo handles error states.
        if ("requestDynamicListRefresh".equals(tag)){
            mView.getDynamicListRefreshFail();
        }else if ("requestDynamicListLoad".equals(tag)){
            mView.getDynamicListLoadMoreFail();
        }
    }
}
