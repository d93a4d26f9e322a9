/*
 * Sends analytics by triggering the app factory event appfactory_data_analytics_event with an
 * onEvent operation. Every public method goes through event with a fixed event name. The four
 * function methods share ele_mystudy_func and differ only by the label the caller passes.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/** Reports the my-study page's use to the app's analytics (the platform's data-analytics event). */
public final class CloudAtlasUtil {
    /**
     * Only static helpers, so the class is never instantiated.
     */
    private CloudAtlasUtil() {
    }

    private static void event(Context context, String name, String label) {
        MapScriptable<String, String> param = new MapScriptable<String, String>();
        param.put("operate_name", "onEvent");
        // The label follows the name after a colon: name ele_mystudy_tab with label learning gives
        // ele_mystudy_tab:learning, while a null label sends the name alone.
        param.put("operate_param", label == null ? name : name + ":" + label);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", param);
    }

    public static void eventMyStudyHome(Context context) {
        event(context, "ele_mystudy_home", null);
    }

    public static void eventMyStudyFuncQa(Context context, String label) {
        event(context, "ele_mystudy_func", label);
    }

    public static void eventMyStudyFuncDownload(Context context, String label) {
        event(context, "ele_mystudy_func", label);
    }

    public static void eventMyStudyFuncCoinCert(Context context, String label) {
        event(context, "ele_mystudy_func", label);
    }

    public static void eventMyStudyFuncExam(Context context, String label) {
        event(context, "ele_mystudy_func", label);
    }

    public static void eventMyStudyTab(Context context, String label) {
        event(context, "ele_mystudy_tab", label);
    }
}
