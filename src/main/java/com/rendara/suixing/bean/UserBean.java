/*
 * The logged-in user, stored as a greenDAO entity. Each field that is not transient becomes a
 * column, and every stored field has a setter, so a loaded row can be edited and saved back.
 */
package com.rendara.suixing.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 当前登录的用户, 存在本地数据库 (UserBeanDao)
 */
@Entity
public class UserBean {
    /**
     * The primary key; as a primitive long it is never null and stays 0 until setId runs.
     */
    @Id
    private long id;
    private String nickname;
    private String headPortrait;
    private String signature;
    /**
     * In greenDAO the field name also sets the column name, so renaming this field changes the
     * stored schema.
     */
    private String brithday;
    private String province;
    private String city;
    private String area;
    private int score;
    private int isPush;
    private String hxUser;
    @Transient
    private String hxPwd;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBrithday() {
        return brithday;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public String getHxUser() {
        return hxUser;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public void setHxUser(String hxUser) {
        this.hxUser = hxUser;
    }
}
