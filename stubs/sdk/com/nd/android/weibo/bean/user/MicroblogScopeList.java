package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Stand-in for the weibo SDK's list of the user's circles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogScopeList {
    @JsonProperty("items")
    private List<MicroblogScope> items;

    public List<MicroblogScope> getItems() {
        return items;
    }
}
