package com.nd.sdp.ele.android.video.common.log;

import android.util.Log;

/** The video library's log: debug lines tagged with the caller's class, stack traces as errors. */
public final class Logger {
    private static final String TAG = "VideoEngine";

    private Logger() {
    }

    public static void debug(Object caller, String message) {
        Log.d(TAG, caller.getClass().getSimpleName() + ": " + message);
    }

    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }
}
