/*
 * Orders list decoded from the service's JSON; unknown keys are ignored, and getItems returns null
 * when the answer has no items key.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.UserOrder;

import java.util.List;

/** A page of the emotion service's answer: {items: [...]}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchOrders {
    @JsonProperty("items")
    private List<UserOrder> items;

    public List<UserOrder> getItems() {
        return items;
    }
}
