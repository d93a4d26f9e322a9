package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The user's study figures the rank view shows: rank among how many learners, hours studied. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleStudyDataVo {
    @JsonProperty("rank")
    private int rank;
    @JsonProperty("total_users")
    private int totalUsers;
    @JsonProperty("study_hours")
    private double studyHours;

    public int getRank() {
        return rank;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public double getStudyHours() {
        return studyHours;
    }
}
