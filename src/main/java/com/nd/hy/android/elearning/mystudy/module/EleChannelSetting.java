/*
 * Jackson maps a channel-setting answer into this class, skipping unknown fields; is_open is a
 * boxed Integer, so it stays null when the answer lacks it.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A channel's setting: whether it is open (1). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleChannelSetting {
    @JsonProperty("is_open")
    private Integer is_open;

    public Integer getIs_open() {
        return is_open;
    }
}
