/*
 * Thin static wrappers over android.util.Log: d and debug write at debug level, i and log at info,
 * and w at warning.
 */
package com.nd.android.weiboui;

import android.util.Log;

/**
 * The weibo classes' log.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
