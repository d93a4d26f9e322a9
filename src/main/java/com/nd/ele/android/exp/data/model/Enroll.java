/*
 * Maps the JSON key enroll_type to an int with a getter and setter. Callers decide what each value
 * means, and a missing key reads as 0.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** How an exam is enrolled in. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Enroll implements Serializable {
    @JsonProperty("enroll_type")
    private int enrollType;

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }
}
