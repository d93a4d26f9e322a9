package com.nd.sdp.android.ele.timer.core;

/**
 * Stand-in for the e-learning timer library's server clock: the device clock plus the offset to
 * the server's time once a caller has synchronised it ({@link #onServerTimeSync}).
 */
public final class ServerTimeUtils {
    private static long sOffset;

    private ServerTimeUtils() {
    }

    public static void onServerTimeSync(long serverTimeMillis) {
        sOffset = serverTimeMillis - System.currentTimeMillis();
    }

    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }
}
