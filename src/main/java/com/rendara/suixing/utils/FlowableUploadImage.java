/*
 * Turns a picker result into a sequential upload pipeline: each selected image's path is uploaded
 * in turn through AliYunUploadHelper. The listener gets one start call, then either one success
 * call per image with its URL or a single failure call. setOnUploadImgToAliyunListener must be
 * called before uploadImg, because every callback goes straight to mListener.
 */
package com.rendara.suixing.utils;

import android.content.Intent;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendara.suixing.manager.rxjava.MyTransformer;

import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * 把相册选择的图片依次上传到阿里云, 每传完一张回调一次它的地址 (主线程)
 */
public class FlowableUploadImage {
    private OnUploadImgToAliyunListener mListener;

    public void setOnUploadImgToAliyunListener(OnUploadImgToAliyunListener listener) {
        this.mListener = listener;
    }

    /**
     * @param data 图片选择 (PictureSelector) 返回的结果
     */
    public void uploadImg(Intent data) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // An empty selection returns before the start callback, so the listener hears nothing at
        // all.
        if (selectList.isEmpty()) {
            return;
        }
        mListener.onUploadImgStartListener();
        Flowable.fromIterable(selectList)
                .map(media -> media.isCompressed() ? media.getCompressPath() : media.getPath())
                .concatMap(this::upload)
                .compose(new MyTransformer<>())
                .subscribe(url -> mListener.onUploadImgSuccessListener(url),
                        throwable -> {
                            LogUtils.e("图片上传失败:" + throwable);
                            mListener.onUploadImgFailedListener();
                        });
    }

    private Flowable<String> upload(String path) {
        // Computed from the same path as in uploadImage, so it matches the uploaded key as long as
        // the file is not changed in between.
        final String key = AliYunUploadHelper.getObjectImageKey(path);
        return Flowable.create(emitter -> AliYunUploadHelper.uploadImage(path, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Emits the public address built by the endpoint client, then completes so that
                // concatMap moves on to the next image.
                emitter.onNext(AliYunUploadHelper.getOSSClient().presignPublicObjectURL(AliYunUploadHelper.BUCKET, key));
                emitter.onComplete();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The client-side error is passed on when present; otherwise the service error is.
                emitter.onError(clientException != null ? clientException : serviceException);
            }
        }), BackpressureStrategy.BUFFER);
    }

    public interface OnUploadImgToAliyunListener {
        void onUploadImgStartListener();

        void onUploadImgSuccessListener(String url);

        void onUploadImgFailedListener();
    }
}
