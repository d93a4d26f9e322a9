package com.nd.social.nnv.library.jscall;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * Stand-in for the news view library's analytics object (JS name AnlysisTools): events go to the
 * app's data analytics component through the platform event appfactory_data_analytics_event.
 */
public class AnlysisTools {
    private static AnlysisTools sInstance;
    private final Context mContext;

    private AnlysisTools(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AnlysisTools getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnlysisTools(context);
        }
        return sInstance;
    }

    @JavascriptInterface
    public void onEvent(String eventId) {
        MapScriptable<String, Object> data = new MapScriptable<String, Object>();
        data.put("operate_name", "onEvent");
        data.put("operate_param", eventId);
        AppFactory.instance().triggerEvent(mContext, "appfactory_data_analytics_event", data);
    }

    public void onEventValue(String eventId, Map values, int value) {
        MapScriptable<String, Object> data = new MapScriptable<String, Object>();
        data.put("operate_name", "onEventValue");
        data.put("operate_param", eventId);
        data.put("operate_param_map", values);
        data.put("operate_param_value", value);
        AppFactory.instance().triggerEvent(mContext, "appfactory_data_analytics_event", data);
    }
}
