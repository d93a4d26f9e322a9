/*
 * Holds one prize category as Jackson reads it from JSON, using the same "cate_id", "imgfile_id",
 * "cate_name" and "rank" keys as the matching fields of Prize, with plain getters and setters and
 * no checks on any value.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PrizeComb {
    /**
     * getId and setId read and write this category id, not a prize id.
     */
    @JsonProperty("cate_id")
    private long mId;
    @JsonProperty("imgfile_id")
    private String mImageId;
    @JsonProperty("cate_name")
    private String mName;
    @JsonProperty("rank")
    private int mRank;

    public PrizeComb() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return mId;
    }

    public String getImageId() {
        return mImageId;
    }

    public String getName() {
        return mName;
    }

    public int getRank() {
        return mRank;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setImageId(String imageId) {
        this.mImageId = imageId;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setRank(int rank) {
        this.mRank = rank;
    }
}
