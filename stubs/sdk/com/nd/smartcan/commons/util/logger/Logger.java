package com.nd.smartcan.commons.util.logger;

import android.util.Log;

/**
 * Stand-in for the vendor platform's logger: prints through android.util.Log, which Robolectric
 * writes to standard output.
 */
public final class Logger {
    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Logged under the class's simple name. */
    public static void d(Class<?> type, String msg) {
        d(type.getSimpleName(), msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
