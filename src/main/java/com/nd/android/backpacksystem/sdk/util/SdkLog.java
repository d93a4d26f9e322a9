package com.nd.android.backpacksystem.sdk.util;

import android.util.Log;

/**
 * 接口调用耗时日志: with logging on, a call that took at least the minimum time is logged with
 * its URL.
 */
public final class SdkLog {
    private static final String TAG = "BackpackSdk";
    private static boolean sEnableLog;
    private static int sMinTime;

    private SdkLog() {
    }

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static void setMinTime(int minTime) {
        sMinTime = minTime;
    }

    /** Logs the call to url that started at startTime (ms). */
    public static void writeLog(String url, long startTime) {
        long spent = System.currentTimeMillis() - startTime;
        if (sEnableLog && spent >= sMinTime) {
            Log.i(TAG, url + " took " + spent + " ms");
        }
    }
}
