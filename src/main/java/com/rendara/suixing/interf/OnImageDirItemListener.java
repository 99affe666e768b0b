/*
 * Callback that receives the tapped view and its list position.
 */
package com.rendara.suixing.interf;

import android.view.View;

/**
 *
 * 选择图片选中了其中一个文件夹，就需要将列表中存在的图片展示出来
 */
public interface OnImageDirItemListener {
    void onImageDirItemListener(View view, int pos);

}
