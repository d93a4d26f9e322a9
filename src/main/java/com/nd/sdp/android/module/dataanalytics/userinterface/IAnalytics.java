/*
 * Declares the analytics calls the app makes, so callers hold an IAnalytics rather than the
 * service's own classes; DataAnalyticsTools returns the one instance. Some signatures still carry
 * Umeng types (UmengOnlineConfigureListener, UMPlatformData) and OpenGL's GL10, so implementations
 * depend on those libraries.
 */
package com.nd.sdp.android.module.dataanalytics.userinterface;

import android.content.Context;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.analytics.social.UMPlatformData;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * The analytics calls the app makes, whatever service records them.
 */
public interface IAnalytics {
    void enableEncrypt(boolean isEncrypt);

    String getConfigParams(Context context, String key);

    void onEvent(Context context, String eventId);

    void onEvent(Context context, String eventId, Map<String, String> map);

    void onEventValue(Context context, String eventId, Map<String, String> map, int value);

    void onKillProcess(Context context);

    /**
     * Takes the same eventId and primarykey as onKVEventEnd, which lets an implementation pair the
     * two calls.
     */
    void onKVEventBegin(Context context, String eventId, Map<String, String> map, String primarykey);

    void onKVEventEnd(Context context, String eventId, String primarykey);

    void onPageEnd(String pageName);

    void onPageStart(String pageName);

    void onPause(Context context);

    void onResume(Context context);

    /**
     * Varargs: zero or more platform records in one call.
     */
    void onSocialEvent(Context context, UMPlatformData... data);

    void openActivityDurationTrack(boolean enable);

    void reportError(Context context, String error);

    void reportError(Context context, Throwable e);

    void setAppkey(String appkey);

    void setChannel(String channel);

    void setCatchUncaughtExceptions(boolean enabled);

    void setDebugMode(boolean debugMode);

    void setOnlineConfigureListener(UmengOnlineConfigureListener listener);

    void setOpenGLContext(GL10 gl);

    void setSessionContinueMillis(long interval);

    void updateOnlineConfig(Context context);
}
