/*
 * Turns one week's day lessons into reminder records and stores each as JSON in preferences under
 * "remindDay:" plus the day's date. Days with lessons get the course flag, the week number to
 * remind in and the week to search in; days without lessons store only the date and a false flag.
 */
package com.nd.sdp.android.syllabus.util;

import android.util.Log;

import com.nd.sdp.android.syllabus.model.entity.DayLesson;
import com.nd.sdp.android.syllabus.model.entity.RemindDay;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.List;

public class RemindDayWriter {
    public static void saveRemindDays(SharedPreferencesUtil prefs, Week week) {
        // Non-numeric week text throws here, before any day is written.
        int weekNum = Integer.valueOf(week.getWeekNo());
        List<DayLesson> lessons = week.getDayLessons();

        int length = lessons.size();
        for (int i = 0; i < length; i++) {
            DayLesson dayLesson = lessons.get(i);
            RemindDay remindDay = new RemindDay();
            String day = dayLesson.getDate();
            remindDay.setDay(day);
            if (dayLesson.getLessons() != null && dayLesson.getLessons().size() > 0) {
                remindDay.setHasCourse(true);
                remindDay.setRemindCurrentWeek(weekNum);
                // the last day of the week searches in the following week
                if ((i + 1) == length) {
                    remindDay.setRemindSearchWeek(weekNum + 1);
                } else {
                    remindDay.setRemindSearchWeek(weekNum);
                }

            } else {
                remindDay.setHasCourse(false);
            }

            try {
                String dayWithLesson = Json2Std.getObectMapper().writeValueAsString(remindDay);
                // Entries with the same date overwrite each other, so the later one wins.
                prefs.putString("remindDay:" + day, dayWithLesson);
            } catch (Exception e) {
                Log.d("SyllabusUtil", "writeValueAsString as error");
            }
        }

    }
}
