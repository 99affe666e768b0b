/*
 * An image view whose setImageUrl passes the URL and the view itself to GlideUtils.loadImage.
 */
package com.rendara.suixing.view.ninegridlayout;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.rendara.suixing.utils.GlideUtils;

/**
 * 评论里的单张图片
 */
public class OneImage extends AppCompatImageView {

    public OneImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        GlideUtils.loadImage(url, this);
    }
}
