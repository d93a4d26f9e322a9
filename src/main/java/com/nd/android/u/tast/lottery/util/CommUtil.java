/*
 * Small helpers for the lottery code: a digits-only check, a network check through NetworkUtil,
 * locale queries, and analytics. The four analytics methods differ only in the operate_name they
 * pass to analytics(), which builds a MapScriptable and fires one AppFactory event; only the map
 * form of sendCustomEvent adds operate_param_map.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Locale;
import java.util.Map;

/**
 * 通用工具类<br />
 * Analytics go to the platform's data-analytics event (operate_name onPageStart, onPageEnd,
 * onEvent, or onEventValue with its parameter map).
 */
public final class CommUtil {
    private static final String EVENT_DATA_ANALYTICS = "appfactory_data_analytics_event";

    private CommUtil() {
    }

    /** True for a non-empty text of digits only. */
    public static boolean isNumeric(String text) {
        // Example: "123" gives true; null, "", "-1" and "1.5" give false, as sign and point are
        // not digits. Digits of other scripts also count.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean judgeNetWorkStatus(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static void beginSession(Context context, String pageName) {
        analytics(context, "onPageStart", pageName, null);
    }

    public static void endSession(Context context, String pageName) {
        analytics(context, "onPageEnd", pageName, null);
    }

    public static void sendCustomEvent(Context context, String eventId) {
        analytics(context, "onEvent", eventId, null);
    }

    public static void sendCustomEvent(Context context, String eventId, Map<String, ?> params) {
        analytics(context, "onEventValue", eventId, params);
    }

    public static boolean isRtlLanguage(Context context) {
        // Compares the locale's layout direction, so Arabic or Hebrew locales give true.
        return TextUtils.getLayoutDirectionFromLocale(locale(context)) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The language of the context, as "zh-CN". */
    public static String getLanguage(Context context) {
        Locale locale = locale(context);
        // Example: a zh_CN locale gives "zh-CN", while a locale with no country, such as plain en,
        // gives "en".
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    private static void analytics(Context context, String operateName, String param, Map<String, ?> map) {
        MapScriptable<String, Object> event = new MapScriptable<String, Object>();
        event.put("operate_name", operateName);
        event.put("operate_param", param);
        // The map is added only when given, so plain events carry no operate_param_map key.
        if (map != null) {
            event.put("operate_param_map", map);
        }
        AppFactory.instance().triggerEvent(context, EVENT_DATA_ANALYTICS, event);
    }
}
