/*
 * One day of a week's timetable as read from JSON: the "course_list" array becomes the lessons
 * list, while date and week bind under their own names.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 某个星期几的课程
 */
public class DayLesson implements  Serializable {

    @JsonProperty("course_list")
    private List<Lesson> lessons;
    private String date;
    private int week;

    public DayLesson() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the list held in the field itself, so changes made by callers show up here. It is
     * null when course_list was absent.
     */
    public List<Lesson> getLessons() {
        return lessons;
    }

    public int getWeek() {
        return week;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
