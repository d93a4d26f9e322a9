package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Stand-in for the news SDK's classification bean: a tab of the news page with its categories.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassificationInfo {
    @JsonProperty("name")
    private String name;
    @JsonProperty("categories")
    private List<CategoryInfo> categories;

    public String getName() {
        return name;
    }

    public List<CategoryInfo> getCategories() {
        return categories;
    }
}
