/*
 * Backs a topic detail screen: it loads an article's details, sets its audit status, manages
 * points on it, toggles praise and collect, files a complaint and shares it to the dynamic feed.
 * Each action builds its own parameter map and sends it with a tag, and onSucceed switches on that
 * tag to call the matching view method. Praise and collect share the dynamicBean field: the
 * request method stores the bean, and the success branch flips a flag on it and returns the same
 * object to the view. The only error branch is for the points request with message code 402.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.TopicDetailsBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.ITopicDetailsView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class TopicDetailsPresenter extends BasePresenter<ITopicDetailsView> {
    public TopicDetailsPresenter(ITopicDetailsView baseView) {
        super(baseView);
    }

    /**
     * type is sent under the key classify, and the response for this tag is parsed as a single
     * object, not a list.
     */
    public void requestThemeInfo(int userId, int arId,int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("articleId", arId);
        map.put("classify", type);
        request(HttpService.getRequestInterface().themeInfo(map), "requestThemeInfo");
    }
    public void auditing(int userId, int arId,int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        // The article id goes under the key arId here, while requestThemeInfo sends it as
        // articleId.
        map.put("arId",arId);
        map.put("status",status);
        request(HttpService.getRequestInterface().auditing(map), "auditing");
    }

    /**
     * Success calls loadIntergalManageSuccess, and an error with message code 402 calls
     * loadIntergalManageFail. Other error codes reach the view with no call.
     */
    public void requestIntergalManage(int userId, int arId,int type,int integral) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("arId", arId);
        map.put("type", type);
        map.put("integral", integral);
        request(HttpService.getRequestInterface().IntergalManage(map), "requestIntergalManage");
    }

    /**
     * Holds the bean from the latest requestPraise or requestCollect call so that the success
     * branch can update it. If both requests are in flight, both branches act on whichever bean
     * was stored last. The field is null until one of those methods runs.
     */
    private TopicDetailsBean dynamicBean;
    @Override
    public void onSucceed(String result, String requestTag) {
        super.onSucceed(result, requestTag);
        TopicDetailsBean topicDetailsBean;
        switch (requestTag){
            case "requestThemeInfo":
                // Empty and "[]" bodies both return early, so the view gets no details call when
                // the server sends nothing or an empty array.
                if (TextUtils.isEmpty(result))return;
                LogUtils.e("返回结果是"+result);
                if ("[]".equals(result))return;
                topicDetailsBean= GsonUtil.getModel(result,TopicDetailsBean.class);//List这个请求返回的不是LIST
                mView.loadTopicDetailsSuccess(topicDetailsBean);
                break;
            case "requestIntergalManage":
                mView.loadIntergalManageSuccess();
                break;
            case "requestPraise":
                if (TextUtils.isEmpty(result))return;
                // The flag is flipped locally rather than read from the response: an isPraise of 0
                // becomes 1, and any other value becomes 0.
                int isP=dynamicBean.getIsPraise()==0?1:0;
                dynamicBean.setIsPraise(isP);
                mView.showPraiseSuccess(dynamicBean);
                break;
            case "auditing":
                mView.auditingSuc();
                break;
            case "requestCollect":
                if (TextUtils.isEmpty(result))return;
                // This is the same toggle as praise: an isCollect of 0 becomes 1, any other value
                // becomes 0, and the updated bean goes back to the view.
                int isC=dynamicBean.getIsCollect()==0?1:0;
                dynamicBean.setIsCollect(isC);
                mView.showCollectSuccess(dynamicBean);
                break;
            case "addComplaint":
                mView.addComplaintSuccess();
                break;

            case "shareToDynamic":
                mView.shareToDynamicSuc();
                break;
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String requestTag) {
        super.onStateResponseErrorInfo(result, msgCode, requestTag);
        LogUtils.e("错误结果是"+msgCode+"----"+result+"tag="+requestTag);
        if ("requestIntergalManage".equals(requestTag)) {
            // msgCode must be numeric text here, because Integer.parseInt throws
            // NumberFormatException otherwise. Only 402 produces a view call.
            if (Integer.parseInt(msgCode) == 402) {
                mView.loadIntergalManageFail();
            }
        }

    }
    //点赞
    public void requestPraise(int userId, int channelId, int type, int status,TopicDetailsBean dynamicBean) {
        // The bean is stored before sending so that the requestPraise success branch has an object
        // to toggle.
        this.dynamicBean=dynamicBean;
        Map<String,Object> params =new HashMap<>();
        params.put("userId", userId);
        params.put("channelId", channelId);
        params.put("type", type);
        params.put("status", status);
        request(HttpService.getRequestInterface().requestPraise(params), "requestPraise");
    }
    //动态收藏
    public void requestCollect(int userId, int channelId, int type, int status, TopicDetailsBean dynamicBean) {
        // This overwrites any bean stored by a pending requestPraise, since both flows share the
        // field.
        this.dynamicBean=dynamicBean;
        Map<String,Object> params =new HashMap<>();
        params.put("userId", userId);
        params.put("channelId", channelId);
        params.put("type", type);
        params.put("status", status);
        request(HttpService.getRequestInterface().requestCollect(params), "requestCollect");
    }

    public void addComplaint(int coverUserId,int channelId,int type,String describes) {
        Map<String,Object> params =new HashMap<>();
        // The complaining user comes from UserUtil.getUserId, cast to int, rather than from a
        // parameter, while the caller supplies coverUserId.
        params.put("userId", (int) UserUtil.getUserId());
        params.put("coverUserId",coverUserId );
        params.put("channelId", channelId);
        params.put("type", type);
        params.put("describes", describes);
        request(HttpService.getRequestInterface().addComplaint(params), "addComplaint");
    }

    public void shareToDynamic(int articleId,int type,String latitude,String longitude) {
        Map<String,Object> params =new HashMap<>();
        // As in addComplaint, the user id comes from UserUtil and is narrowed to int. Latitude and
        // longitude are sent as strings.
        params.put("userId", (int) UserUtil.getUserId());
        params.put("articleId",articleId );
        params.put("type", type);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        request(HttpService.getRequestInterface().shareToDynamic(params), "shareToDynamic");
    }
}
