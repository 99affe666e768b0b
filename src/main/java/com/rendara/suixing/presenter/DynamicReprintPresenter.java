/*
 * Sends a request to forward a dynamic post and tells the view when the server accepts it.
 * requestForward builds the parameter map and sends it tagged "requestForward". onSucceed matches
 * that tag and calls loadDynamicReprintSuccess, while failure callbacks are left to BasePresenter.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.IDynamicReprintView;

import java.util.HashMap;

public class DynamicReprintPresenter extends BasePresenter<IDynamicReprintView> {

    public DynamicReprintPresenter(IDynamicReprintView view) {
        super(view);
    }


    public void requestForward(int userId, int dynamicId, String context){
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("dynamicId",dynamicId);
        // The optional text is sent only when it is non-null and non-empty, so a plain forward
        // carries just the two ids.
        if (!TextUtils.isEmpty(context)){
            params.put("context",context);
        }
        request(HttpService.getRequestInterface().requestDynamicForward(params), "requestForward");
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        // Matching the tag keeps replies to any other request from firing the forward callback.
        if("requestForward".equals(tag)){
            mView.loadDynamicReprintSuccess();
        }
    }
}
