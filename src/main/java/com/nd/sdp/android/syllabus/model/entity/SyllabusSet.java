/*
 * Timetable settings read from JSON. Jackson maps each snake_case key to the package-private field
 * below its @JsonProperty, so week_display lands in weekDisplayType and lesson_time in a String
 * array. Every setter stores its argument as given except setServerTime, which cuts the server
 * time at its first space. It is Serializable, so the settings can be kept or passed as one
 * object.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 课程表的设置 response
 */
public class SyllabusSet implements Serializable {

    @JsonProperty("current_week")
    int currentWeek;
    @JsonProperty("end_date")
    String endDate;
    @JsonProperty("lesson_num")
    int lessonNum;
    /**
     * The array length comes from the JSON; nothing here ties it to lessonNum.
     */
    @JsonProperty("lesson_time")
    String[] lesson_time;
    @JsonProperty("server_time")
    String serverTime;
    @JsonProperty("start_date")
    String startDate;
    @JsonProperty("term_num")
    int termNum;
    @JsonProperty("time_zone")
    String timeZone;
    @JsonProperty("week_display")
    int weekDisplayType;
    @JsonProperty("week_num")
    int weekNum;

    public SyllabusSet() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCurrentWeek() {
        return currentWeek;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public String[] getLesson_time() {
        return lesson_time;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getTermNum() {
        return termNum;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getWeekDisplayType() {
        return weekDisplayType;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }

    public void setLesson_time(String[] lesson_time) {
        this.lesson_time = lesson_time;
    }

    /**
     * Jackson writes server_time through this setter, so the stored value never contains a space.
     * For example, "abc def ghi" becomes "abc", while null or a string with no space is stored
     * unchanged.
     */
    public void setServerTime(String serverTime) {
        // 只保留第一个空格之前的部分
        if (serverTime != null && serverTime.contains(" ")) {
            // indexOf finds the first space, so only the text before it survives. A leading space
            // therefore yields an empty string.
            this.serverTime = serverTime.substring(0, serverTime.indexOf(" "));
        } else {
            this.serverTime = serverTime;
        }
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTermNum(int termNum) {
        this.termNum = termNum;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setWeekDisplayType(int weekDisplayType) {
        this.weekDisplayType = weekDisplayType;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
