package com.nd.ent;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the vendor UI helpers (com.nd.ent): dip/px conversion and screen sizes.
 */
public final class EntUiUtil {
    private EntUiUtil() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height above the activity's content: the status bar. */
    public static int getScreenTopHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
