package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A page of the user's study units and how many there are in all. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultUserStudyUnitVo {
    @JsonProperty("total_count")
    private int totalCount;
    @JsonProperty("items")
    private List<UserStudyUnitVo> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<UserStudyUnitVo> getItems() {
        return items;
    }
}
