package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A post's rewards: how many users gave, the flowers and emoney given in all, the users who gave,
 * and what the user gave (one award per currency).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardInfo implements Serializable {
    @JsonProperty("user_count")
    private int userCount;
    @JsonProperty("flower")
    private int flower;
    @JsonProperty("emoney")
    private int emoney;
    @JsonProperty("uids")
    private List<Long> uids = new ArrayList<>();
    @JsonProperty("my_awardeds")
    private List<MyAward> myAwardeds;

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getFlower() {
        return flower;
    }

    public int getEmoney() {
        return emoney;
    }

    public List<Long> getUids() {
        return uids;
    }

    public List<MyAward> getMyAwardeds() {
        return myAwardeds;
    }
}
