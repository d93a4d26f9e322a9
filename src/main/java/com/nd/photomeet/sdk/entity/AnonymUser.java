/*
 * Holds an anonymous user's id and avatar dentry id as read from JSON, plus a local like state
 * that Jackson skips because of @JsonIgnore. The object can be passed between Android components
 * as a Parcelable. writeToParcel writes mid, mDentryId, then like, and the Parcel constructor
 * reads them back in that same order.
 */
package com.nd.photomeet.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 匿名用户
 */

public class AnonymUser implements Parcelable {

    /**
     * mid
     */
    @JsonProperty("anonym_id")
    private String mid;

    /**
     * 头像 dentryId
     */
    @JsonProperty("dentry_id")
    private String mDentryId;

    /**
     * 点赞状态
     */
    @JsonIgnore
    private int like;

    /**
     * Reads the fields in the exact order writeToParcel writes them, so changing one side without
     * the other shifts every later value.
     */
    protected AnonymUser(Parcel in) {
        mid = in.readString();
        mDentryId = in.readString();
        like = in.readInt();
    }

    public AnonymUser() {

    }

    public static final Creator<AnonymUser> CREATOR = new Creator<AnonymUser>() {
        @Override
        public AnonymUser createFromParcel(Parcel in) {
            return new AnonymUser(in);
        }

        @Override
        public AnonymUser[] newArray(int size) {
            return new AnonymUser[size];
        }
    };

    /**
     * The like value is set only through setLike or a Parcel, never from JSON, so a freshly parsed
     * user reports 0.
     */
    public int getLike() {
        return like;
    }

    public String getMid() {
        return mid;
    }

    public String getmDentryId() {
        return mDentryId;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setmDentryId(String mDentryId) {
        this.mDentryId = mDentryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mid);
        dest.writeString(mDentryId);
        dest.writeInt(like);
    }
}
