/*
 * Drives another user's profile page. It loads their profile by numeric id or by hx user name,
 * follows or unfollows them, likes or collects one of their posts, and files a complaint. Each
 * method sends one request under a string tag, and the inherited callbacks dispatch on that tag to
 * the matching view method. Like and collect keep the target post and its list position in fields
 * until their response arrives. They then flip the post's local flags and hand it back to the
 * view.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.bean.OtherInfoBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IPersonOtherInfoPresenter;
import com.rendara.suixing.presenter.view.IPersonOtherInfoView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;

import java.util.HashMap;

public class PersonOtherInfoPresenter extends BasePresenter<IPersonOtherInfoView> implements IPersonOtherInfoPresenter {


    /**
     * Post and list position of the most recent like or collect request. Both requests share this
     * one pair, so a second request sent before the first response arrives makes the first
     * response update the second post.
     */
    private DynamicBean dynamicBean;
    private int position;

    public PersonOtherInfoPresenter(IPersonOtherInfoView iView) {
        super(iView);
    }

    @Override
    public void followOrCancel(int userId, int type, int followerId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",  UserUtil.getUserId());
        params.put("type", type);
        params.put("followerId",followerId);
        // Type 0 is sent under the tag follow and type 1 under cancel. Any other type builds the
        // parameters but sends nothing, so no callback follows.
        if (type == 0) {
            request(HttpService.getRequestInterface().followOrCancel(params), "follow");
        } else if (1 == type) {
            request(HttpService.getRequestInterface().followOrCancel(params), "cancel");
        }
    }

    @Override
    public void getOtherInfo(int userId,int otherId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserUtil.getUserId());
        params.put("otherId", otherId);
        request(HttpService.getRequestInterface().getOtherPage(params),"getOtherInfo");
    }


    public void getOtherInfoByHx(int userId,String hxUser) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserUtil.getUserId());
        params.put("hxUser", hxUser);
        // Reuses the getOtherInfo tag, so a lookup by hx user is parsed and reported exactly like
        // a lookup by numeric id.
        request(HttpService.getRequestInterface().getOtherPageByHx(params),"getOtherInfo");
    }

    public void requestPraise(int userId, int channelId, int type, int status, DynamicBean dynamicBean,int position) {
        // Stored before sending so that onSucceed knows which post and row to update when the
        // response arrives.
        this.dynamicBean = dynamicBean;
        this.position = position;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",  userId);
        params.put("channelId",channelId);
        params.put("type", type);
        params.put("status", status);
        request(HttpService.getRequestInterface().requestPraise(params),"requestPraise");
    }
    public void requestCollect(int userId, int channelId, int type, int status,DynamicBean dynamicBean,int postion) {
        this.dynamicBean = dynamicBean;
        this.position = postion;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",  userId);
        params.put("channelId",channelId);
        params.put("type", type);
        params.put("status", status);
        request(HttpService.getRequestInterface().requestCollect(params),"requestCollect");
    }

    public void addComplaint(int coverUserId, int channelId, int type, String describes) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",  (int) UserUtil.getUserId());
        params.put("coverUserId",coverUserId);
        params.put("channelId", channelId);
        params.put("type", type);
        params.put("describes", describes);
        request(HttpService.getRequestInterface().addComplaint(params),"addComplaint");
    }
    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        LogUtils.d("网络请求返回值成功:" + result);
        if("follow".equals(tag)){
            if(!TextUtils.isEmpty(result)){
                // Only a non-empty body counts as a completed follow; an empty one gets no view
                // callback.
                mView.followsSuc();
            }
        }else  if("cancel".equals(tag)){
            if(!TextUtils.isEmpty(result)){
                mView.cancelFollowsSuc();
            }
        }else if("getOtherInfo".equals(tag)){
            if(!TextUtils.isEmpty(result)){
                OtherInfoBean otherInfo = GsonUtil.getModel(result, OtherInfoBean.class);
                mView.getOtherInfoSuc(otherInfo);
                LogUtils.d("获取他人信息成功"+otherInfo);
            }
        }else if("requestPraise".equals(tag)){
            // The body is not checked here. The like flag flips first, and the count then moves in
            // the new flag's direction: flag 0 with count 5 becomes flag 1 with count 6, and flag
            // 1 with count 6 becomes flag 0 with count 5.
            dynamicBean.setIsPraise(dynamicBean.getIsPraise() == 0 ? 1:0);
            dynamicBean.setPraiseCount(dynamicBean.getPraiseCount() + (dynamicBean.getIsPraise() == 1 ? 1 : -1));
            mView.showPraiseSuccess(dynamicBean,position);
        }else if("requestCollect".equals(tag)){
            // Only the collect flag toggles; no collection count is kept on the post.
            dynamicBean.setIsCollect(dynamicBean.getIsCollect() == 0 ? 1:0);
            mView.showCollectSuccess(dynamicBean,position);
        }else if("addComplaint".equals(tag)){
            mView.addComplaintSuccess();
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:" + result);
        // Only follow, cancel and profile requests report failure to the view. A failed like,
        // collect or complaint is logged, and the post keeps its state because its flags change
        // only on success.
        if("follow".equals(tag)){
            mView.followsFail();
        }else  if("cancel".equals(tag)){
            mView.cancelFollowsFail();
        }else if("getOtherInfo".equals(tag)){
            mView.getOtherInfoFial();
        }
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
        LogUtils.d("返回值失败onFail:" + error.toString());
        if("follow".equals(tag)){
            mView.followsFail();
        }else  if("cancel".equals(tag)){
            mView.cancelFollowsFail();
        }else if("getOtherInfo".equals(tag)){
            mView.getOtherInfoFial();
        }
    }
}
