package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The resources a channel holds for a search: how many in all, and the page asked for. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelResourceFindResultItem {
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<ChannelResourceItem> items;

    public int getTotal() {
        return total;
    }

    public List<ChannelResourceItem> getItems() {
        return items;
    }
}
