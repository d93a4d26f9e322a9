package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** What a package asks of its users besides a price: VIP or a rank ("VIP", "RANK"), at a level. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Privilege implements Serializable {
    @JsonProperty("name")
    private String name;
    @JsonProperty("ext")
    private ExtBean ext;

    public String getName() {
        return name;
    }

    public ExtBean getExt() {
        return ext;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExtBean implements Serializable {
        @JsonProperty("level")
        private int level;

        public int getLevel() {
            return level;
        }
    }
}
