/*
 * Declares one call that passes every field needed to create a scenic entry, with coordinates
 * given as strings.
 */
package com.rendara.suixing.presenter.ipresent;

public interface ICreateScenicPresenter {
    void createScenic(long userId,String name,String describes,String images,String themeId,String latitude,String longitude,String address,int integral,int templeId,int classify,String connectUrl, int isDynamic);
}
