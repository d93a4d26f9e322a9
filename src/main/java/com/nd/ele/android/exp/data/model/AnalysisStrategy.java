/*
 * Maps a single integer type field from JSON with a getter and setter. Callers decide what each
 * value means, and an absent field reads as 0.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** When a paper's analysis may be seen. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalysisStrategy implements Serializable {
    @JsonProperty("type")
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
