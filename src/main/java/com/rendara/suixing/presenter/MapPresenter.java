/*
 * Requests nearby place data for a user position and passes scenic results to the map view.
 * requestBanner and requestScenic send the same requestPer call with the same parameters. They
 * differ only in their tag and in that requestBanner shows loading. onSucceed hides loading for
 * any reply, and only the "requestScenic" tag is parsed into a HomeBean for initScenic.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.HomeBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.IMapPresenter;
import com.rendara.suixing.presenter.view.iView.IMapView;
import com.rendara.suixing.utils.GsonUtil;

import java.util.HashMap;

public class MapPresenter extends BasePresenter<IMapView> implements IMapPresenter {

    public MapPresenter(IMapView view) {
        super(view);
    }

    /**
     * 查询轮播图接口
     *
     * @param userId    用户ID
     * @param latitude  纬度
     * @param longitude 经度
     */
    @Override
    public void requestBanner(long userId, String latitude, String longitude) {
        mView.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Latitude and longitude are sent as the strings given; no range or format check happens
        // here.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        request(HttpService.getRequestInterface().requestPer(params), "requestBanner");
    }

    @Override
    public void requestScenic(long userId, String latitude, String longitude) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        request(HttpService.getRequestInterface().requestPer(params), "requestScenic");

    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        mView.hideLoading();
        switch (tag) {
            case "requestScenic":
                // A body of "[]" is treated like an empty body, so an empty JSON array never
                // reaches the parser or the view.
                if (!TextUtils.isEmpty(result) && (!"[]".equals(result))) {
                    HomeBean homeBean = GsonUtil.getModel(result, HomeBean.class);
                    // A null parse result leaves the view unchanged.
                    if (homeBean != null) {
                        mView.initScenic(homeBean);
                    }
                }
                break;
        }
    }

}
