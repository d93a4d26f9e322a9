package com.nd.smartcan.commons.util.language;

/** Stand-in for the vendor commons' string helpers. */
public final class StringUtils {
    private StringUtils() {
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
