/*
 * Contract for starting a request from a Flowable of raw response bodies, optionally labelled with
 * a tag, with results reported to a RequestCallBack; each call returns a Disposable for
 * cancelling.
 */
package com.rendara.suixing.manager.http;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public interface HttpRequset {

    /**
     * 请求入口
     *
     */
    Disposable onRequest(Flowable<ResponseBody> flowable, RequestCallBack mRequestCallBack);

    /**
     * 请求入口 带 tag;
     *
     */
    Disposable onRequest(Flowable<ResponseBody> flowable, String tag, RequestCallBack mRequestCallBack);

}
