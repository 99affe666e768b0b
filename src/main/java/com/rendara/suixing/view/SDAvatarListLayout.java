/*
 * Builds a fixed row of five 28dp circular avatars with white borders, each overlapping its left
 * neighbour by a third, and passes the whole list to a caller's listener, which sets the images
 * and visibility.
 */
package com.rendara.suixing.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rendara.suixing.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排相互叠压的圆形头像 (群成员); 由 ShowAvatarListener 给每个头像设置图片和显示与否
 */
public class SDAvatarListLayout extends LinearLayout {
    private static final int AVATAR_COUNT = 5;
    private final List<SDCircleImageView> imageViewList = new ArrayList<>();

    public SDAvatarListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = ScreenUtil.dp2px(28);
        // 每个头像向左叠压三分之一, 第一个显示的头像由左边距补回
        setPadding(size / 3, 0, 0, 0);
        for (int i = 0; i < AVATAR_COUNT; i++) {
            SDCircleImageView imageView = new SDCircleImageView(context);
            imageView.setBorderColor(Color.WHITE);
            imageView.setBorderWidth(ScreenUtil.dp2px(1));
            LayoutParams params = new LayoutParams(size, size);
            // For a size of 84px, each view moves 28px to the left, and the 28px left padding
            // cancels the first view's shift.
            params.leftMargin = -size / 3;
            addView(imageView, params);
            imageViewList.add(imageView);
        }
    }

    /**
     * Calls the listener right away with the same five views; the listener is not kept, so later
     * updates need another call.
     */
    public void setAvatarListListener(ShowAvatarListener listener) {
        listener.showImageView(imageViewList);
    }

    public interface ShowAvatarListener {
        void showImageView(List<SDCircleImageView> imageViewList);
    }
}
