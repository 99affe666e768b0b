/*
 * Declares four setting updates: head URL, birthday, a three-part province, city and area, and an
 * int push flag.
 */
package com.rendara.suixing.presenter.ipresent;

public interface IPersonSettingPresenter {
    void changeUserInfoHead(String headUrl);

    void changeUserInfoBirthday(String birthday);

    void changeUserInfoArea(String province,String city,String area);

    void setIsPush(int isPush);
}
