/*
 * Runs a response Flowable on the io scheduler, reads each body into a trimmed string there, and
 * delivers the result, error and completion on the Android main thread. Each callback receives the
 * caller's tag, so one RequestCallBack can tell requests apart. The returned Disposable lets the
 * caller cancel.
 */
package com.rendara.suixing.manager.http;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * 网络请求: io 线程请求, 主线程回调
 */
public class HttpRequestImpl implements HttpRequset {

    @Override
    public Disposable onRequest(Flowable<ResponseBody> flowable, RequestCallBack mRequestCallBack) {
        // The untagged form passes an empty tag.
        return onRequest(flowable, "", mRequestCallBack);
    }

    @Override
    public Disposable onRequest(Flowable<ResponseBody> flowable, final String tag, final RequestCallBack mRequestCallBack) {
        // onStart runs synchronously on the calling thread, before anything is subscribed.
        mRequestCallBack.onStart(tag);
        // string() reads the whole body on the io thread; if it throws, the error reaches onFail
        // instead of onNext.
        return flowable.subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody.string().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mRequestCallBack.onNext(result, tag),
                        throwable -> mRequestCallBack.onFail(throwable, tag),
                        () -> mRequestCallBack.onCompleted(tag));
    }
}
