/*
 * Page of store packages decoded from the service's JSON; getItems returns null when the answer
 * has no items key, so callers must handle null.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.Package;

import java.util.List;

/** A page of the emotion service's answer: {items: [...]}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPackages {
    @JsonProperty("items")
    private List<Package> items;

    public List<Package> getItems() {
        return items;
    }
}
