/*
 * Holds a user session parsed by Jackson from the session, service_id, path, uid and expire_at
 * keys, and can be passed between Android components as a Parcelable. writeToParcel emits the
 * three strings and then the two longs. The Parcel constructor reads them back in the same order,
 * so the two must always be edited together.
 */
package com.nd.photomeet.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户 session
 */
public class Session implements Parcelable {

    /**
     * session 数据
     */
    @JsonProperty("session")
    private String mSession;

    /**
     * serviceId
     */
    @JsonProperty("service_id")
    private String mServiceId;

    /**
     * session path
     */
    @JsonProperty("path")
    private String mPath;

    /**
     * 用户 uid
     */
    @JsonProperty("uid")
    private long mUid;

    /**
     * 过期时间
     */
    @JsonProperty("expire_at")
    private long mExpireTime;

    /**
     * The string reads come first and the long reads after; swapping any pair would misread every
     * value that follows.
     */
    protected Session(Parcel in) {
        mSession = in.readString();
        mServiceId = in.readString();
        mPath = in.readString();
        mUid = in.readLong();
        mExpireTime = in.readLong();
    }

    public Session() {

    }

    /**
     * Android looks up this static CREATOR field to rebuild Session instances and arrays from a
     * Parcel, as the Parcelable contract requires.
     */
    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    /**
     * Returns the expire_at number exactly as received, with no unit conversion. A value of 0
     * means the key was absent or never set.
     */
    public long getExpireTime() {
        return mExpireTime;
    }

    public String getPath() {
        return mPath;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public String getSession() {
        return mSession;
    }

    public long getUid() {
        return mUid;
    }

    public void setExpireTime(long mExpireTime) {
        this.mExpireTime = mExpireTime;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public void setServiceId(String mServiceId) {
        this.mServiceId = mServiceId;
    }

    public void setSession(String mSession) {
        this.mSession = mSession;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSession);
        dest.writeString(mServiceId);
        dest.writeString(mPath);
        dest.writeLong(mUid);
        dest.writeLong(mExpireTime);
    }
}
