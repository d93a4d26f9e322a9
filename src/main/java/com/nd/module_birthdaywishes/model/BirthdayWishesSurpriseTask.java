package com.nd.module_birthdaywishes.model;

/**
 * The caller's surprise task for a birthday user: {birthday_user_id, year, birthday, sent (how
 * many surprises the caller has sent them for that year)}.
 */
public class BirthdayWishesSurpriseTask {
    private String birthday_user_id;
    private int year;
    private String birthday;
    private int sent;

    public String getBirthday_user_id() {
        return birthday_user_id;
    }

    public void setBirthday_user_id(String birthday_user_id) {
        this.birthday_user_id = birthday_user_id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }
}
