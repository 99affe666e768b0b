/*
 * Declares fans-list callbacks for refresh and load-more, each with a success taking a list and a
 * failure with no data.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.FanFollowBean;

import java.util.List;

public interface IPersonFansView extends IBaseView {
    public void getPersonFansRefreshSuc(List<FanFollowBean> data);

    public void getPersonFansRefreshFail();

    public void getPersonFansLoadMoreSuc(List<FanFollowBean> data);
    public void getPersonFansLoadMoreFail();
}
