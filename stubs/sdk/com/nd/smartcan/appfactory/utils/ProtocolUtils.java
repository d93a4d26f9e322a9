package com.nd.smartcan.appfactory.utils;

/** Stand-in for the vendor platform's JS protocol helpers. */
public final class ProtocolUtils {
    private ProtocolUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The answer a page gets for a call that went through: {"result":true}. */
    public static String getSuccessMessage(boolean result) {
        return "{\"result\":" + result + "}";
    }
}
