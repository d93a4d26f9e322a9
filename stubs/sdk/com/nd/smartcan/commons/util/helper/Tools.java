package com.nd.smartcan.commons.util.helper;

import android.content.Context;

/** Stand-in for the vendor commons' helpers: screen unit conversion. */
public final class Tools {
    private Tools() {
    }

    public static int pxToDip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
