/*
 * Callbacks for one request's lifecycle (start, success with the body as a string, error,
 * completion), each carrying the tag that identifies which request fired.
 */
package com.rendara.suixing.manager.http;

public interface RequestCallBack {

    /**
     * 开始请求
     *
     */
    void onStart(String tag);

    /**
     * 请求完成
     *
     */
    void onCompleted(String tag);

    /**
     * 请求错误
     *
     */
    void onFail(Throwable throwable, String tag);

    /**
     * 请求成功
     *
     */
    void onNext(String result, String tag);


}
