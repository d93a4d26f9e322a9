package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.analytics.social.UMPlatformData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the Umeng analytics SDK, a remote reporting service. The only version served
 * (6.0.1) lacks members the app calls (getConfigParams, onKVEventBegin/End, online config), so
 * the SDK is stood in: each report is logged under the tag "MobclickAgent" instead of being sent,
 * and online parameters stay empty, as before a first fetch.
 */
public class MobclickAgent {
    private static final Map<String, String> sOnlineParams = new HashMap<String, String>();
    private static final Map<String, Long> sKvEvents = new HashMap<String, Long>();
    private static UmengOnlineConfigureListener sOnlineListener;

    static void report(String what) {
        Log.i("MobclickAgent", what);
    }

    /**
     * Always gives an empty string in this stub, as nothing here ever fills sOnlineParams; the
     * Umeng SDK gives the value last fetched from its server.
     */
    public static String getConfigParams(Context context, String key) {
        String value = sOnlineParams.get(key);
        return value == null ? "" : value;
    }

    public static void onEvent(Context context, String eventId) {
        report("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        report("onEvent " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        report("onEventValue " + eventId + " " + map + " value=" + value);
    }

    public static void onKillProcess(Context context) {
        report("onKillProcess");
    }

    public static void onKVEventBegin(Context context, String eventId, Map<String, String> map, String primaryKey) {
        sKvEvents.put(eventId + "/" + primaryKey, System.currentTimeMillis());
        report("onKVEventBegin " + eventId + " " + primaryKey + " " + map);
    }

    public static void onKVEventEnd(Context context, String eventId, String primaryKey) {
        Long begin = sKvEvents.remove(eventId + "/" + primaryKey);
        report("onKVEventEnd " + eventId + " " + primaryKey
                + (begin == null ? " (never begun)" : " after " + (System.currentTimeMillis() - begin) + " ms"));
    }

    public static void onPageStart(String pageName) {
        report("onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        report("onPageEnd " + pageName);
    }

    public static void onPause(Context context) {
        report("onPause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        report("onResume " + context.getClass().getName());
    }

    public static void onSocialEvent(Context context, UMPlatformData... data) {
        report("onSocialEvent " + Arrays.toString(data));
    }

    public static void openActivityDurationTrack(boolean enable) {
        report("openActivityDurationTrack " + enable);
    }

    public static void reportError(Context context, String error) {
        report("reportError " + error);
    }

    public static void reportError(Context context, Throwable e) {
        report("reportError " + e);
    }

    /**
     * Only logged: no handler is installed, so uncaught exceptions are neither caught nor
     * reported, as the Umeng SDK would do when this is enabled.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
        report("setCatchUncaughtExceptions " + enabled);
    }

    public static void setDebugMode(boolean debugMode) {
        report("setDebugMode " + debugMode);
    }

    public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
        sOnlineListener = listener;
    }

    public static void setOpenGLContext(GL10 gl) {
        report("setOpenGLContext " + gl);
    }

    public static void setSessionContinueMillis(long interval) {
        report("setSessionContinueMillis " + interval);
    }

    /** No analytics server answers here, so the fetch brings no parameters. */
    public static void updateOnlineConfig(Context context) {
        report("updateOnlineConfig: no analytics server, parameters stay " + sOnlineParams);
        if (sOnlineListener != null) {
            sOnlineListener.onDataReceived(null);
        }
    }
}
