package com.nd.ele.android.exp.main.util;

import java.util.Locale;

/** Time texts of the PK screens. */
public final class DateUtils {

    private DateUtils() {
    }

    /** A cost in seconds as minutes'seconds" (125 gives 02'05"). */
    public static String formatCostTime(long second) {
        return String.format(Locale.US, "%02d'%02d\"", second / 60, second % 60);
    }
}
