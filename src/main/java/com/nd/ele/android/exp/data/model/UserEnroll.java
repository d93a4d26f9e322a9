/*
 * Maps a single integer status from JSON with a getter and setter. Callers interpret the value,
 * and a missing key reads as 0.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** The user's enrolment state in an exam. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnroll implements Serializable {
    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
