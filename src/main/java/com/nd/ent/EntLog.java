package com.nd.ent;

import android.util.Log;

/**
 * The ILog that writes to the Android log, and the message of a throwable for a log line.
 */
public final class EntLog implements ILog {

    /** The throwable's message, else its class name (a NullPointerException often has none). */
    public static String getMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        return throwable.getMessage() != null ? throwable.getMessage() : throwable.getClass().getName();
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }
}
