/*
 * Declares spots-list callbacks: refresh and load-more, each with success and failure, plus a
 * callback for successful article deletion.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.SpotsBean;

import java.util.List;

public interface IPersonAddressView extends IBaseView {
    public void getSpotsRefreshSuc(List<SpotsBean> data);

    public void getSpotsRefreshFail();

    public void getSpotsLoadMoreSuc(List<SpotsBean> data);
    public void getSpotsLoadMoreFail();
    public void deleteArticleSuc();
}
