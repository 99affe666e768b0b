package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.ICreateScenicPresenter;
import com.rendara.suixing.presenter.view.iView.ICreateScenicView;

import java.util.HashMap;

public class CreateScenicPresenter extends BasePresenter<ICreateScenicView> implements ICreateScenicPresenter {

    public CreateScenicPresenter(ICreateScenicView mView) {
        super(mView);
    }

    @Override
    public void createScenic(long userId, String name, String describes,
                             String images, String themeId, String latitude,
                             String longitude, String address, int integral,
                             int templeId, int classify, String connectUrl, int isDynamic) {
        // Loading stays visible until onSucceed hides it.
        mView.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Optional text fields are left out of the map entirely when null or empty, rather than
        // sent blank.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(images)) {
            params.put("images", images);
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude", longitude);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(describes)) {
            params.put("describes", describes);
        }
        // The numeric fields integral and classify are sent unconditionally, even when zero.
        params.put("integral", integral);
        params.put("classify", classify);
        if (!TextUtils.isEmpty(themeId)) {
            params.put("themeId", themeId);
        }
        // connectUrl has no emptiness check, so it is sent even when null or empty.
        params.put("connectUrl", connectUrl);
        // The templeId argument goes out under the key "tempId".
        params.put("tempId", templeId);
        params.put("isDynamic", isDynamic);
        request(HttpService.getRequestInterface().addTheme(params), "createScenic");
    }

    public void requestThemeId() {
        HashMap<String, Object> params = new HashMap<>();
        request(HttpService.getRequestInterface().getThemeId(params), "requestThemeId");
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        mView.hideLoading();
        switch (tag) {
            case "createScenic":
                mView.addSucc();
                break;
            case "requestThemeId":
                if (!TextUtils.isEmpty(result)) {
                    // Expects the result to be plain integer text, for example "12" becomes 12;
                    // non-numeric text makes parseInt throw NumberFormatException.
                    mView.loadThemeIdSuccess(Integer.parseInt(result));
                }
                break;
            default:
                break;
        }
    }

}
