/*
 * Declares collect-list callbacks: refresh and load-more, each with success and failure, plus one
 * for a successful cancellation.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.CollectBean;

import java.util.List;

public interface IPersonCollectView extends IBaseView {
    public void getCollectRefreshSuc(List<CollectBean> data);

    public void getCollectRefreshFail();

    public void getCollectLoadMoreSuc(List<CollectBean> data);
    public void getCollectLoadMoreFail();
    public void cancelSuc();
}
