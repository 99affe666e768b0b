/*
 * One comment on a dynamic, made Parcelable so it can travel inside DynamicBean's comments list.
 * The six server fields are written and read in one fixed order. commentBeanList stays outside
 * that order and is null after unparceling until it is set again.
 */
package com.rendara.suixing.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.kcrason.highperformancefriendscircle.beans.CommentBean;

import java.util.List;

/**
 * 评论
 */
public class CommentListBean implements Parcelable {
    private int fromUid;
    private String nickname;
    private String headPortrait;
    private String context;
    private String images;
    private long createTime;
    //界面显示用, 由 context 生成, 不来自服务器也不随 Parcel 传递
    private transient List<CommentBean> commentBeanList;

    public CommentListBean() {
    }

    public int getFromUid() {
        return fromUid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    /**
     * headPortrait is the only server field with a setter, so it is the one value that can be
     * replaced after loading.
     */
    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getContext() {
        return context;
    }

    public String getImages() {
        return images;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<CommentBean> getCommentBeanList() {
        return commentBeanList;
    }

    public void setCommentBeanList(List<CommentBean> commentBeanList) {
        this.commentBeanList = commentBeanList;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, four strings, long. A
     * new field must go at the same position in both methods, or every later value is read
     * misaligned.
     */
    protected CommentListBean(Parcel in) {
        fromUid = in.readInt();
        nickname = in.readString();
        headPortrait = in.readString();
        context = in.readString();
        images = in.readString();
        createTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fromUid);
        dest.writeString(nickname);
        dest.writeString(headPortrait);
        dest.writeString(context);
        dest.writeString(images);
        dest.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<CommentListBean> CREATOR = new Creator<CommentListBean>() {
        @Override
        public CommentListBean createFromParcel(Parcel in) {
            return new CommentListBean(in);
        }

        @Override
        public CommentListBean[] newArray(int size) {
            return new CommentListBean[size];
        }
    };
}
