package com.nd.smartcan.commons.util.language;

/** Stand-in for the vendor commons' string helper. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
