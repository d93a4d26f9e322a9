package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A channel search request: the name searched, a page of each channel, and a single channel when set. */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChannelResourceFind {
    @JsonProperty("resource_name")
    private String resourceName;
    @JsonProperty("page_no")
    private int pageNumber;
    @JsonProperty("page_size")
    private int pageSize;
    @JsonProperty("channel_id")
    private String channelId;

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
