/*
 * Detail of a topic or spot, passed between screens as a Parcelable and partly updated in place.
 * Besides its scalar fields it nests lists of Lablebean and TopicConversationBean, each parceled
 * through that type's own CREATOR, and headPics as a plain string list. The praise, comment and
 * collect flags and commentsCount have setters but praiseCount and collectCount do not, so the
 * comment count is the only counter that can be changed locally.
 */
package com.rendara.suixing.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 话题 / 地点详情
 */
public class TopicDetailsBean implements Parcelable {
    private int id;
    private int arId;
    private int userId;
    private int classify;
    private String name;
    private String images;
    private String describes;
    private String address;
    /**
     * Coordinates are strings, as in DiscoverBean.SpotsBean, so they must be parsed before numeric
     * use.
     */
    private String latitude;
    private String longitude;
    private long createTime;
    private int isPraise;
    private int isComment;
    private int isCollect;
    private int praiseCount;
    private int commentsCount;
    private int collectCount;
    private int isTeam;
    private int xtStatus;
    private String groupName;
    /**
     * picSize is its own count, and nothing here ties it to headPics.size().
     */
    private int picSize;
    private List<String> headPics;
    /**
     * lables is a raw string kept beside the parsed lableList. This class does not build one from
     * the other, so the two can differ.
     */
    private String lables;
    private List<Lablebean> lableList;
    private List<TopicConversationBean> articleBriefs;

    public TopicDetailsBean() {
    }

    public int getId() {
        return id;
    }

    public int getArId() {
        return arId;
    }

    public int getUserId() {
        return userId;
    }

    public int getClassify() {
        return classify;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }

    public String getDescribes() {
        return describes;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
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

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getIsTeam() {
        return isTeam;
    }

    public int getXtStatus() {
        return xtStatus;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getPicSize() {
        return picSize;
    }

    public List<String> getHeadPics() {
        return headPics;
    }

    public String getLables() {
        return lables;
    }

    public List<Lablebean> getLableList() {
        return lableList;
    }

    public List<TopicConversationBean> getArticleBriefs() {
        return articleBriefs;
    }

    /**
     * Reads in the order writeToParcel writes: 4 ints, 6 strings, a long, 8 ints, a string, an
     * int, the string list, a string, then the two typed lists. Any change must keep both methods
     * aligned, or later fields are read from the wrong bytes.
     */
    protected TopicDetailsBean(Parcel in) {
        id = in.readInt();
        arId = in.readInt();
        userId = in.readInt();
        classify = in.readInt();
        name = in.readString();
        images = in.readString();
        describes = in.readString();
        address = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        createTime = in.readLong();
        isPraise = in.readInt();
        isComment = in.readInt();
        isCollect = in.readInt();
        praiseCount = in.readInt();
        commentsCount = in.readInt();
        collectCount = in.readInt();
        isTeam = in.readInt();
        xtStatus = in.readInt();
        groupName = in.readString();
        picSize = in.readInt();
        // writeStringList stores a null headPics as a negative count, so it comes back as null.
        // The two typed lists read below behave the same way.
        headPics = in.createStringArrayList();
        lables = in.readString();
        lableList = in.createTypedArrayList(Lablebean.CREATOR);
        // Each brief keeps its checked flag through this step, because TopicConversationBean
        // parcels it.
        articleBriefs = in.createTypedArrayList(TopicConversationBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(arId);
        dest.writeInt(userId);
        dest.writeInt(classify);
        dest.writeString(name);
        dest.writeString(images);
        dest.writeString(describes);
        dest.writeString(address);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeLong(createTime);
        dest.writeInt(isPraise);
        dest.writeInt(isComment);
        dest.writeInt(isCollect);
        dest.writeInt(praiseCount);
        dest.writeInt(commentsCount);
        dest.writeInt(collectCount);
        dest.writeInt(isTeam);
        dest.writeInt(xtStatus);
        dest.writeString(groupName);
        dest.writeInt(picSize);
        dest.writeStringList(headPics);
        dest.writeString(lables);
        dest.writeTypedList(lableList);
        dest.writeTypedList(articleBriefs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicDetailsBean> CREATOR = new Creator<TopicDetailsBean>() {
        @Override
        public TopicDetailsBean createFromParcel(Parcel in) {
            return new TopicDetailsBean(in);
        }

        @Override
        public TopicDetailsBean[] newArray(int size) {
            return new TopicDetailsBean[size];
        }
    };
}
