package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The user's order of a package (PATCH /orders): status true once it is paid. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserOrder {
    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("status")
    private boolean status;

    public String getOrder_id() {
        return order_id;
    }

    public boolean isStatus() {
        return status;
    }
}
