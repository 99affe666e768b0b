/*
 * Serves a view that shows one topic: it loads topic details and sends praise, collect, complaint,
 * share and integral requests. Each request carries a tag that onSucceed switches on to notify the
 * IOutConnectUrlView. Praise and collect keep the bean they act on in dynamicBean, so a success
 * can flip the matching flag on that same object and hand it back to the view. Error responses are
 * only logged, except a 402 code on the integral request, which the view receives as a separate
 * failure.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.TopicDetailsBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.IOutConnectUrlView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;

import java.util.HashMap;

public class OutConnectUrlPresenter extends BasePresenter<IOutConnectUrlView> {

    /**
     * Set by requestPraise and requestCollect before their request is sent, and read when the
     * matching success arrives. It holds whichever bean was passed last, so overlapping praise and
     * collect calls both act on the later bean.
     */
    private TopicDetailsBean dynamicBean;

    public OutConnectUrlPresenter(IOutConnectUrlView iOutConnectUrlView) {
        super(iOutConnectUrlView);
    }

    public void requestThemeInfo(int userId, int themeId, int classify) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("articleId", themeId);
        map.put("classify", classify);
        // themeId is sent under the key "articleId", as the topic is requested as an article.
        request(HttpService.getRequestInterface().themeInfo(map), "requestThemeInfo");
    }

    /**
     * 积分操作
     */
    public void requestIntergalManage(int userId, int arId, int type, int integral) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("arId", arId);
        map.put("type", type);
        map.put("integral", integral);
        request(HttpService.getRequestInterface().IntergalManage(map), "requestIntergalManage");
    }

    @Override
    public void onSucceed(String data, String tag) {
        super.onSucceed(data, tag);
        switch (tag) {
            case "requestThemeInfo":
                if (!TextUtils.isEmpty(data)) {
                    LogUtils.e("返回结果是" + data);
                    if ("[]".equals(data)) {
                        return;
                    }
                    TopicDetailsBean detailsBean = GsonUtil.getModel(data, TopicDetailsBean.class);
                    mView.loadTopicDetailsSuccess(detailsBean);
                }
                break;
            case "shareToDynamic":
                // The share and integral replies are not inspected, so any success reaches the
                // view.
                mView.shareToDynamicSuc();
                break;
            case "requestIntergalManage":
                mView.loadIntergalManageSuccess();
                break;
            case "requestPraise":
                if (!TextUtils.isEmpty(data)) {
                    // The flag is toggled locally rather than read from the response: 0 becomes 1,
                    // and 1 or any other non-zero value becomes 0.
                    int status = dynamicBean.getIsPraise() == 0 ? 1 : 0;
                    dynamicBean.setIsPraise(status);
                    mView.showPraiseSuccess(dynamicBean);
                }
                break;
            case "requestCollect":
                if (!TextUtils.isEmpty(data)) {
                    // The same local toggle applies to the collect flag: 0 becomes 1, and anything
                    // else becomes 0.
                    int status = dynamicBean.getIsCollect() == 0 ? 1 : 0;
                    dynamicBean.setIsCollect(status);
                    mView.showCollectSuccess(dynamicBean);
                }
                break;
            case "addComplaint":
                mView.addComplaintSuccess();
                break;
        }
    }

    @Override
    public void onStateResponseErrorInfo(String data, String code, String errorTag) {
        super.onStateResponseErrorInfo(data, code, errorTag);
        LogUtils.e("错误结果是" + code + "----" + data + "tag=" + errorTag);
        // The tag is checked first, so the code is parsed as an integer only for integral
        // requests; every other error is only logged.
        if ("requestIntergalManage".equals(errorTag) && Integer.parseInt(code) == 402) {
            mView.loadIntergalManageFail();
        }
    }

    /**
     * 点赞
     */
    public void requestPraise(int userId, int channelId, int type, int status, TopicDetailsBean detailsBean) {
        dynamicBean = detailsBean;
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("channelId", channelId);
        map.put("type", type);
        map.put("status", status);
        request(HttpService.getRequestInterface().requestPraise(map), "requestPraise");
    }

    /**
     * 收藏、取消收藏
     */
    public void requestCollect(int userId, int channelId, int type, int status, TopicDetailsBean detailsBean) {
        dynamicBean = detailsBean;
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("channelId", channelId);
        map.put("type", type);
        map.put("status", status);
        request(HttpService.getRequestInterface().requestCollect(map), "requestCollect");
    }

    /**
     * 添加投诉举报
     */
    public void addComplaint(int coverUserId, int channelId, int type, String describes) {
        HashMap<String, Object> map = new HashMap<>();
        // The acting user's id comes from UserUtil rather than from a parameter and is cast to int
        // before it goes into the map.
        map.put("userId", (int) UserUtil.getUserId());
        map.put("coverUserId", coverUserId);
        map.put("channelId", channelId);
        map.put("type", type);
        map.put("describes", describes);
        request(HttpService.getRequestInterface().addComplaint(map), "addComplaint");
    }


    /**
     * 分享
     *
     * @param articleId 文章ID
     */
    public void shareToDynamic(int articleId, int type, String latitude, String longitude) {
        HashMap<String, Object> map = new HashMap<>();
        // The sharing user's id also comes from UserUtil, and articleId names the topic being
        // shared.
        map.put("userId", (int) UserUtil.getUserId());
        map.put("articleId", articleId);
        map.put("type", type);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        request(HttpService.getRequestInterface().shareToDynamic(map), "shareToDynamic");
    }
}
