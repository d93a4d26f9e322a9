package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/** How an enrolled unit shows: its cover and its counts (course counts, hours, score) by name. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DisplayInfoVo {
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("extra")
    private Map<String, Object> extra;

    public String getCoverUrl() {
        return coverUrl;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }
}
