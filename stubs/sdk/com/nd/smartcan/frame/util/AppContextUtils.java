package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/** Stand-in for the vendor frame's helper that gives the application's context. */
public final class AppContextUtils {
    private AppContextUtils() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }
}
