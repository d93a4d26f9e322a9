package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A course as a timetable cell shows it (course_detail of a lesson): name, type (1-based, see
 * the array syllabus_types), place and the plan id its detail is asked by.
 */
public class SimpleCourse implements Serializable {
    private String name;
    private int type;
    private String address;
    @JsonProperty("plan_id")
    private String planId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
}
