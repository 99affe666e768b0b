/*
 * View contract through which a presenter hands the map screen its banner list and its scenic data
 * for display.
 */
package com.rendara.suixing.presenter.view.iView;

import com.rendara.suixing.bean.HomeBanner;
import com.rendara.suixing.bean.HomeBean;
import com.rendara.suixing.presenter.view.IBaseView;

import java.util.List;

public interface IMapView extends IBaseView {
    void initBanner(List<HomeBanner> bannerList);

    void initScenic(HomeBean homeBean);
}
