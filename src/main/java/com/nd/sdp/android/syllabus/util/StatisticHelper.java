/*
 * Enum singleton that forwards analytics events to the app-factory event bus, always under the
 * event name appfactory_data_analytics_event. Each send builds a MapScriptable holding
 * operate_name and, except for life events, operate_param, then passes it with the caller's
 * Context to AppFactory.instance().triggerEvent. Custom events use operate_name onEvent, or
 * onEventValue when a parameter map is supplied under operate_param_map; life and page events take
 * the operate name from the caller.
 */
package com.nd.sdp.android.syllabus.util;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public enum StatisticHelper {
    INSTANCE;

    /**
     * Event names that callers pass as eventName; they travel as the operate_param value.
     */
    public static final String
            EVENT_SOCIAL_ND_KCB_SETTING_TIME_SETTING = "social_nd_kcb_setting_time_setting",
            EVENT_SOCIAL_ND_KCB_MAINPAGE_SETTING_CLICKED = "social_nd_kcb_mainpage_setting_clicked",
            EVENT_SOCIAL_ND_KCB_MAINPAGE_WEEK_SELECTED = "social_nd_kcb_mainpage_week_selected",
            EVENT_SOCIAL_ND_KCB_MAINPAGE_ENTER = "social_nd_kcb_mainpage_enter",
            EVENT_SOCIAL_ND_KCB_MAINPAGE_COURSE_SELECTED = "social_nd_kcb_mainpage_course_selected";


    private static final String TAG = StatisticHelper.class.getSimpleName();

    StatisticHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Map<String, Object> assembleEventData() {
        return null;
    }

    /**
     * Same payload as the three-argument overload with null params, but logged through Logger
     * before sending instead of through Log afterwards.
     */
    public void sendCustomEvent(Context context, String eventName) {

        Logger.i(TAG, "sendCustomEvent,eventName\u503c\u4e3a\uff1a" + eventName);

        MapScriptable<String, Object> eventData = new MapScriptable<String, Object>();
        eventData.put(OPERATE_NAME, "onEvent");
        eventData.put(OPERATE_PARAM, eventName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, eventData);

    }

    /**
     * Any non-null map, even an empty one, switches the operate name to onEventValue; null falls
     * back to plain onEvent.
     */
    public void sendCustomEvent(Context context, String eventName, Map<String, Object> params) {
        if (params != null) {
            triggerAppFactoryEvent(context, "onEventValue", eventName, params);
        } else {
            triggerAppFactoryEvent(context, "onEvent", eventName, null);
        }
    }

    /**
     * Sends only operate_name, with no operate_param entry.
     */
    public void sendLifeEvent(Context context, String operateName) {

        Logger.i(TAG, "sendLifeEvent,operateName\u503c\u4e3a\uff1a" + operateName);

        MapScriptable<String, Object> eventData = new MapScriptable<String, Object>();
        eventData.put(OPERATE_NAME, operateName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, eventData);
    }

    /**
     * Like a life event, plus the page name as operate_param.
     */
    public void sendPageEvent(Context context, String operateName, String pageName) {
        Logger.i(TAG, "sendLifeEvent,operateName\u503c\u4e3a\uff1a" + operateName + "\uff1bpageName\u503c\u4e3a" + pageName);

        MapScriptable<String, Object> eventData = new MapScriptable<String, Object>();
        eventData.put(OPERATE_NAME, operateName);
        eventData.put(OPERATE_PARAM, pageName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, eventData);
    }

    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";

    /**
     * Shared by the three-argument sendCustomEvent; the other senders build their maps inline.
     */
    private static void triggerAppFactoryEvent(Context context, String operateName,
                                               String operateParam, Map<String, Object> params) {
        MapScriptable<String, Object> eventData = new MapScriptable<String, Object>();
        eventData.put(OPERATE_NAME, operateName);
        eventData.put(OPERATE_PARAM, operateParam);
        if (params != null) {
            eventData.put("operate_param_map", params);
        }
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, eventData);
        // Logged after triggering, so a throwing triggerEvent skips the log line.
        logDebug(operateName, operateParam);
    }

    private static void logDebug(String operateName, String operateParam) {
        Log.d(TAG, "collect event, " + operateName + ": " + operateParam);
    }
}
