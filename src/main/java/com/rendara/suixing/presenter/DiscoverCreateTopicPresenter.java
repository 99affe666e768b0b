/*
 * Presenter behind topic creation: it fetches a theme id, submits a new theme and loads article
 * detail HTML for ICreateTopicView-style screens. Each request carries a tag that onSucceed
 * matches to pick the view callback. requestAddTheme switches which id list is sent based on
 * classify, and both the theme id and article results are ignored when the result string is empty.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.IDiscoverCreateTopicView;
import com.rendara.suixing.utils.LogUtils;

import java.util.HashMap;

public class DiscoverCreateTopicPresenter extends BasePresenter<IDiscoverCreateTopicView> {

    public DiscoverCreateTopicPresenter(IDiscoverCreateTopicView mView) {
        super(mView);
    }


    public void requestThemeId() {
        HashMap<String, Object> params = new HashMap<>();
        request(HttpService.getRequestInterface().getThemeId(params), "requestThemeId");
    }

    public void requestAddTheme(int userId, String name, String images,
                                String latitude, String longitude, String address,
                                String spotIds, String lables, String describes,
                                int integral, int classify,
                                int themeId, int tempId, int isDynamic) {
        // Unlike CreateScenicPresenter, every field is put into the map even when null or empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("name", name);
        params.put("images", images);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("address", address);
        // classify 0 sends spotIds; any other value sends the lables string under the key
        // "themeId".
        if (classify == 0) {
            params.put("spotIds", spotIds);
        } else {
            params.put("themeId", lables);
        }
        params.put("describes", describes);
        params.put("integral", integral);
        params.put("classify", classify);
        params.put("tempId", tempId);
        params.put("isDynamic", isDynamic);
        request(HttpService.getRequestInterface().addTheme(params), "requestAddTheme");
    }


    /**
     * 根据文章/腰线攻略id  获取该数据
     * @param aId
     * type 1：文章，2.腰线攻略
     */
    public void getH5ArticleDetail(int aId, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("aId", aId);
        params.put("type", type);
        request(HttpService.getRequestInterface().getH5Article(params), "getH5ArticleDetail");
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        LogUtils.e("返回结果是" + result);
        // This tag is matched case-insensitively, unlike the other branches.
        if ("requestAddTheme".equalsIgnoreCase(tag)) {
            LogUtils.e(result);
            mView.loadCreateSuccess();
        } else if ("requestThemeId".equals(tag)) {
            if (!TextUtils.isEmpty(result)) {
                // The result must be integer text, for example "7" becomes 7; anything else throws
                // NumberFormatException.
                mView.loadThemeIdSuccess(Integer.parseInt(result));
            }
        } else if ("getH5ArticleDetail".equals(tag)){
            // The raw result string is passed to the view unparsed, and only when non-empty.
            if(!TextUtils.isEmpty(result))
            mView.getH5ArticleDetailSuc(result);
        }
    }





    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
    }

}
