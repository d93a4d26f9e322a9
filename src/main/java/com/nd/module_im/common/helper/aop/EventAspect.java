package com.nd.module_im.common.helper.aop;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/** Analytics of the IM screens: an event with its label, to the platform's analytics event. */
public final class EventAspect {
    private EventAspect() {
    }

    public static void triggerEvent(String eventId, String label) {
        MapScriptable param = new MapScriptable();
        param.put("operate_name", "onEvent");
        param.put("operate_param", eventId);
        param.put("operate_label", label);
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "appfactory_data_analytics_event", param);
    }
}
