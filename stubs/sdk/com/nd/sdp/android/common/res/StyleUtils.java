package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Stand-in for the vendor skin library's helper: finds the Activity behind a (theme) wrapper. */
public final class StyleUtils {
    private StyleUtils() {
    }

    public static Activity contextThemeWrapperToActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
