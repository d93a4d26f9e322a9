/*
 * Generic page wrapper that Jackson fills from the JSON keys total and items. Jackson can only
 * build items as T when the reading code gives it the full generic type.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A page of a list service's answer ($result=pager): the total and this page's items. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerContainer<T> implements Serializable {
    /**
     * The field is named count but is read and written through getTotal and setTotal under the key
     * total. It holds the total across all pages, not items.size().
     */
    @JsonProperty("total")
    private int count;
    @JsonProperty("items")
    private List<T> items;

    public int getTotal() {
        return count;
    }

    public void setTotal(int count) {
        this.count = count;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
