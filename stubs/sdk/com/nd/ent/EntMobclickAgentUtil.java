package com.nd.ent;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * Stand-in for the vendor analytics helper (com.nd.ent): hands each report to the platform's
 * data-analytics event, as the modules' own statistic helpers do.
 */
public final class EntMobclickAgentUtil {
    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

    private EntMobclickAgentUtil() {
    }

    /** A counted event with its values (operate_name onEventValue). */
    public static void triggerEventValue(Context context, String eventId, Map<String, String> values) {
        MapScriptable param = new MapScriptable();
        param.put("operate_name", "onEventValue");
        param.put("operate_param", eventId);
        param.put("operate_param_map", values);
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, param);
    }

    /** A page life event (onresume, onpause) with an optional parameter. */
    public static void sentDataAnalyticsEvent(Context context, String operateName, Object operateParam) {
        MapScriptable param = new MapScriptable();
        param.put("operate_name", operateName);
        if (operateParam != null) {
            param.put("operate_param", operateParam);
        }
        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, param);
    }
}
