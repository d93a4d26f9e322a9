package com.nd.ele.android.note.model;

import java.util.List;

/** One page of a list and the size of the whole list. */
public class PageResult<T> {
    private List<T> items;
    private int total;

    public List<T> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
