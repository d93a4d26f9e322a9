package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** A question's place in a paper (its id; its score there). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaperQuestion implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("score")
    private double score;

    public String getId() {
        return id;
    }

    public double getScore() {
        return score;
    }
}
