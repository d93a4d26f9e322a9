package com.nd.sdp.android.common.res.partialSkin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the vendor skin library's partial-skin lookup. The app has one look, so a resource
 * is the app's own: id 0 (no resource) gives no drawable and the default text colour, black.
 */
public final class PartialSkinUtils {
    private PartialSkinUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return resId == 0 ? 0xFF000000 : ContextCompat.getColor(context, resId);
    }
}
