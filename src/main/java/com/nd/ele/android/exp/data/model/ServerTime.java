/*
 * Maps a single time string from JSON, with a getter and setter. The string is kept as sent and
 * not parsed here.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** The server's clock (ISO time). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerTime implements Serializable {
    @JsonProperty("time")
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
