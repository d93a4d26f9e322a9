/*
 * Adapts Umeng's SDK to the module's IAnalytics interface by forwarding every call, with its
 * arguments unchanged, to the static MobclickAgent or AnalyticsConfig. It holds no fields, so all
 * instances share the SDK's global setup and session. Setup values (app key, channel, encryption)
 * go to AnalyticsConfig, and events, errors and lifecycle go to MobclickAgent. Calls come in pairs
 * that the caller must match: onPageStart with onPageEnd by page name, onResume with onPause per
 * context, and onKVEventBegin with onKVEventEnd by event id and primary key.
 */
package com.nd.sdp.android.module.dataanalytics.umeng.sdk;

import android.content.Context;

import com.nd.sdp.android.module.dataanalytics.userinterface.IAnalytics;
import com.nd.sdp.imapp.fix.Hack;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.analytics.social.UMPlatformData;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class UmengAnalyticsImp implements IAnalytics{

    public UmengAnalyticsImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sent to AnalyticsConfig rather than MobclickAgent, like setAppkey and setChannel.
     */
    @Override
    public void enableEncrypt(boolean isEncrypt) {
        AnalyticsConfig.enableEncrypt(isEncrypt);
    }

    @Override
    public String getConfigParams(Context context, String key){
        return MobclickAgent.getConfigParams(context, key);
    }

    @Override
    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    @Override
    public void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        MobclickAgent.onEventValue(context, eventId, map, value);
    }

    @Override
    public void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    @Override
    public void onKVEventBegin(Context context,String eventId,Map<String, String> map,String primarykey){
        MobclickAgent.onKVEventBegin(context, eventId, map, primarykey);
    }

    @Override
    public void onKVEventEnd(Context context,String eventId,String primarykey){
        MobclickAgent.onKVEventEnd(context, eventId, primarykey);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void onSocialEvent(Context context, UMPlatformData... data) {
        MobclickAgent.onSocialEvent(context, data);
    }

    @Override
    public void openActivityDurationTrack(boolean enable) {
        MobclickAgent.openActivityDurationTrack(enable);
    }

    @Override
    public void reportError(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }

    @Override
    public void reportError(Context context, Throwable e) {
        MobclickAgent.reportError(context, e);
    }

    @Override
    public void setAppkey(String appkey) {
        AnalyticsConfig.setAppkey(appkey);
    }

    @Override
    public void setChannel(String channel) {
        AnalyticsConfig.setChannel(channel);
    }

    @Override
    public void setCatchUncaughtExceptions(boolean enabled) {
        MobclickAgent.setCatchUncaughtExceptions(enabled);
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        MobclickAgent.setDebugMode(debugMode);
    }

    @Override
    public void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
        MobclickAgent.setOnlineConfigureListener(listener);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
        MobclickAgent.setOpenGLContext(gl);
    }

    @Override
    public void setSessionContinueMillis(long interval) {
        MobclickAgent.setSessionContinueMillis(interval);
    }

    @Override
    public void updateOnlineConfig(Context context) {
        MobclickAgent.updateOnlineConfig(context);
    }
}
