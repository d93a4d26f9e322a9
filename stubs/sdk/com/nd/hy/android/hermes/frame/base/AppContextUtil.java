package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/** Stand-in for the e-learning (hermes) frame's application-context helper. */
public final class AppContextUtil {
    private AppContextUtil() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }
}
