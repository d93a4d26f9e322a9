/*
 * Builds short, stable text forms of param maps and uid arrays for log lines.
 */
package com.nd.sdp.userinfoview.sdk.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Log text of the user-info view's arguments.
 */
public final class UIVSUtil {
    private UIVSUtil() {
    }

    /** The params sorted by name, "a=1&b=2"; "" for none. */
    public static String flat(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts by key, so equal maps always print alike: {b=2, a=1} gives "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }

    /** "1,2,3". */
    public static String getUidString(long[] uids) {
        StringBuilder text = new StringBuilder();
        for (long uid : uids) {
            // The comma is added only once text exists, so {7} gives "7" and an empty array gives
            // "".
            text.append(text.length() == 0 ? "" : ",").append(uid);
        }
        return text.toString();
    }
}
