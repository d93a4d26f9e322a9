/*
 * Maps a single ref_path string from JSON, with a getter and setter. Nothing in this class checks
 * the path or joins it to anything.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** Where the QTI player's resources are. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiRefPath implements Serializable {
    @JsonProperty("ref_path")
    private String refPath;

    public String getRefPath() {
        return refPath;
    }

    public void setRefPath(String refPath) {
        this.refPath = refPath;
    }
}
