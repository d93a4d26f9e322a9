/*
 * Maps a single integer type field from JSON with a getter and setter. Callers decide what each
 * value means, and an absent field reads as 0.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** How a paper may be answered. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerStrategy implements Serializable {
    @JsonProperty("type")
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
