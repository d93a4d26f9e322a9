/*
 * Date helpers on the default-zone Calendar: one formats tomorrow's date as yyyy-MM-dd text, the
 * other sets a given Calendar to a wall-clock time and returns that same object.
 */
package com.nd.sdp.android.syllabus.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil2 {
    public static String getTomorrowDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(calendar.getTime());
    }

    public static Calendar setTimeToNextOccurrence(Calendar calendar, int hour, int min) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long curTime = System.currentTimeMillis();
        long theTime = calendar.getTimeInMillis();

        // Only a strictly earlier time rolls over; at 09:30, a target of 08:00 becomes tomorrow
        // 08:00.
        if (theTime < curTime) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar;
    }
}
