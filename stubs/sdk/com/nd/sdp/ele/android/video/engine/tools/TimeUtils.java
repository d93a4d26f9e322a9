package com.nd.sdp.ele.android.video.engine.tools;

/** Stand-in for the e-learning video engine's time formatting. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** "mm:ss", or "h:mm:ss" from an hour on (always with hours when withHour is true). */
    public static String millisToString(long millis, boolean withHour) {
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        if (hours > 0 || withHour) {
            return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
