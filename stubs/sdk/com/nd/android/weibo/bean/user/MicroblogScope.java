package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stand-in for the weibo SDK's scope of a post: a circle (or everyone) by type and id, and its name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogScope implements Serializable {
    @JsonProperty("scope_type")
    public String scopeType;
    @JsonProperty("scope_id")
    public String scopeId;
    @JsonProperty("scope_name")
    public String scopeName;
}
