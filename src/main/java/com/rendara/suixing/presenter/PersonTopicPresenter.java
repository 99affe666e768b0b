/*
 * Pages through the articles of one user, twenty per request, for refresh and load-more, and
 * deletes an article. getTopicList and deleteArticle each send a tagged request, and the tag
 * routes the response to the matching view callback. The pageIndex field links refresh and
 * load-more calls: list successes advance it, while deletions and failures do not.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.TopicBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IPersonTopicPresenter;
import com.rendara.suixing.presenter.view.IPersonTopicView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;

import java.util.HashMap;
import java.util.List;

public class PersonTopicPresenter extends BasePresenter<IPersonTopicView> implements IPersonTopicPresenter {

    /**
     * Next page to request, starting at 1; it is reset by a refresh and advanced by each
     * successful list response.
     */
    private int pageIndex = 1;

    public PersonTopicPresenter(IPersonTopicView iView) {
        super(iView);
    }

    @Override
    public void getTopicList(int userId,boolean isRefresh,int vertify) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("limit", 20);
        // Viewing one's own list sends the caller's vertify value as status. For any other user
        // the status is fixed to the string 1.
        if(userId == UserUtil.getUserIdInt()){
            params.put("status", vertify);
        }else{
            params.put("status", "1");
        }
        params.put("isOwer", "1");
        params.put("classify", "0");
        // A refresh restarts at page 1. Load-more sends the current pageIndex, so after a
        // successful refresh it asks for page 2, and its success moves the index to 3.
        if (isRefresh) {
            pageIndex = 1;
            params.put("page", pageIndex);
            request(HttpService.getRequestInterface().searchAtricles(params), "getTopicListRefresh");
        } else {
            params.put("page", pageIndex);
            request(HttpService.getRequestInterface().searchAtricles(params), "getTopicListListLoad");
        }
    }

    public void deleteArticle(int userId,int articleId,int classify) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("articleId", articleId);
        params.put("classify", classify);
        request(HttpService.getRequestInterface().deleteArticle(params), "deleteArticle");
    }


    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        // Deleting leaves paging alone. A failed list request never reaches here, so a retry asks
        // for the same page.
        if(!"deleteArticle".equals(tag)){
            pageIndex++;
        }
        LogUtils.d("网络请求返回值成功:");
        if("getTopicListRefresh".equals(tag)){
            LogUtils.d("下拉刷新成功"+result);
            if(!TextUtils.isEmpty(result) ){
                // The body is parsed directly as an array of topics, and an empty body gets no
                // view callback.
                List<TopicBean> mListTopics = GsonUtil.fromJsonArray(result,TopicBean.class);
                mView.getTopicRefreshSuc(mListTopics);
            }
        }else if("getTopicListListLoad".equals(tag)){
            LogUtils.d("加载更多成功"+result);
            if(!TextUtils.isEmpty(result)){
                List<TopicBean> mListTopics = GsonUtil.fromJsonArray(result,TopicBean.class);
                mView.getTopicLoadMoreSuc(mListTopics);
            }
        }else if("deleteArticle".equals(tag)){
            // Deletion success ignores the body. The view is told, but this presenter does not
            // reload the list.
            mView.deleteArticleSuc();
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        super.onStateResponseErrorInfo(result, msgCode, tag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:" + result);
        // Only list requests report failure to the view; a failed delete is only logged.
        if("getTopicListRefresh".equals(tag)){
            mView.getTopicRefreshFail();
        }else if("getTopicListListLoad".equals(tag)){
            mView.getTopicLoadMoreFail();
        }
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
        LogUtils.d("返回值失败onFail:" + error.toString());
        if("getTopicListRefresh".equals(tag)){
            mView.getTopicRefreshFail();
        }else if("getTopicListListLoad".equals(tag)){
            mView.getTopicLoadMoreFail();
        }
    }
}
