/*
 * One post in a feed, passed between screens as a Parcelable and changed in place after a like,
 * comment or collect. The flags and most counters have setters, so a screen can change them
 * locally and send the same object through CommentSuccessEventBus without reloading. Parceling
 * writes every field, and the nested comments list goes through CommentListBean's own parceling.
 */
package com.rendara.suixing.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 动态, type 1 为转发 (relayId 为原动态, zzNickName/context/images 为原动态内容, zfContext 为转发语)
 */
public class DynamicBean implements Parcelable {
    private int id;
    private int userId;
    private int type;
    private int relayId;
    private String nickname;
    private String headPortrait;
    private String address;
    private String context;
    private String zfContext;
    private String zzNickName;
    private String images;
    private long createTime;
    private int isPraise;
    private int isComment;
    private int isCollect;
    /**
     * The counters are not tied to the flags: a caller that sets isPraise must also adjust
     * praiseCount itself. collectCount and forwardCount have no setters.
     */
    private int praiseCount;
    private int commentsCount;
    private int collectCount;
    private int forwardCount;
    /**
     * Each element is a CommentListBean whose commentBeanList is not parceled, so after crossing a
     * Parcel that list has to be set again.
     */
    private List<CommentListBean> comments;

    public DynamicBean() {
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public int getRelayId() {
        return relayId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getAddress() {
        return address;
    }

    public String getContext() {
        return context;
    }

    public String getZfContext() {
        return zfContext;
    }

    public String getZzNickName() {
        return zzNickName;
    }

    public String getImages() {
        return images;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public List<CommentListBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentListBean> comments) {
        this.comments = comments;
    }

    /**
     * The read order must match writeToParcel field for field: 4 ints, 7 strings, the long, 7
     * ints, then the list. Adding a field to only one method shifts every later read.
     */
    protected DynamicBean(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        type = in.readInt();
        relayId = in.readInt();
        nickname = in.readString();
        headPortrait = in.readString();
        address = in.readString();
        context = in.readString();
        zfContext = in.readString();
        zzNickName = in.readString();
        images = in.readString();
        createTime = in.readLong();
        isPraise = in.readInt();
        isComment = in.readInt();
        isCollect = in.readInt();
        praiseCount = in.readInt();
        commentsCount = in.readInt();
        collectCount = in.readInt();
        forwardCount = in.readInt();
        // writeTypedList stores a null list as a negative length, so it comes back as null rather
        // than empty. CommentListBean.CREATOR rebuilds each element.
        comments = in.createTypedArrayList(CommentListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(type);
        dest.writeInt(relayId);
        dest.writeString(nickname);
        dest.writeString(headPortrait);
        dest.writeString(address);
        dest.writeString(context);
        dest.writeString(zfContext);
        dest.writeString(zzNickName);
        dest.writeString(images);
        dest.writeLong(createTime);
        dest.writeInt(isPraise);
        dest.writeInt(isComment);
        dest.writeInt(isCollect);
        dest.writeInt(praiseCount);
        dest.writeInt(commentsCount);
        dest.writeInt(collectCount);
        dest.writeInt(forwardCount);
        // The list is written last, so the constructor reads it after all the scalars; moving it
        // here means making the same move there.
        dest.writeTypedList(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DynamicBean> CREATOR = new Creator<DynamicBean>() {
        @Override
        public DynamicBean createFromParcel(Parcel in) {
            return new DynamicBean(in);
        }

        @Override
        public DynamicBean[] newArray(int size) {
            return new DynamicBean[size];
        }
    };
}
