/*
 * Converts dip sizes to pixels and reads the screen width, both from the context's display
 * metrics.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 5 dip at density 1.5 is 7.5,
        // plus 0.5 gives 8.0, so 8 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
