/*
 * Presenter for the discover page. loadFindInfo requests page data with the user's coordinates,
 * falling back to the static Beijing defaults when either coordinate is missing. The overload with
 * isRefresh tags the same request as refresh or load-more so onSucceed, onStateResponseErrorInfo
 * and onFail can route results to separate view callbacks. Any empty or "{}" result goes to
 * showEmpty regardless of which request produced it.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.DiscoverBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.IDiscoverView;
import com.rendara.suixing.utils.GsonUtil;

import java.util.HashMap;

public class DiscoverPresenter extends BasePresenter<IDiscoverView> {

    //北京默认经纬度
    public static double defaultLatitude = 39.904989;
    /**
     * Both defaults are public, static and non-final, so any code can change them and every
     * presenter instance will see the new values.
     */
    public static double defaultLongitude = 116.405285;

    public DiscoverPresenter(IDiscoverView mView) {
        super(mView);
    }


    /**
     * 获取发现页面数据
     *
     * @param userId
     * @param spotCount
     * @param page
     * @param limit
     * @param longitude
     * @param latitude
     */

    public void loadFindInfo(int userId, int spotCount,
                             int page, int limit, String longitude, String latitude) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("userId", userId);
        params.put("page", page);
        params.put("limit", limit);
        params.put("spotCount", spotCount);
        // Both coordinates must be non-empty; if only one is present, both are replaced by the
        // defaults. The real values are sent as strings, the defaults as doubles.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            //如果拿到经纬度之后，展示拿到的经纬度
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        } else {
            //如果没有拿到经纬度之前，展示一个默认的经纬度
            params.put("latitude", defaultLatitude);
            params.put("longitude", defaultLongitude);
        }
        request(HttpService.getRequestInterface().loadFindInfo(params), "loadFindInfo");
    }

    /**
     * 预加载
     */
    public void loadFindInfo(int userId, int spotCount,
                             int page, int limit, boolean isRefresh,
                             String longitude, String latitude) {
        // Same parameters as the plain loadFindInfo; only the tag differs.
        HashMap<String, Object> params = new HashMap<>();

        params.put("userId", userId);
        params.put("limit", limit);
        params.put("spotCount", spotCount);
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            //如果拿到经纬度之后，展示拿到的经纬度
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        } else {
            //如果没有拿到经纬度之前，展示一个默认的经纬度
            params.put("latitude", defaultLatitude);
            params.put("longitude", defaultLongitude);
        }

        // Both branches put the same page value; isRefresh only selects the tag,
        // "loadFindInfoRefresh" or "loadFindInfoLoad".
        if (isRefresh) {
            params.put("page", page);
            request(HttpService.getRequestInterface().loadFindInfo(params), "loadFindInfoRefresh");
        } else {
            params.put("page", page);
            request(HttpService.getRequestInterface().loadFindInfo(params), "loadFindInfoLoad");
        }

    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        // An empty or "{}" result skips every tag branch and calls showEmpty, so a failed refresh
        // or load-more with no data never reaches its Suc callback. Because of this guard, the
        // inner isEmpty checks below are always true.
        if (!TextUtils.isEmpty(result) && !"{}".equals(result)) {
            if ("loadFindInfo".equals(tag)) {
                // The first-page result is parsed as a single DiscoverBean object.
                DiscoverBean discoverBean = GsonUtil.getModel(result, DiscoverBean.class);
                mView.loadFindInfoSuccess(discoverBean);

            } else if ("loadFindInfoRefresh".equals(tag)) {
                //刷新成功回调
                if (!TextUtils.isEmpty(result)) {
                    DiscoverBean discoverBean = GsonUtil.getModel(result, DiscoverBean.class);
                    mView.getFindInfoRefreshSuc(discoverBean);
                }


            } else if ("loadFindInfoLoad".equals(tag)) {
                //加载更多成功
                if (!TextUtils.isEmpty(result)) {
                    DiscoverBean discoverBean = GsonUtil.getModel(result, DiscoverBean.class);
                    mView.getFindInfoLoadMoreSuc(discoverBean);
                }
            }
        } else {
            mView.showEmpty();
        }
    }


    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        // Only refresh and load-more tags get a failure callback here; an error on the plain
        // "loadFindInfo" request reaches only the base handling.
        super.onStateResponseErrorInfo(result, msgCode, tag);
        if ("loadFindInfoRefresh".equals(tag)) {  //刷新失败
            mView.getFindInfoRefreshFail();
        } else if ("loadFindInfoLoad".equals(tag)) {
            mView.getFindInfoLoadMoreFail();
        }
    }

    @Override
    public void onFail(Throwable error, String tag) {
        // Mirrors onStateResponseErrorInfo: transport failures and error states lead to the same
        // view callbacks.
        super.onFail(error, tag);
        if ("loadFindInfoRefresh".equals(tag)) {  //刷新失败
            mView.getFindInfoRefreshFail();
        } else if ("loadFindInfoLoad".equals(tag)) {
            mView.getFindInfoLoadMoreFail();
        }
    }
}
