/*
 * Posts a new dynamic entry built from the user id, text, image string and location, and closes
 * the screen once the server reports success.
 */
package com.rendara.suixing.presenter;

import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.ICreateDynamicView;

import java.util.HashMap;
import java.util.Map;

public class createDynamicPresenter extends BasePresenter<ICreateDynamicView> {
    public createDynamicPresenter(ICreateDynamicView baseView) {
        super(baseView);
    }
    public void requestDynamic(int userId, String content, String images, String latitude, String longitude) {
        Map<String,Object> params =new HashMap<>();
        params.put("userId", userId);
        // The text goes under the key context, the same key TopicConversationPresenter uses for
        // its search text.
        params.put("context", content);
        params.put("images", images);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        request(HttpService.getRequestInterface().addDynamicsList(params), "requestDynamic");
    }

    @Override
    public void onSucceed(String result, String requestTag) {
        super.onSucceed(result, requestTag);
        // Any success closes the activity, whatever the body or tag. This class overrides no
        // failure callback, so a failed post leaves the screen open.
        mView.finishCurrentActivity();
    }
}
