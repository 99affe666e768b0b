/*
 * Callback that receives a position and a boolean open-or-close flag; its single method shares the
 * interface's name.
 */
package com.rendara.suixing.interf;

public interface OnChangeListener {
    void OnChangeListener(int pos,boolean isOpenOrClose);
}
