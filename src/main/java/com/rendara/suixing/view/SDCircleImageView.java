/*
 * Subclasses CircleImageView with two constructors; the context-only one lets SDAvatarListLayout
 * create avatars in code.
 */
package com.rendara.suixing.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * SDAvatarListLayout 里的圆形头像
 */
public class SDCircleImageView extends CircleImageView {

    public SDCircleImageView(Context context) {
        super(context);
    }

    public SDCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
