package com.nd.hy.android.platform.course.core.model;

/**
 * Stand-in for the e-learning course platform's request to open a resource of a course at a
 * position (seconds of a video, page of a document, number of an exercise).
 */
public class OpenResourceInfo {
    private final String courseId;
    private final String resourceId;
    private final long position;

    public OpenResourceInfo(String courseId, String resourceId, long position) {
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.position = position;
    }

    @Override
    public String toString() {
        return "OpenResourceInfo{courseId=" + courseId + ", resourceId=" + resourceId + ", position=" + position + "}";
    }
}
