/*
 * Wraps a single boolean that stays false until setShow is called and is read back through isShow.
 */
package com.rendara.suixing.bean;

/**
 * 控制view显示隐藏的boolean
 */
public class ShowOrHiddrenViewBean {

    private  boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

}
