package com.rendara.suixing.presenter.ipresent;

public interface ICreateScenicPresenter {
    void createScenic(long id,String name,String address,String lat,String lng,String phone,String businessHour,String scenicPic,int category,int province,int city,String lable, int propose);
}
