package com.nd.photomeet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a like (heartbeat): who likes the photo.
 */
public class FromUserInfo {
    /**
     * 发起喜欢的用户 uid
     */
    @JsonProperty("from_uid")
    private long mFromUid;

    public long getmFromUid() {
        return mFromUid;
    }

    public void setmFromUid(long mFromUid) {
        this.mFromUid = mFromUid;
    }
}
