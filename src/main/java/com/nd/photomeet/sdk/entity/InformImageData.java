/*
 * Jackson binds the JSON keys anonym_id, dentry_id and from_uid onto the three private fields
 * through @JsonProperty, and the accessors read and write them with no checks.
 */
package com.nd.photomeet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 获取有缘人信息时返回的结果的 Data 元素对应 Java 对象
 */

public class InformImageData {

    /**
     * 对方用户 mid
     */
    @JsonProperty("anonym_id")
    private String mAnonymUid;

    /**
     * 对方用户头像 dentry_id
     */
    @JsonProperty("dentry_id")
    private String mDentryId;

    /**
     * 对方用户 uid
     */
    @JsonProperty("from_uid")
    private long mFromUid;

    public String getmAnonymUid() {
        return mAnonymUid;
    }

    public String getmDentryId() {
        return mDentryId;
    }

    /**
     * Returns 0 when from_uid was absent from the JSON, because a long field defaults to zero.
     */
    public long getmFromUid() {
        return mFromUid;
    }

    public void setmAnonymUid(String mAnonymUid) {
        this.mAnonymUid = mAnonymUid;
    }

    public void setmDentryId(String mDentryId) {
        this.mDentryId = mDentryId;
    }

    public void setmFromUid(long mFromUid) {
        this.mFromUid = mFromUid;
    }
}
