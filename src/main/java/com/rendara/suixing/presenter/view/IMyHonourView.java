/*
 * Adds one success callback, getSuc, that delivers a MyHonourBean.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.MyHonourBean;

public interface IMyHonourView extends IBaseView {
    public void getSuc(MyHonourBean myHonourBean);
}
