/*
 * Declares follows-list callbacks for refresh and load-more, each with a success taking a list and
 * a failure with no data.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.FanFollowBean;

import java.util.List;

public interface IPersonFollowsView extends IBaseView {
    public void getPersonFollowsRefreshSuc(List<FanFollowBean> data);

    public void getPersonFollowsRefreshFail();

    public void getPersonFollowsLoadMoreSuc(List<FanFollowBean> data);
    public void getPersonFollowsLoadMoreFail();
}
