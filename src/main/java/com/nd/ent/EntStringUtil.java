package com.nd.ent;

/**
 * String checks.
 */
public final class EntStringUtil {
    private EntStringUtil() {
    }

    /** True for null and for "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
