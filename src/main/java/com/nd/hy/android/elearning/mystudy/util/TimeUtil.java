package com.nd.hy.android.elearning.mystudy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times of the e-learning services. */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** An ISO 8601 time such as 2026-03-01T08:30:00.000+0800; null when absent or unreadable. */
    public static Date isoToDate(String iso) {
        if (iso == null || iso.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(iso);
        } catch (ParseException e) {
            return null;
        }
    }
}
