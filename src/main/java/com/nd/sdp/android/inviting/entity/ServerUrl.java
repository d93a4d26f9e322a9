package com.nd.sdp.android.inviting.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The inviting service's answer: the link it issued for a share, {"url": "..."}.
 */
public class ServerUrl {
    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
