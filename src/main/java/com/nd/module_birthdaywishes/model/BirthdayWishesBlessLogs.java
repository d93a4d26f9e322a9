package com.nd.module_birthdaywishes.model;

import java.util.List;

/**
 * A page of the blessings a birthday user got: {total, items:[{user_id, bless_year, bless_time}]}.
 */
public class BirthdayWishesBlessLogs {
    private int total;
    private List<BirthdayWishesBless> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BirthdayWishesBless> getItems() {
        return items;
    }

    public void setItems(List<BirthdayWishesBless> items) {
        this.items = items;
    }
}
