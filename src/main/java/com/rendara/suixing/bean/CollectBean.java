/*
 * Read-only entry in the user's collection list: channelId, name, nickname, an images string and a
 * long createTime. Its values come only from deserialization.
 */
package com.rendara.suixing.bean;

/**
 * 我的收藏
 */
public class CollectBean {
    private int channelId;
    private String name;
    private String nickname;
    private String images;
    private long createTime;

    public int getChannelId() {
        return channelId;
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
}
