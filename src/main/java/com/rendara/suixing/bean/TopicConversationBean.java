/*
 * Brief of a related topic or article, made Parcelable so lists of it can travel inside
 * TopicDetailsBean. checked is a local selection mark with a setter, unlike the read-only fields,
 * and it is parceled too, so the selection survives being passed between screens.
 */
package com.rendara.suixing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相关话题 / 文章简介
 */
public class TopicConversationBean implements Parcelable {
    private int id;
    private String name;
    private String nickname;
    private long createTime;
    private String images;
    private int classify;
    private int integral;
    private int isIntegral;
    /**
     * False on a new instance; apart from parceling, setChecked is the only way the code here
     * changes it.
     */
    private boolean checked;

    public TopicConversationBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getImages() {
        return images;
    }

    public int getClassify() {
        return classify;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIsIntegral() {
        return isIntegral;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The read order matches writeToParcel: int, two strings, long, string, three ints, then one
     * byte.
     */
    protected TopicConversationBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        nickname = in.readString();
        createTime = in.readLong();
        images = in.readString();
        classify = in.readInt();
        integral = in.readInt();
        isIntegral = in.readInt();
        // checked is sent as a single byte, 1 for true and 0 for false; on reading, any nonzero
        // byte means true.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeLong(createTime);
        dest.writeString(images);
        dest.writeInt(classify);
        dest.writeInt(integral);
        dest.writeInt(isIntegral);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicConversationBean> CREATOR = new Creator<TopicConversationBean>() {
        @Override
        public TopicConversationBean createFromParcel(Parcel in) {
            return new TopicConversationBean(in);
        }

        @Override
        public TopicConversationBean[] newArray(int size) {
            return new TopicConversationBean[size];
        }
    };
}
