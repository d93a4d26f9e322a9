package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/** Stand-in for the vendor framework's helper: the application context (the platform's). */
public final class AppContextUtils {
    private AppContextUtils() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }
}
