/*
 * Presenter that loads and adds comments through the shared request helper and hands the parsed
 * results to ICommentView. Each request method builds a parameter map and passes a tag string to
 * request; onSucceed later matches on that same tag to decide how to parse the result string.
 * Changing a tag in one place without the other silently drops the response.
 */
package com.rendara.suixing.presenter;

import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.ICommentView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class CommentPresenter extends BasePresenter<ICommentView> {

    public CommentPresenter(ICommentView mView) {
        super(mView);
    }

    /**
     * 获取评论列表
     */
    public void requestCommentList(int userId,int channelId,int type){
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId",userId);
        map.put("channelId",channelId);
        map.put("type",type);
        // The tag "requestCommentList" must match the branch in onSucceed exactly.
        request(HttpService.getRequestInterface().requestCommentList(map),"requestCommentList");
    }
    /**
     * 添加评论
     */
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
        LogUtils.e("返回结果是"+result);
        if ("requestCommentList".equals(tag)){
            // The list branch expects the result to be a JSON array of comments; the add branch
            // below expects a single comment object.
            List<CommentListBean> listBeans = GsonUtil.fromJsonArray(result, CommentListBean.class);
            mView.showCommentList(listBeans);
        }else if ("requestAddComment".equals(tag)){
            CommentListBean defaultDataBean = GsonUtil.getModel(result, CommentListBean.class);
            mView.showAddCommentSuccess(defaultDataBean);
        }
    }

}
