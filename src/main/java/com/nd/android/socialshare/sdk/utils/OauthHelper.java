/*
 * Keeps each platform's sign-in data in one private SharedPreferences file, under keys made from
 * the platform's string form plus a suffix such as _usid, _token or _expires. Writers use apply(),
 * so values are written to disk in the background but can be read back at once. A platform counts
 * as signed in only while a usid is stored and the expiry saved by saveTokenExpiresIn is later
 * than now. clearQauth wipes all platforms together.
 */
package com.nd.android.socialshare.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;

/**
 * 各平台授权信息（usid、token 及其有效期）的本地存储
 */
public class OauthHelper {
    private static final String PREFS = "umeng_socialize_oauth";

    private static SharedPreferences prefs(Context context) {
        // Every call opens the same file through the application context, whichever Activity or
        // Service is passed.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUsid(Context context, SHARE_MEDIA media) {
        return prefs(context).getString(media + "_usid", null);
    }

    public static void setUsid(Context context, SHARE_MEDIA media, String usid) {
        prefs(context).edit().putString(media + "_usid", usid).apply();
    }

    /**
     * True when the platform has a user and its token's expiry time is still ahead.
     */
    public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA media) {
        // A missing expiry reads as 0, which is always in the past, so a usid with no saved expiry
        // counts as not signed in.
        return !TextUtils.isEmpty(getUsid(context, media))
                && prefs(context).getLong(media + "_expires", 0) > System.currentTimeMillis();
    }

    /**
     * Stores when the token expires, from its lifetime in seconds; an empty or bad value stores
     * an expiry in the past.
     */
    public static void saveTokenExpiresIn(Context context, SHARE_MEDIA media, String expiresIn) {
        long expires = 0;
        try {
            // Example: "7200" becomes now plus 7,200,000 ms, two hours ahead. A null input throws
            // NullPointerException and a non-number NumberFormatException; both are
            // RuntimeExceptions and leave 0.
            expires = System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L;
        } catch (RuntimeException e) {
            expires = 0;
        }
        prefs(context).edit().putLong(media + "_expires", expires).apply();
    }

    public static void saveAccessToken(Context context, SHARE_MEDIA media, String token, String secret) {
        prefs(context).edit().putString(media + "_token", token).putString(media + "_secret", secret).apply();
    }

    public static String getAccessToken(Context context, SHARE_MEDIA media) {
        return prefs(context).getString(media + "_token", null);
    }

    public static void saveRefreshToken(Context context, SHARE_MEDIA media, String refreshToken) {
        prefs(context).edit().putString(media + "_refresh_token", refreshToken).apply();
    }

    public static void saveRefreshTokenExpires(Context context, SHARE_MEDIA media, long expires) {
        prefs(context).edit().putLong(media + "_refresh_expires", expires).apply();
    }

    /**
     * Forgets every platform's sign-in.
     */
    public static void clearQauth(Context context) {
        // Clears the whole file, so usids, tokens, secrets and both kinds of expiry go for every
        // platform at once.
        prefs(context).edit().clear().apply();
    }
}
