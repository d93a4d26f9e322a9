/*
 * Wraps one user id with the PkUser entries from the JSON items array, in array order, each with a
 * getter and setter.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** The signed-in user's PK standings. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkUserInfo implements Serializable {
    /**
     * A long, as in UcUserDisplay.
     */
    @JsonProperty("user_id")
    private long userId;
    /**
     * This is null when the JSON has no items key.
     */
    @JsonProperty("items")
    private List<PkUser> items;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<PkUser> getItems() {
        return items;
    }

    public void setItems(List<PkUser> items) {
        this.items = items;
    }
}
