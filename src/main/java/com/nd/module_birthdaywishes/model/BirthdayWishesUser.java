/*
 * Bean for one entry of BirthdayWishesUsers; the blessing details sit in a nested BlessInfo, as
 * they do in the JSON.
 */
package com.nd.module_birthdaywishes.model;

/**
 * A birthday user: {user_id, bless_info:{bless_day (yyyyMMdd), bless_count}}.
 */
public class BirthdayWishesUser {
    private String user_id;
    /**
     * Null when the reply leaves out bless_info, so check it before reading the day or count.
     */
    private BlessInfo bless_info;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public BlessInfo getBless_info() {
        return bless_info;
    }

    public void setBless_info(BlessInfo bless_info) {
        this.bless_info = bless_info;
    }

    /** The day the user is blessed on and how many blessed them. */
    public static class BlessInfo {
        /**
         * Kept as the raw yyyyMMdd text, the same form getBirthdayUsersByDate takes.
         */
        private String bless_day;
        private int bless_count;

        public String getBless_day() {
            return bless_day;
        }

        public void setBless_day(String bless_day) {
            this.bless_day = bless_day;
        }

        public int getBless_count() {
            return bless_count;
        }

        public void setBless_count(int bless_count) {
            this.bless_count = bless_count;
        }
    }
}
