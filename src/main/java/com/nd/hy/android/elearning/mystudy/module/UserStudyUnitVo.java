package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A unit (course, exam, training ...) the user studies: its id, type, title and progress in percent. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStudyUnitVo {
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("unit_type")
    private String unitType;
    @JsonProperty("title")
    private String title;
    @JsonProperty("progress")
    private int progress;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }
}
