/*
 * One week of the timetable as read from JSON: "week_list" becomes the list of DayLesson entries,
 * stored with the month, the week number string and the current-week flag.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 某周的模型
 */
public class Week implements Serializable {
    @JsonProperty("week_list")
    private List<DayLesson> dayLessons;
    private String month;
    @JsonProperty("week_no")
    private String weekNo;
    @JsonProperty("is_current_week")
    private boolean isCurrentWeek;

    public Week() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the internal list, not a copy, so callers that modify it change this week's days.
     */
    public List<DayLesson> getDayLessons() {
        return dayLessons;
    }

    public String getMonth() {
        return month;
    }

    public String getWeekNo() {
        return weekNo;
    }

    public boolean isCurrentWeek() {
        return isCurrentWeek;
    }

    public void setCurrentWeek(boolean currentWeek) {
        isCurrentWeek = currentWeek;
    }

    public void setDayLessons(List<DayLesson> dayLessons) {
        // Copies the given elements into a fresh ArrayList, so later changes to the caller's list
        // do not show here. A null argument makes addAll throw NullPointerException.
        this.dayLessons = new ArrayList<>();
        this.dayLessons.addAll(dayLessons);
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setWeekNo(String weekNo) {
        this.weekNo = weekNo;
    }
}
