/*
 * Presenter for posting a comment with optional images; the tagged request's result is parsed into
 * a CommentListBean and passed to IDynamicCommentView.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.IDynamicCommentView;
import com.rendara.suixing.utils.GsonUtil;

import java.util.HashMap;

public class DynamicCommentPresenter extends BasePresenter<IDynamicCommentView> {

    public DynamicCommentPresenter(IDynamicCommentView mView) {
        super(mView);
    }

    /**
     * 添加评论
     */
    public void requestAddComment(int userId, int channelId , String context, String images,
                                  int type, int status){
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId",userId);
        map.put("channelId",channelId);
        map.put("context",context);
        // The images key is left out when images is null or empty.
        if(!TextUtils.isEmpty(images))
        map.put("images",images);
        map.put("type",type);
        map.put("status",status);
        request(HttpService.getRequestInterface().requestAddComments(map),"requestAddComment");
    }


    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        if ("requestAddComment".equals(tag)){
            // The success result is expected to be a single comment object, not an array.
            CommentListBean defaultDataBean = GsonUtil.getModel(result, CommentListBean.class);
            mView.showCommentSuccess(defaultDataBean);
        }
    }

}
