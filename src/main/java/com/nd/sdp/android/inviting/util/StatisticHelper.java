/*
 * Forwards analytics to the AppFactory event bus, always under the single event name
 * appfactory_data_analytics_event. Each send packs the operation into a MapScriptable under
 * operate_name, plus operate_param when there is one. The three methods differ only in what goes
 * into those keys. sendCustomEvent sends "onEvent" with the event id, sendLifeEvent sends a bare
 * lifecycle name, and sendPageEvent sends a name plus a page id. The public constants are the
 * event and page ids the activities pass in.
 */
package com.nd.sdp.android.inviting.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public enum StatisticHelper {
    /**
     * Single stateless instance; callers reach the send methods through StatisticHelper.INSTANCE.
     */
    INSTANCE;
    /**
     * 事件：点击微信分享
     */
    public static final String EVENT_SOCIAL_INVITING_EVENT_ON_FANGSHI_CLICKED = "social_inviting_event_on_fangshi_clicked";
    /**
    * 事件：点击短信分享
    */
    public static final String EVENT_SOCIAL_INVITING_EVENT_ON_DUANXING_CLICKED = "social_inviting_event_on_duanxing_clicked";
    /**
    * 事件：点击二维码分享
    */
    public static final String EVENT_SOCIAL_INVITING_EVENT_ON_TOCODE_CLICKED = "social_inviting_event_on_tocode_clicked";

    /**
     * 页面：二维码
     */
    public static final String PAGE_SOCIAL_INVITING_PAGE_REVIEW_TWOCODE = "social_inviting_page_review_twocode";
    /**
     * 页面：邀请页面
     */
    public static final String PAGE_SOCIAL_INVITING_PAGE_REVIEW_INDEX = "social_inviting_page_review_index";
    /**
     * Bus event name and the two map keys shared by all three send methods.
     */
    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";
    private static final String TAG = StatisticHelper.class.getSimpleName();

    /**
     * 发送事件的统计埋点
     */
    public void sendCustomEvent(Context context, String eventName) {
        Logger.i(TAG, "sendCustomEvent,eventName值为：" + eventName);
        MapScriptable<String, String> map = new MapScriptable<String, String>();
        // Custom events always use the fixed operation "onEvent" and carry the caller's event id
        // as the parameter.
        map.put(OPERATE_NAME, "onEvent");
        map.put(OPERATE_PARAM, eventName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
    }

    /**
     * Sends only operate_name; the activities here pass "onPause" and "onResume".
     */
    public void sendLifeEvent(Context context, String operateName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName);
        MapScriptable<String, String> map = new MapScriptable<String, String>();
        map.put(OPERATE_NAME, operateName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
    }

    /**
     * The activities pair "onPageStart" in onResume with "onPageEnd" in onPause, each with the
     * same page constant.
     */
    public void sendPageEvent(Context context, String operateName,String pageName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为："+operateName+"；pageName值为" + pageName);
        MapScriptable<String, String> map = new MapScriptable<String, String>();
        map.put(OPERATE_NAME, operateName);
        map.put(OPERATE_PARAM,pageName);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, map);
    }
}
