/*
 * Bean that Jackson fills from a blessing reply through its setters. isAvailable is hidden from
 * JSON and checks that the reply carried the key fields.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A blessing given: {user_id (who blessed), birthday_user_id, bless_year, bless_time}.
 */
public class BirthdayWishesBless {
    private String user_id;
    private String birthday_user_id;
    /**
     * Reads as 0 when the JSON leaves it out.
     */
    private int bless_year;
    private String bless_time;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBirthday_user_id() {
        return birthday_user_id;
    }

    public void setBirthday_user_id(String birthday_user_id) {
        this.birthday_user_id = birthday_user_id;
    }

    public int getBless_year() {
        return bless_year;
    }

    public void setBless_year(int bless_year) {
        this.bless_year = bless_year;
    }

    public String getBless_time() {
        return bless_time;
    }

    public void setBless_time(String bless_time) {
        this.bless_time = bless_time;
    }

    /** Whether the service recorded the blessing. */
    @JsonIgnore
    public boolean isAvailable() {
        // Checks only birthday_user_id and bless_time, so user_id and bless_year may still be
        // missing when this returns true.
        return birthday_user_id != null && bless_time != null;
    }
}
