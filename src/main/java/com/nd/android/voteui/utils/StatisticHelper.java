/*
 * Reports analytics by firing appfactory_data_analytics_event through AppFactory with a
 * MapScriptable payload. operate_name carries the kind of operation and operate_param its
 * argument. Each method logs its inputs before sending, and the enum's single constant is the
 * instance callers use.
 */
package com.nd.android.voteui.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public enum StatisticHelper {

    INSTANCE;

    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    private static final String TAG = StatisticHelper.class.getSimpleName();

    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";

    /**
     * Event names meant for sendCustomEvent, where they travel as the operate_param value.
     */
    public static final String EVENT_SOCIAL_VOTE_CLICK_LISTITEM = "social_vote_click_listItem";
    public static final String EVENT_SOCIAL_VOTE_FILTRATE_SURE = "social_vote_filtrate_sure";
    public static final String EVENT_SOCIAL_VOTE_FILTRATE_CANCEL = "social_vote_filtrate_cancel";
    public static final String EVENT_SOCIAL_VOTE_COLLECT_SURE = "social_vote_collect_sure";
    public static final String EVENT_SOCIAL_VOTE_COLLECT_CANCEL = "social_vote_collect_cancel";

    public static final String EVENT_SOCIAL_VOTE_CLICK_SHARE = "social_vote_click_share";
    public static final String EVENT_SOCIAL_VOTE_CLICK_SURE = "social_vote_click_sure";
    public static final String EVENT_SOCIAL_VOTE_CLICK_CANCEL = "social_vote_click_cancel";

    /**
     * 自定义事件埋点
     * 
     * @param context
     * @param eventName
     */
    public void sendCustomEvent(Context context, String eventName) {
        Logger.i(TAG, "sendCustomEvent,eventName值为：" + eventName);
        MapScriptable mapProperty = new MapScriptable();
        // Custom events always use the fixed operate name onEvent, with the event name as the
        // parameter.
        mapProperty.put(OPERATE_NAME, "onEvent");
        mapProperty.put(OPERATE_PARAM, eventName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, mapProperty);
    }

    /**
     * 生命周期埋点
     * 
     * @param context
     * @param operateName
     */
    public void sendLifeEvent(Context context, String operateName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName);
        MapScriptable mapProperty = new MapScriptable();
        // Lifecycle events send only operate_name; no operate_param key is put.
        mapProperty.put(OPERATE_NAME, operateName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, mapProperty);
    }

    /**
     * 页面埋点
     * 
     * @param context
     * @param operateName
     * @param pageName
     */
    public void sendPageEvent(Context context, String operateName, String pageName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName + "；pageName值为" + pageName);
        MapScriptable mapProperty = new MapScriptable();
        // Page events pair the caller's operate name with the page name as the parameter.
        mapProperty.put(OPERATE_NAME, operateName);
        mapProperty.put(OPERATE_PARAM, pageName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, mapProperty);
    }

}
