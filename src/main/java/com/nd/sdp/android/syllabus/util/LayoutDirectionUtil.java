/*
 * Reports a configuration's layout direction as an int: API 17 and later ask the configuration
 * itself, while older versions compare the locale language with "ar", ignoring case, and return
 * the right-to-left value on a match.
 */
package com.nd.sdp.android.syllabus.util;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;

public class LayoutDirectionUtil {

    public static int getLayoutDirection(Configuration config) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Api17LayoutDirection.getLayoutDirection(config);
        }
        String rtlLanguages = "ar";
        // 128 / 64 are the values of Configuration.SCREENLAYOUT_LAYOUTDIR_RTL / _LTR
        if (rtlLanguages.equalsIgnoreCase(config.locale.getLanguage())){
            return 128;
        } else {
            return 64;
        }
    }

    /**
     * Keeps the API 17 call behind the version check in the outer method.
     */
    @TargetApi(17)
    private static class Api17LayoutDirection {
        @TargetApi(17)
        private static int getLayoutDirection(Configuration config) {
            return config.getLayoutDirection();
        }
    }
}
