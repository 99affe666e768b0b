/*
 * Read-only row of a fans or follows list: the other user's relationId, nickname, photo, follow
 * and spot counts, and isRelation as an int.
 */
package com.rendara.suixing.bean;

/**
 * 粉丝 / 关注列表项
 */
public class FanFollowBean {
    private int relationId;
    private String nickname;
    private String headPhoto;
    private int followCount;
    private int spotCount;
    private int isRelation;

    public int getRelationId() {
        return relationId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getSpotCount() {
        return spotCount;
    }

    public int getIsRelation() {
        return isRelation;
    }
}
