/*
 * Plain holder for one day on the reminder page: the day string, the searched and current week
 * numbers, and whether that day has a course. Unlike the response entities, it has no Jackson
 * annotations and does not implement Serializable. Every field starts at its default (null, 0 or
 * false) until a setter runs.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 提醒页面所用的某天课程信息
 */
public class RemindDay {

    private String day;
    private int remindSearchWeek;
    private int remindCurrentWeek;
    private boolean hasCourse;

    public RemindDay() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getRemindSearchWeek() {
        return remindSearchWeek;
    }

    public void setRemindSearchWeek(int remindSearchWeek) {
        this.remindSearchWeek = remindSearchWeek;
    }

    public int getRemindCurrentWeek() {
        return remindCurrentWeek;
    }

    public void setRemindCurrentWeek(int remindCurrentWeek) {
        this.remindCurrentWeek = remindCurrentWeek;
    }

    public boolean isHasCourse() {
        return hasCourse;
    }

    public void setHasCourse(boolean hasCourse) {
        this.hasCourse = hasCourse;
    }

}
