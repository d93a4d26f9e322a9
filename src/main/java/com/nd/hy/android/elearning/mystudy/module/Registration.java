package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An enrolment still in progress: the unit, its type and title, the price shown, and its status
 * (0 under review, 1 refused, 2 awaiting payment, 5 data to complete).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Registration {
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("title")
    private String title;
    @JsonProperty("price")
    private String price;
    @JsonProperty("status")
    private int status;
    @JsonProperty("display_info")
    private DisplayInfoVo displayInfoVo;

    public String getUnitId() {
        return unitId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public DisplayInfoVo getDisplayInfoVo() {
        return displayInfoVo;
    }
}
