/*
 * Looks up the display label the package manager holds for the given context's own application and
 * returns it as a string.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The app's own facts. */
public final class ApplicationUtil {

    private ApplicationUtil() {
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
