/*
 * Jackson fills the status code and the target user id from the status and to_user_id keys.
 * Missing keys leave both at zero, and no status value is interpreted here.
 */
package com.nd.photomeet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * like 行为返回
 */

public class LikeActionResult {
    @JsonProperty("status")
    private int mStatus;

    /**
     * 操作目标 uid
     */
    @JsonProperty("to_user_id")
    private long mToUserId;

    public int getmStatus() {
        return mStatus;
    }

    public long getmToUserId() {
        return mToUserId;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setmToUserId(long mToUserId) {
        this.mToUserId = mToUserId;
    }
}
