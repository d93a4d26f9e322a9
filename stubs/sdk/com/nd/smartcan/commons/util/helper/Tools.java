/*
 * Scales dips and pixels by screen density, rounded.
 */
package com.nd.smartcan.commons.util.helper;

import android.content.Context;

/** Stand-in for the vendor platform's helpers: unit conversion. */
public final class Tools {
    private Tools() {
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
