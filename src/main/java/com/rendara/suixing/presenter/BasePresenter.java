/*
 * Base presenter that sends requests through HttpRequestImpl with itself as the callback, and
 * keeps each Disposable so detachView can cancel them. A response body is parsed as a JSON
 * envelope: code "200" goes to onSucceed with the data, any other code goes to
 * onStateResponseErrorInfo, and parse or transport errors go to onFail. Subclasses override these
 * methods, and the view calls are null-guarded because detachView clears mView.
 */
package com.rendara.suixing.presenter;

import com.rendara.suixing.manager.http.HttpRequestImpl;
import com.rendara.suixing.manager.http.HttpRequset;
import com.rendara.suixing.manager.http.RequestCallBack;
import com.rendara.suixing.presenter.view.IBaseView;
import com.rendara.suixing.utils.LogUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.ResponseBody;

public class BasePresenter<V extends IBaseView> implements RequestCallBack {

    protected V mView;
    private final HttpRequset mHttpRequest = new HttpRequestImpl();
    /**
     * Holds every request's subscription; clear() disposes them and leaves the composite usable
     * for later requests.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public BasePresenter(V view) {
        this.mView = view;
    }

    protected void request(Flowable<ResponseBody> flowable) {
        request(flowable, "");
    }

    protected void request(Flowable<ResponseBody> flowable, String tag) {
        mDisposable.add(mHttpRequest.onRequest(flowable, tag, this));
    }

    /**
     * 页面销毁时取消未完成的请求
     */
    public void detachView() {
        // Disposing first stops pending results from arriving; clearing mView also guards any
        // callback already queued on the main thread.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onCompleted(String tag) {
    }

    @Override
    public void onNext(String result, String tag) {
        try {
            JSONObject json = new JSONObject(result);
            // optString returns "" when code is missing and turns a numeric 200 into "200", so
            // both the string and the number forms count as success.
            String code = json.optString("code");
            if ("200".equals(code)) {
                // getString returns an object or array value as its JSON text; a response with no
                // data passes "".
                onSucceed(json.has("data") ? json.getString("data") : "", tag);
            } else {
                onStateResponseErrorInfo(json.optString("msg"), code, tag);
            }
        } catch (JSONException e) {
            // A body that isn't JSON, such as an HTML error page, is handled like a failed
            // request.
            onFail(e, tag);
        }
    }

    /**
     * Subclasses override this; calling super hides the loading indicator.
     */
    public void onSucceed(String result, String tag) {
        if (mView != null) {
            mView.hideLoading();
        }
    }

    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        // The server's message and code are logged with the tag, and the message itself is shown
        // to the user.
        LogUtils.e(tag + " " + msgCode + ":" + result);
        if (mView != null) {
            mView.hideLoading();
            mView.showError(result);
        }
    }

    @Override
    public void onFail(Throwable error, String tag) {
        LogUtils.e(tag + ":" + error);
        if (mView != null) {
            mView.hideLoading();
            // The user sees a generic failure string, not the exception text, which goes only to
            // the log.
            mView.showError(R.string.general_request_fail);
        }
    }
}
