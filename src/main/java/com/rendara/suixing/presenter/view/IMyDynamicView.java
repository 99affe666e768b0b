/*
 * Declares callbacks for the user's own dynamic list: refresh and load-more outcomes, praise and
 * collect with a list position, deletion and complaint, with no empty-state callback.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.DynamicBean;

import java.util.List;

public interface IMyDynamicView extends IBaseView {


    void showPraiseSuccess(DynamicBean dynamicBean, int position);

    void showCollectSuccess(DynamicBean dynamicBean, int position);


    public void getDynamicListRefreshSuc(List<DynamicBean> data);
    public void getDynamicListRefreshFail();
    public void getDynamicListLoadMoreSuc(List<DynamicBean> data);
    public void getDynamicListLoadMoreFail();
    public void deleteDynamicSuc();
    public void addComplaintSuccess();

}
