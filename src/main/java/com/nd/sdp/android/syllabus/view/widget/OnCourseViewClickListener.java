package com.nd.sdp.android.syllabus.view.widget;

import com.nd.sdp.android.syllabus.model.entity.SimpleCourse;

/** Hears taps on the timetable grid: a cell without a course, or a course. */
public interface OnCourseViewClickListener {
    /** row: the lesson number (from 1); col: the day's column (from 0). */
    void onCourseCellClick(int row, int col);

    void onCourseClick(SimpleCourse course);
}
