package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What the user has given a post as reward in one currency (flower, emoney).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAward implements Serializable {
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("amount")
    private int amount;

    public String getCurrency() {
        return currency;
    }

    public int getAmount() {
        return amount;
    }
}
