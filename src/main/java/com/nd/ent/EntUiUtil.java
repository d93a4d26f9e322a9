package com.nd.ent;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public final class EntUiUtil {
    private EntUiUtil() {
    }

    /** Density-independent pixels to pixels, rounded: 8 dp at density 2 gives 16. */
    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
