/*
 * Adds success callbacks for the head URL, birthday, push int and address, where the address
 * arrives as one string although the area setter takes three.
 */
package com.rendara.suixing.presenter.view;

public interface IPersonSettingView extends IBaseView {
    void changeUserInfoHeadSuc(String headUrl);

    void changeUserInfoBirthdaySuc(String birthday);

    void changeUserInfoAddresssSuc(String address);

    void csetIsPushSuc(int isPush);
}
