/*
 * Requests the medals a user owns for a given type and hands the parsed MyHonourBean to the
 * IMyHonourView. The tag "owerMedal" links the request to its branch in onSucceed. In that branch,
 * JSON parsing runs on an io scheduler and the result is delivered on the Android main thread. An
 * empty body or "[]" produces no view call. Both failure callbacks hide the loading state and show
 * a generic error for any tag.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;

import com.rendara.suixing.bean.MyHonourBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.view.IMyHonourView;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MyHonourPresenter extends BasePresenter<IMyHonourView> {


    public MyHonourPresenter(IMyHonourView myHonourView) {
        super(myHonourView);
    }

    /**
     * Only userId and type are sent, and the tag passed to request must match the case label in
     * onSucceed.
     */
    public void owerMedal(int userId, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("type", type);
        request(HttpService.getRequestInterface().owerMedal(map), "owerMedal");
    }

    @Override
    public void onSucceed(String data, String tag) {
        super.onSucceed(data, tag);
        mView.showLoading();
        super.onSucceed(data, tag);
        // A final local that the anonymous SingleOnSubscribe below can capture.
        final String result = data;
        switch (tag) {
            case "owerMedal":
                if (!TextUtils.isEmpty(result)) {
                    LogUtils.e("返回结果是" + result);
                    if ("[]".equals(result)) {
                        return;
                    }
                    // parse off the main thread, deliver on the main thread
                    Single.create(new SingleOnSubscribe<MyHonourBean>() {
                        @Override
                        public void subscribe(SingleEmitter<MyHonourBean> e) throws Exception {
                            MyHonourBean bean = GsonUtil.getModel(result, MyHonourBean.class);
                            e.onSuccess(bean);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<MyHonourBean>() {
                                @Override
                                public void accept(MyHonourBean meHonourBean) throws Exception {
                                    mView.getSuc(meHonourBean);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failure while parsing is only printed here, so the view
                                    // receives neither data nor an error message.
                                    throwable.printStackTrace();
                                }
                            });
                }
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
