package com.nd.hy.android.commons.util.device;

import android.content.Context;

/** Stand-in for the e-learning (hy) commons resource helper. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
