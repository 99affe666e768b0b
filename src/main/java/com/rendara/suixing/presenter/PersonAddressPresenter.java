/*
 * Pages through a user's articles for the IPersonAddressView and deletes them. getSpotsList builds
 * a 20-item page query and picks a refresh or load-more tag. onSucceed parses the JSON array into
 * SpotsBean lists and sends them to the matching refresh or load-more callback. Both error
 * callbacks report failure only for the list tags. pageIndex is shared between calls: a refresh
 * resets it to 1, and each non-delete success advances it.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.SpotsBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IPersonAddressPresenter;
import com.rendara.suixing.presenter.view.IPersonAddressView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.UserUtil;

import java.util.HashMap;
import java.util.List;

public class PersonAddressPresenter extends BasePresenter<IPersonAddressView> implements IPersonAddressPresenter {

    /**
     * Holds the next page to request. For example, a refresh sends page 1 and its success moves
     * the index to 2, so the following load-more asks for page 2. A failed request leaves it
     * unchanged, so a retry asks for the same page.
     */
    private int pageIndex = 1;

    public PersonAddressPresenter(IPersonAddressView personAddressView) {
        super(personAddressView);
    }

    @Override
    public void getSpotsList(int userId, boolean isRefresh, int vertify) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("limit", 20);
        // Only the signed-in user's own list uses the caller's vertify value as status; for any
        // other user the status is fixed to "1".
        if (userId == UserUtil.getUserIdInt()) {
            map.put("status", vertify);
        } else {
            map.put("status", "1");
        }

        map.put("isOwer", "1");
        map.put("classify", "1");
        // A refresh resets the index before putting it in the query, so it always starts from page
        // 1.
        if (isRefresh) {
            pageIndex = 1;
            map.put("page", pageIndex);
            request(HttpService.getRequestInterface().searchAtricles(map), "getSpotsListRefresh");
        } else {
            map.put("page", pageIndex);
            request(HttpService.getRequestInterface().searchAtricles(map), "getSpotsListLoad");
        }
    }

    /**
     * 删除主题
     */
    public void deleteArticle(int userId, int articleId, int classify) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("articleId", articleId);
        map.put("classify", "1");
        request(HttpService.getRequestInterface().deleteArticle(map), "deleteArticle");
    }


    @Override
    public void onSucceed(String data, String tag) {
        super.onSucceed(data, tag);
        // A delete does not return a page, so it leaves pageIndex as it is.
        if (!"deleteArticle".equals(tag)) {
            pageIndex++;
        }
        LogUtils.d("网络请求返回值成功:" + data);
        if ("getSpotsListRefresh".equals(tag)) {
            // An empty body calls no view method, although pageIndex has already been advanced.
            if (!TextUtils.isEmpty(data)) {
                List<SpotsBean> mListSpots = GsonUtil.fromJsonArray(data, SpotsBean.class);
                mView.getSpotsRefreshSuc(mListSpots);
            }
        } else if ("getSpotsListLoad".equals(tag)) {
            if (!TextUtils.isEmpty(data)) {
                List<SpotsBean> mListSpots = GsonUtil.fromJsonArray(data, SpotsBean.class);
                mView.getSpotsLoadMoreSuc(mListSpots);
            }
        } else if ("deleteArticle".equals(tag)) {
            mView.deleteArticleSuc();
        }
    }

    @Override
    public void onStateResponseErrorInfo(String data, String code, String errorTag) {
        super.onStateResponseErrorInfo(data, code, errorTag);
        LogUtils.d("请求返回值失败onStateResponseErrorInfo:" + data);
        // A failed delete reaches no view method; only the two list tags are reported.
        if ("getSpotsListRefresh".equals(errorTag)) {
            mView.getSpotsRefreshFail();
        } else if ("getSpotsListLoad".equals(errorTag)) {
            mView.getSpotsLoadMoreFail();
        }
    }

    @Override
    public void onFail(Throwable error, String errorTag) {
        super.onFail(error, errorTag);
        LogUtils.d("返回值失败onFail:" + error.toString());
        if ("getSpotsListRefresh".equals(errorTag)) {
            mView.getSpotsRefreshFail();
        } else if ("getSpotsListLoad".equals(errorTag)) {
            mView.getSpotsLoadMoreFail();
        }
    }
}
