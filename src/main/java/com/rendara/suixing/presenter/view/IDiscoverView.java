/*
 * Declares discover-screen callbacks: one for the initial load, an empty state, and paired success
 * and failure callbacks for refresh and for load-more.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.DiscoverBean;

public interface IDiscoverView extends IBaseView {

    void showEmpty();

    void loadFindInfoSuccess(DiscoverBean data);

    void getFindInfoRefreshSuc(DiscoverBean data);

    void getFindInfoRefreshFail();

    void getFindInfoLoadMoreSuc(DiscoverBean data);

    void getFindInfoLoadMoreFail();
}
