/*
 * Searches articles for an ITopicConversationView and hands the parsed list back. loadList sends a
 * paged search with a fixed status of 1. onSucceed parses any non-empty result as a JSON array of
 * TopicConversationBean and passes it to the view.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.ITopicConversationView;
import com.rendara.suixing.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicConversationPresenter extends BasePresenter<ITopicConversationView> {
    public TopicConversationPresenter(ITopicConversationView baseView) {
        super(baseView);
    }

    public void loadList(int userId, int page, int limit, String context) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("page", page);
        map.put("limit", limit);
        map.put("context", context);
        map.put("status", 1);
        // No tag is given, and onSucceed ignores requestTag, so every success on this presenter is
        // treated as a search result.
        request(HttpService.getRequestInterface().searchAtricles(map));
    }

    @Override
    public void onSucceed(String result, String requestTag) {
        super.onSucceed(result, requestTag);
        List<TopicConversationBean> list;
        // An empty result sends nothing to the view, so a caller waiting on loadListSuccess gets
        // no call for that page.
        if (!TextUtils.isEmpty(result)) {
            list= GsonUtil.fromJsonArray(result,TopicConversationBean.class);
            mView.loadListSuccess(list);
        }
    }
}
