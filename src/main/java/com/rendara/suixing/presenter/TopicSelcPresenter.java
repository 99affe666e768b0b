/*
 * Loads selectable topic labels for an ITopicSelcView. requestLables shows loading and asks
 * hotTheme for the first page of up to 100 entries. For the "hotTheme" tag, onSucceed hides
 * loading, parses the result as a JSON array of Theme and passes it on only when the list is
 * non-empty.
 */
package com.rendara.suixing.presenter;

import com.rendara.suixing.bean.Theme;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.ITopicSelcPresenter;
import com.rendara.suixing.presenter.view.ITopicSelcView;
import com.rendara.suixing.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicSelcPresenter extends BasePresenter<ITopicSelcView> implements ITopicSelcPresenter {
    public TopicSelcPresenter(ITopicSelcView baseView) {
        super(baseView);
    }
    @Override
    public void requestLables(long userId) {
        mView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        // Page and limit are fixed at 1 and 100, so labels beyond the first 100 are never fetched.
        map.put("page", 1);
        map.put("limit", 100);
        request(HttpService.getRequestInterface().hotTheme(map), "hotTheme");
    }

    @Override
    public void onSucceed(String result, String requestTag) {
        super.onSucceed(result, requestTag);
        mView.hideLoading();
        switch (requestTag) {
            case "hotTheme"://默认话题
                List<Theme> themes = GsonUtil.fromJsonArray(result,Theme.class);
                // A null or empty list returns after loading is hidden, so initTheme is never
                // called with nothing to show.
                if (themes==null || themes.size()<=0)return;
                mView.initTheme(themes);
                break;
            default:break;

        }
    }


}
