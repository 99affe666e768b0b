/*
 * Base RxJava observer for responses wrapped in BaseBean that splits every outcome into success or
 * failure callbacks. onNext compares the response code with the string "200": a match goes to
 * onSuccees, anything else goes to onCodeError, which by default forwards the message to
 * onFailure. onError marks connection, timeout and unknown-host exceptions as network errors for
 * onFailure. Subclasses must implement onSuccees and onFailure.
 */
package com.rendara.suixing.manager.http;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.rendara.suixing.bean.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<BaseBean<T>> {

    protected Context mContext;

    public BaseObserver(Context cxt) {
        this.mContext = cxt;
    }

    public BaseObserver() {

    }

    @Override
    public void onSubscribe(Disposable d) {
    }
    @Override
    public void onNext(BaseBean<T> tApiResponse) {
        // 请求成功后的回调
        if ("200".equals(tApiResponse.getCode())) {
            onSuccees(tApiResponse);
        } else {
            onCodeError(tApiResponse);
        }
    }

    @Override
    public void onError(Throwable e) {
        // 请求失败后的回调
        if (e instanceof ConnectException || e instanceof TimeoutException
                || e instanceof NetworkErrorException
                || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException) {
            onFailure(e.toString(), true);

        } else {
            onFailure(e.toString(), false);
        }
    }

    @Override
    public void onComplete() {
        // 请求完成后的回调
    }


    /**
     * 请求成功
     *
     */
    protected abstract void onSuccees(BaseBean<T> t);
    /**
     * code 错误
     *
     */
    protected void onCodeError(BaseBean<T> t) {
        // Appending "" turns a null message into the text "null" rather than passing null on.
        onFailure(t.getMsg() + "", false);
    }

    /**
     * 请求失败，isNetWorkError 表示是否为网络错误
     *
     */
    protected abstract void onFailure(String errorMsg, boolean isNetWorkError);

}
