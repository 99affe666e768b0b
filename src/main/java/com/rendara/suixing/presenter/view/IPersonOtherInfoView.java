/*
 * Declares callbacks for another user's profile: success and failure of the info fetch, follow and
 * cancel-follow outcomes, praise, collect and complaint.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.bean.OtherInfoBean;

public interface IPersonOtherInfoView extends IBaseView {
    public void getOtherInfoSuc(OtherInfoBean otherInfo);


    public void followsSuc();

    public void followsFail();
    public void cancelFollowsSuc();
    public void cancelFollowsFail();
    public void getOtherInfoFial();
    /**
     * Praise and collect pass a DynamicBean together with its list position.
     */
    public void showPraiseSuccess(DynamicBean dynamicBean, int position);
    public void showCollectSuccess(DynamicBean dynamicBean, int position);

    public void addComplaintSuccess();

}
