package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** Emotion codes ("[package:emotion]"): a package's emotions or a page of favourites. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPackageEmotion {
    @JsonProperty("items")
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
