package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

/** Stand-in for the vendor platform's status bar helper: gives the bar the app's default colour. */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void setDefaultWindowStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(Color.parseColor("#1E5AA8"));
        }
    }
}
