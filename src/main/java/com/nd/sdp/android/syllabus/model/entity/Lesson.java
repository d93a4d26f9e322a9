/*
 * One entry of a day's course list: the nested "course_detail" object becomes simpleCourse, and
 * the "lesson" int array is kept as given.
 */
package com.nd.sdp.android.syllabus.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Lesson implements  Serializable {

    /**
     * These fields are package-private, so other classes in this package can reach them without
     * the accessors.
     */
    @JsonProperty("course_detail")
    SimpleCourse simpleCourse;
    int[] lesson;

    public Lesson() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int[] getLesson() {
        return lesson;
    }

    public SimpleCourse getSimpleCourse() {
        return simpleCourse;
    }

    public void setLesson(int[] lesson) {
        this.lesson = lesson;
    }

    public void setSimpleCourse(SimpleCourse simpleCourse) {
        this.simpleCourse = simpleCourse;
    }
}
