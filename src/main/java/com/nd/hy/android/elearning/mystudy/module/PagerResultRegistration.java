package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A page of the user's enrolments still in progress and how many there are in all. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultRegistration {
    @JsonProperty("total_count")
    private int totalCount;
    @JsonProperty("items")
    private List<Registration> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<Registration> getItems() {
        return items;
    }
}
