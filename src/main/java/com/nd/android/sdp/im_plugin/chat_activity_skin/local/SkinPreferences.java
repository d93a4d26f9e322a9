/*
 * Wraps SharedPreferences for the skin plug-in and opens the private file im_chat_skin_ plus the
 * uid on every call, which keeps each user's values apart. A missing boolean reads as false and a
 * missing string as null. Writes use apply, which saves to disk asynchronously.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.local;

import android.content.Context;
import android.content.SharedPreferences;

/** The skin plug-in's settings, one preferences file per user. */
public final class SkinPreferences {
    private SkinPreferences() {
    }

    private static SharedPreferences of(Context context, String uid) {
        return context.getSharedPreferences("im_chat_skin_" + uid, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String uid, String key) {
        return of(context, uid).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String uid, String key, boolean value) {
        of(context, uid).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String uid, String key) {
        return of(context, uid).getString(key, null);
    }

    public static void putString(Context context, String uid, String key, String value) {
        of(context, uid).edit().putString(key, value).apply();
    }
}
