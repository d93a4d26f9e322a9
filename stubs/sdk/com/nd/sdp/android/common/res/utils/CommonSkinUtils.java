package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Stand-in for the vendor skin library's resource lookup: the app has one look (see
 * com.nd.android.skin.Skin), so a skinned drawable or colour is the app's own of that id.
 */
public final class CommonSkinUtils {
    private CommonSkinUtils() {
    }

    public static int getColor(int resId) {
        return AppFactory.instance().getApplicationContext().getResources().getColor(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    public static Drawable getDrawable(int resId) {
        return AppFactory.instance().getApplicationContext().getResources().getDrawable(resId);
    }

}
