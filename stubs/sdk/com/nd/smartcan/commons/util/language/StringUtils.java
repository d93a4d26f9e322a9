package com.nd.smartcan.commons.util.language;

/** Stand-in for the vendor commons' string helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The text as an int, or the default when it is not one. */
    public static int parseStringToInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
