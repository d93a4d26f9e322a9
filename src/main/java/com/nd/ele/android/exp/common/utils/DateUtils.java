/*
 * Time texts for the periodic exam screens, built from localized unit strings; ISO time parsing is
 * passed on to TimeUtils.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;

import com.nd.ele.android.exp.period.R;

/** Time texts of the periodic exam screens. */
public final class DateUtils {

    private DateUtils() {
    }

    public static long formatLong(String isoTime) {
        return TimeUtils.formatLong(isoTime);
    }

    /** Seconds as days, hours, minutes and seconds, the larger units only when not zero. */
    public static String formatRemainTime(Context context, long second) {
        // Each unit is the remainder under the next larger one: 90061 gives day 1, hour 25 % 24 =
        // 1, minute 1501 % 60 = 1 and sec 1.
        long day = second / 86400;
        long hour = second / 3600 % 24;
        long minute = second / 60 % 60;
        long sec = second % 60;
        StringBuilder text = new StringBuilder();
        if (day > 0) {
            text.append(context.getString(R.string.ele_exp_ped_day, day));
        }
        // Once a larger unit is shown, every smaller one follows even at zero: 3600 shows 1 hour,
        // 0 minutes and 0 seconds, while 59 shows the seconds alone.
        if (day > 0 || hour > 0) {
            text.append(context.getString(R.string.ele_exp_ped_hour, hour));
        }
        if (day > 0 || hour > 0 || minute > 0) {
            text.append(context.getString(R.string.ele_exp_ped_minute, minute));
        }
        return text.append(context.getString(R.string.ele_exp_ped_second, sec)).toString();
    }
}
