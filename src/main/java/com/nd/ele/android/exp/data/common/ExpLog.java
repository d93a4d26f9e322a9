package com.nd.ele.android.exp.data.common;

import android.util.Log;

/** The exam player's log (Android log, tag "ExamPlayer", the caller's tag in front). */
public final class ExpLog {
    private static final String TAG = "ExamPlayer";

    private ExpLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
