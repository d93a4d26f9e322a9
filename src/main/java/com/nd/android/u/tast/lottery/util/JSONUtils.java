/*
 * Reads a long, int or string from a JSONObject, giving 0 or "" for a null object, a missing key
 * or an unreadable value.
 */
package com.nd.android.u.tast.lottery.util;

import org.json.JSONObject;

/**
 * JSON取值工具类: a missing or unreadable value gives 0 or the empty text.
 */
public final class JSONUtils {
    private JSONUtils() {
    }

    public static long getLong(JSONObject object, String key) {
        return object == null ? 0 : object.optLong(key, 0);
    }

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static String getString(JSONObject object, String key) {
        // isNull is checked first because optString turns a JSON null into the text "null". With
        // this check, both a missing key and an explicit null give "".
        return object == null || object.isNull(key) ? "" : object.optString(key, "");
    }
}
