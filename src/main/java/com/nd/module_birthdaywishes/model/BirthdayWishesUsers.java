package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * The birthday users of a day: {items:[...]}.
 */
public class BirthdayWishesUsers {
    private List<BirthdayWishesUser> items;

    public List<BirthdayWishesUser> getItems() {
        return items;
    }

    public void setItems(List<BirthdayWishesUser> items) {
        this.items = items;
    }

    /** Whether there is anybody to show. */
    @JsonIgnore
    public boolean isAvailable() {
        return items != null && !items.isEmpty();
    }
}
