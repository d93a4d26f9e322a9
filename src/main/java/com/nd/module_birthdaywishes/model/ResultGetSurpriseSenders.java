package com.nd.module_birthdaywishes.model;

import java.util.List;

/**
 * Who sent the caller surprises: {total, items:[{send_uid, count}]}.
 */
public class ResultGetSurpriseSenders {
    private int total;
    private List<Sender> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Sender> getItems() {
        return items;
    }

    public void setItems(List<Sender> items) {
        this.items = items;
    }

    /** One sender and how many surprises of the asked type they sent. */
    public static class Sender {
        private String send_uid;
        private int count;

        public String getSend_uid() {
            return send_uid;
        }

        public void setSend_uid(String send_uid) {
            this.send_uid = send_uid;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
