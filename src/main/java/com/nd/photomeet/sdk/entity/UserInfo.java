/*
 * Holds an IM user's ids, join date, gender, avatar dentry id and agreed meeting time as bound by
 * Jackson, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor share one field order: two longs, a string, an int, then three strings.
 * getMeetTimeUnix converts the stored meeting-time text to epoch milliseconds.
 */
package com.nd.photomeet.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * IM 用户信息
 */

public class UserInfo implements Parcelable {

    /**
     * oapUid
     */
    @JsonProperty("user_id")
    private long mUid;

    /**
     * org id
     */
    @JsonProperty("org_id")
    private long mOrgId;

    /**
     * 加入时间
     */
    @JsonProperty("join_date")
    private String mJoinDate;

    /**
     * 性别
     */
    @JsonProperty("gender")
    private int mGender;

    /**
     * 头像dentryId
     */
    @JsonProperty("dentry_id")
    private String mDentryId;

    /**
     * uuid
     */
    @JsonProperty("id")
    private String mId;

    /**
     * 约定见面时间 yyyy-MM-dd'T'HH:mm:ss.SSSZ 格式
     */
    @JsonProperty("meet_time")
    private String mMeetTime;


    /**
     * Must mirror writeToParcel read for read. Reading the int gender before the join-date string,
     * for example, would corrupt every field after it.
     */
    protected UserInfo(Parcel in) {
        mUid = in.readLong();
        mOrgId = in.readLong();
        mJoinDate = in.readString();
        mGender = in.readInt();
        mDentryId = in.readString();
        mId = in.readString();
        mMeetTime = in.readString();
    }

    public UserInfo() {

    }

    /**
     * Android looks up this static field to rebuild UserInfo instances and arrays from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getMeetTime() {
        return mMeetTime;
    }

    /**
     * Returns milliseconds since the epoch for mMeetTime, or 0 when the text is null, empty or
     * unparseable. Because 0 covers all of these cases, callers cannot tell them apart.
     */
    public long getMeetTimeUnix() {
        // A new SimpleDateFormat is built on each call because that class keeps mutable state and
        // is not thread-safe. The Z in the pattern expects a numeric offset written like +0800.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        if (!TextUtils.isEmpty(mMeetTime)) {
            try {
                // SimpleDateFormat parses from the start of the text and ignores any trailing
                // characters.
                return format.parse(mMeetTime).getTime();
            } catch (ParseException e) {
                // A ParseException is logged and swallowed, and execution then falls through to
                // return 0.
                Logger.e("UserInfo", e.getMessage());
            }
        }
        return 0;
    }

    public String getmDentryId() {
        return mDentryId;
    }

    /**
     * Returns the raw gender number from JSON. No mapping of its values is done here.
     */
    public int getmGender() {
        return mGender;
    }

    public String getmId() {
        return mId;
    }

    public String getmJoinDate() {
        return mJoinDate;
    }

    public long getmOrgId() {
        return mOrgId;
    }

    public long getmUid() {
        return mUid;
    }

    public void setMeetTime(String mMeetTime) {
        this.mMeetTime = mMeetTime;
    }

    public void setmDentryId(String mDentryId) {
        this.mDentryId = mDentryId;
    }

    public void setmGender(int mGender) {
        this.mGender = mGender;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmJoinDate(String mJoinDate) {
        this.mJoinDate = mJoinDate;
    }

    public void setmOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }

    public void setmUid(long mUid) {
        this.mUid = mUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUid);
        dest.writeLong(mOrgId);
        dest.writeString(mJoinDate);
        dest.writeInt(mGender);
        dest.writeString(mDentryId);
        dest.writeString(mId);
        dest.writeString(mMeetTime);
    }
}
