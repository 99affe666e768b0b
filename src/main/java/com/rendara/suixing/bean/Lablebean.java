/*
 * Label that pairs a themeId with a name, made Parcelable so lists of it can travel inside
 * TopicDetailsBean. It can be built with both values, or empty for parceling and deserialization.
 */
package com.rendara.suixing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标签
 */
public class Lablebean implements Parcelable {
    private int themeId;
    private String name;

    public Lablebean() {
    }

    public Lablebean(int themeId, String name) {
        this.themeId = themeId;
        this.name = name;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads themeId and then name, the order writeToParcel uses; change the two methods together.
     */
    protected Lablebean(Parcel in) {
        themeId = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(themeId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Lablebean> CREATOR = new Creator<Lablebean>() {
        @Override
        public Lablebean createFromParcel(Parcel in) {
            return new Lablebean(in);
        }

        @Override
        public Lablebean[] newArray(int size) {
            return new Lablebean[size];
        }
    };
}
