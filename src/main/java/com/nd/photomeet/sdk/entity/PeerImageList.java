/*
 * Jackson fills a data status and the items list of AnonymUser entries.
 */
package com.nd.photomeet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端返回的 like 列表的 data 元素对应的 java 对象
 */

public class PeerImageList {
    @JsonProperty("data_status")
    private int mDataStatus;

    @JsonProperty("items")
    private List<AnonymUser> mUsers;

    public int getmDataStatus() {
        return mDataStatus;
    }

    /**
     * Returns a new list on each call, or an empty one when nothing is stored, so editing it
     * leaves this object's list unchanged.
     */
    public List<AnonymUser> getmUsers() {
        return mUsers == null ? new ArrayList<AnonymUser>() : new ArrayList<>(mUsers);
    }

    public void setmDataStatus(int mDataStatus) {
        this.mDataStatus = mDataStatus;
    }

    public void setmUsers(List<AnonymUser> mUsers) {
        // A null argument stores an empty list. Otherwise the elements are copied into a new list,
        // while the AnonymUser objects themselves stay shared.
        if (mUsers == null) {
            this.mUsers = new ArrayList<>();
        } else {
            this.mUsers = new ArrayList<>(mUsers);
        }
    }
}
