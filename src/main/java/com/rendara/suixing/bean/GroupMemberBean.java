/*
 * Read-only group member entry with only a nickname and one image string.
 */
package com.rendara.suixing.bean;

/**
 * 群成员
 */
public class GroupMemberBean {
    private String nickname;
    private String image;

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }
}
