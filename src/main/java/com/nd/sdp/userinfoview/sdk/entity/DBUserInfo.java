package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One info of a user as the user-info service gives it for a component: its kind (TYPE_AVATAR or
 * TYPE_TEXT), its text, its place among the user's infos, and how it lays out (mono: a line of its
 * own; auto: starts a new line when the one before is full).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DBUserInfo {
    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_TEXT = 2;

    @JsonProperty("component")
    private String mComponent;
    @JsonProperty("uid")
    private long mUid;
    @JsonProperty("type")
    private int mType;
    @JsonProperty("text")
    private String mText;
    @JsonProperty("order")
    private int mOrder;
    @JsonProperty("mono")
    private boolean mMono;
    @JsonProperty("auto")
    private boolean mAuto;

    public String getComponent() {
        return mComponent;
    }

    public long getUid() {
        return mUid;
    }

    public int getType() {
        return mType;
    }

    public String getText() {
        return mText;
    }

    public int getOrder() {
        return mOrder;
    }

    public boolean isMono() {
        return mMono;
    }

    public boolean isAuto() {
        return mAuto;
    }
}
