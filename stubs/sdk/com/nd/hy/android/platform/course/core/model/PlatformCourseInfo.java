package com.nd.hy.android.platform.course.core.model;

/** Stand-in for the e-learning course platform's course: its id and extra data. */
public class PlatformCourseInfo {
    private String courseId;
    private ExtendData exData;

    public String getCourseId() {
        return courseId;
    }

    public ExtendData getExData() {
        return exData;
    }
}
