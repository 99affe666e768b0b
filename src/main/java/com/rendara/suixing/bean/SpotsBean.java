/*
 * Read-only entry in the user's own spots list. It has the same simple name as
 * DiscoverBean.SpotsBean but is a different class: integral is a String here, it adds nickname and
 * createTime, and it has no coordinates.
 */
package com.rendara.suixing.bean;

/**
 * 我的地点
 */
public class SpotsBean {
    private int id;
    private String name;
    private String nickname;
    private String images;
    private long createTime;
    private int classify;
    /**
     * Stored as a String, so any arithmetic needs it parsed first.
     */
    private String integral;
    private int isIntegral;
    private String connectUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImages() {
        return images;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getClassify() {
        return classify;
    }

    public String getIntegral() {
        return integral;
    }

    public int getIsIntegral() {
        return isIntegral;
    }

    public String getConnectUrl() {
        return connectUrl;
    }
}
