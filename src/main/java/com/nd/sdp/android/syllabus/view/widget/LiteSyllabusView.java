/*
 * Rebuilds its whole grid of TextViews on each show call from the Week stored by setWeek; setWeek
 * and hideWeekendColumn only store values, so a change appears after the next show. Rows are
 * horizontal LinearLayouts whose cells share width by weight, behind a narrow lesson-number
 * column. Each course cell's click listener holds its course, each empty cell its lesson number
 * and column.
 */
package com.nd.sdp.android.syllabus.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.model.entity.DayLesson;
import com.nd.sdp.android.syllabus.model.entity.Lesson;
import com.nd.sdp.android.syllabus.model.entity.SimpleCourse;
import com.nd.sdp.android.syllabus.model.entity.Week;

import java.util.List;

/**
 * One week's timetable: a header row with each day's name and date, then a row per lesson with
 * the course of that lesson in each day's column. Saturday and Sunday are left out when
 * hideWeekendColumn says so or the term's week_display is 1 (Monday to Friday). Today's column
 * (the server's date) is marked. Taps go to the OnCourseViewClickListener.
 */
public class LiteSyllabusView extends LinearLayout {
    /** week_display: 0 the whole week, 1 Monday to Friday. */
    public static final int DISPLAY_WORKDAYS = 1;

    /**
     * Background of today's header cell, and of every cell holding a course.
     */
    private static final int COLOR_TODAY = Color.parseColor("#FFF3E0");
    private static final int COLOR_COURSE = Color.parseColor("#BBDEFB");

    private Week mWeek;
    private boolean mHideWeekend;
    private OnCourseViewClickListener mListener;

    public LiteSyllabusView(Context context) {
        this(context, null);
    }

    public LiteSyllabusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void hideWeekendColumn(boolean hide) {
        mHideWeekend = hide;
    }

    public void setOnCourseViewClickListener(OnCourseViewClickListener listener) {
        mListener = listener;
    }

    public void setWeek(Week week) {
        mWeek = week;
    }

    /**
     * Draws the week given to setWeek with lessonNum lesson rows; serverTime (yyyy-MM-dd) marks
     * today.
     */
    public void show(int weekDisplayType, int lessonNum, String serverTime) {
        // Drops the previous grid so repeated calls do not stack rows; with no week or no day list
        // the view stays empty.
        removeAllViews();
        List<DayLesson> days = mWeek == null ? null : mWeek.getDayLessons();
        if (days == null) {
            return;
        }
        // Hiding keeps the first five entries of the day list, or fewer if it is shorter: seven
        // days give columns 0 to 4.
        int dayCount = mHideWeekend || weekDisplayType == DISPLAY_WORKDAYS ? Math.min(5, days.size()) : days.size();
        // Column col takes the col-th name; columns beyond the array get no name.
        String[] dayNames = getResources().getStringArray(R.array.syllabus_weeks);

        LinearLayout header = row();
        header.addView(cell("", 0), cellParams(0.6f));
        for (int col = 0; col < dayCount; col++) {
            DayLesson day = days.get(col);
            // Keeps the last five characters, MM-dd of a yyyy-MM-dd date.
            String date = day.getDate() == null ? "" : day.getDate().substring(day.getDate().length() - 5);
            // Marked as today only when the date string equals serverTime exactly.
            TextView name = cell((col < dayNames.length ? dayNames[col] : "") + "\n" + date,
                    day.getDate() != null && day.getDate().equals(serverTime) ? COLOR_TODAY : 0);
            header.addView(name, cellParams(1));
        }
        addView(header);

        for (int lesson = 1; lesson <= lessonNum; lesson++) {
            LinearLayout row = row();
            row.addView(cell(String.valueOf(lesson), 0), cellParams(0.6f));
            for (int col = 0; col < dayCount; col++) {
                final SimpleCourse course = courseAt(days.get(col), lesson);
                // Final copies for the click listener: r is the lesson number from 1, c the column
                // from 0.
                final int r = lesson;
                final int c = col;
                // Shows the course name, plus a line with "@" and the address when an address is
                // given.
                TextView cell = course == null ? cell("", 0)
                        : cell(course.getName() + (course.getAddress() == null ? "" : "\n@" + course.getAddress()), COLOR_COURSE);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so one set after show still gets taps.
                        if (mListener == null) {
                            return;
                        }
                        if (course == null) {
                            mListener.onCourseCellClick(r, c);
                        } else {
                            mListener.onCourseClick(course);
                        }
                    }
                });
                row.addView(cell, cellParams(1));
            }
            addView(row);
        }
    }

    /** The course of that day whose lessons include that lesson number, else null. */
    private static SimpleCourse courseAt(DayLesson day, int lessonNo) {
        // The first Lesson whose number list holds lessonNo wins; a course over lessons 3 and 4
        // fills both rows as separate cells.
        if (day.getLessons() == null) {
            return null;
        }
        for (Lesson lesson : day.getLessons()) {
            if (lesson.getLesson() != null) {
                for (int no : lesson.getLesson()) {
                    if (no == lessonNo) {
                        return lesson.getSimpleCourse();
                    }
                }
            }
        }
        return null;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(11);
        cell.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        cell.setTextColor(Color.DKGRAY);
        // Colour 0 keeps the default background, so only today's and course cells are tinted.
        if (color != 0) {
            cell.setBackgroundColor(color);
        }
        return cell;
    }

    private static LayoutParams cellParams(float weight) {
        // Width 0 with a weight: with seven days the weights total 7.6, so the number column gets
        // about 8% and each day about 13%.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);
        params.setMargins(1, 1, 1, 1);
        return params;
    }
}
