package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stand-in for the weibo SDK's rule of a post's secret: its kind (reward_flower, reward_emoney,
 * follow), the amount needed (condition), and where the secret slice lies in the whole text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogVisibility implements Serializable {
    @JsonProperty("type")
    private String type;
    @JsonProperty("condition")
    private String condition;
    @JsonProperty("location")
    private int location;
    @JsonProperty("length")
    private int length;

    public String getType() {
        return type;
    }

    public String getCondition() {
        return condition;
    }

    public int getLocation() {
        return location;
    }

    public int getLength() {
        return length;
    }
}
