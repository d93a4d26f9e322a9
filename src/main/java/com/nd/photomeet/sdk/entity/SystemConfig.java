/*
 * Holds one server configuration entry: an id, a locale, a key and a JSON array value, bound by
 * Jackson and passed between Android components as a Parcelable. When parcelled, the array travels
 * as its JSON text and is parsed back with fastjson on the reading side. getValue flattens the
 * array into a single dash-joined string.
 */
package com.nd.photomeet.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 服务端配置
 */
public class SystemConfig implements Parcelable {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("locale")
    private String mLocale;

    @JsonProperty("key")
    private String mKey;

    @JsonProperty("value")
    private JSONArray mValue;

    protected SystemConfig(Parcel in) {
        mId = in.readString();
        mLocale = in.readString();
        mKey = in.readString();
        // writeToParcel stores the array as JSON text, so it is rebuilt here by parsing that
        // string with fastjson.
        mValue = JSONArray.parseArray(in.readString());
    }

    public SystemConfig() {

    }

    public static final Creator<SystemConfig> CREATOR = new Creator<SystemConfig>() {
        @Override
        public SystemConfig createFromParcel(Parcel in) {
            return new SystemConfig(in);
        }

        @Override
        public SystemConfig[] newArray(int size) {
            return new SystemConfig[size];
        }
    };

    public String getId() {
        return mId;
    }

    public String getKey() {
        return mKey;
    }

    public String getLocale() {
        return mLocale;
    }

    /**
     * Joins each element's string form with '-' and puts no separator after the last one. For
     * elements 1, 2, 3 the result is "1-2-3". A null or empty array yields an empty string.
     */
    public String getValue() {
        StringBuilder builder = new StringBuilder();
        if ((mValue != null)) {
            int size = mValue.size();
            for (int i = 0; i < size; i++) {
                builder.append(mValue.get(i));
                if (i != size - 1) {
                    builder.append("-");
                }
            }
        }
        return builder.toString();
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public void setLocale(String mLocale) {
        this.mLocale = mLocale;
    }

    /**
     * A null argument stores an empty array rather than null. Otherwise the result of
     * value.clone() is stored instead of the argument itself.
     */
    public void setValue(JSONArray value) {
        if (value == null) {
            mValue = new JSONArray();
        } else {
            mValue = (JSONArray) value.clone();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mLocale);
        dest.writeString(mKey);
        // Writes null when there is no array, otherwise the array's JSON text, which matches the
        // string read in the Parcel constructor.
        dest.writeString(mValue == null ? null : mValue.toString());
    }
}
