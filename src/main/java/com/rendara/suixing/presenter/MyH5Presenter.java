/*
 * Builds parameter maps for theme, team-work and H5 article calls and sends each through the
 * inherited request method with a string tag. onSucceed switches on that same tag to route each
 * reply to the IMyH5View. A theme-id reply reaches the view as an int, and a theme-info reply as a
 * parsed TopicDetailsBean. A team-work submit counts as successful only when the body is exactly
 * "1", and article detail passes the raw body through. Both failure callbacks treat every tag
 * alike: they hide the loading state and show one generic error string.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.TopicDetailsBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.IMyH5View;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.HashMap;

public class MyH5Presenter extends BasePresenter<IMyH5View> {

    public MyH5Presenter(IMyH5View myH5View) {
        super(myH5View);
    }

    public void requestThemeId() {
        HashMap<String, Object> map = new HashMap<>();
        request(HttpService.getRequestInterface().getThemeId(map), "requestThemeId");
    }

    /**
     * themeId is sent under the key "articleId", so the server receives the theme as an article
     * id.
     */
    public void requestThemeInfo(int userId, int themeId, int classify) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("articleId", themeId);
        map.put("classify", classify);
        request(HttpService.getRequestInterface().themeInfo(map), "requestThemeInfo");
    }

    /**
     * The keys sent depend on classify. A value of 0 sends spotIds and leaves out themeId and
     * lables, while any other value (for example 1) sends themeId and lables and leaves out
     * spotIds. All remaining fields are sent in every case.
     */
    public void toTeamWork(int id, int userId, String name, String images, String latitude, String longitude
            , String address, String spotIds, String lables, String describes, int integral, int classify, int themeId, int tempId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", userId);
        map.put("name", name);
        map.put("images", images);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("address", address);
        if (classify == 0) {
            map.put("spotIds", spotIds);
        } else {
            map.put("themeId", themeId);
            map.put("lables", lables);
        }
        map.put("describes", describes);
        map.put("integral", integral);
        map.put("classify", classify);
        map.put("tempId", tempId);
        request(HttpService.getRequestInterface().toTeamWork(map), "toTeamWork");
    }

    /**
     * 获取h5文章详情
     */
    public void getH5ArticleDetail(int aId, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("aId", aId);
        map.put("type", type);
        request(HttpService.getRequestInterface().getH5Article(map), "getH5ArticleDetail");
    }

    @Override
    public void onSucceed(String data, String tag) {
        super.onSucceed(data, tag);
        mView.showLoading();
        super.onSucceed(data, tag);
        switch (tag) {
            // The body is parsed as a bare integer, so a reply of "42" reaches the view as 42; an
            // empty body produces no view call.
            case "requestThemeId":
                if (!TextUtils.isEmpty(data)) {
                    mView.loadTempleIdSuccess(Integer.parseInt(data));
                }
                break;
            case "requestThemeInfo":
                if (!TextUtils.isEmpty(data)) {
                    LogUtils.e("返回结果是" + data);
                    // An empty JSON array means there are no details, so the method returns
                    // without calling the view.
                    if ("[]".equals(data)) {
                        return;
                    }
                    TopicDetailsBean detailsBean = GsonUtil.getModel(data, TopicDetailsBean.class);
                    mView.loadTopicDetailsSuccess(detailsBean);
                }
                break;
            case "toTeamWork":
                // Any body other than "1", including an empty one, leaves the view without a
                // success call.
                if ("1".equals(data)) {
                    mView.loadCreateSuccess();
                }
                break;
            case "getH5ArticleDetail":
                mView.getH5ArticleDetailSuc(data);
                break;
        }
    }

    @Override
    public void onStateResponseErrorInfo(String data, String code, String errorTag) {
        super.onStateResponseErrorInfo(data, code, errorTag);
        LogUtils.d("网络请求返回值失败onStateResponseErrorInfo:" + data);
        mView.hideLoading();
        mView.showError(R.string.general_request_fail);
    }

    @Override
    public void onFail(Throwable error, String errorTag) {
        super.onFail(error, errorTag);
        LogUtils.d("网络请求返回值失败onFail:" + error.toString());
        mView.hideLoading();
        mView.showError(R.string.general_request_fail);
    }
}
