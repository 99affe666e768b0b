/*
 * Read-only profile of another user: identity fields, counters, isRelation and a list of that
 * user's DynamicBean posts. The id here is a long while DynamicBean.userId is an int, so comparing
 * them widens the int. hxUser is the same field that UserBean keeps and that ContactBeanDao stores
 * as HX_USER.
 */
package com.rendara.suixing.bean;

import java.util.List;

/**
 * 其他用户的个人主页
 */
public class OtherInfoBean {
    private long id;
    private String nickname;
    private String headPortrait;
    private String signature;
    private String hxUser;
    private int passiveSum;
    private int relationSum;
    private int score;
    private int spotSum;
    private int themeSum;
    private int isRelation;
    private List<DynamicBean> dynamics;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getSignature() {
        return signature;
    }

    public String getHxUser() {
        return hxUser;
    }

    public int getPassiveSum() {
        return passiveSum;
    }

    public int getRelationSum() {
        return relationSum;
    }

    public int getScore() {
        return score;
    }

    public int getSpotSum() {
        return spotSum;
    }

    public int getThemeSum() {
        return themeSum;
    }

    public int getIsRelation() {
        return isRelation;
    }

    public List<DynamicBean> getDynamics() {
        return dynamics;
    }
}
