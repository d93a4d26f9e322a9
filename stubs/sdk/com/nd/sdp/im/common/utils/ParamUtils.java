package com.nd.sdp.im.common.utils;

/** Stand-in for the IM common library's argument checks. */
public final class ParamUtils {
    private ParamUtils() {
    }

    /** Throws IllegalArgumentException with the message when the object is not of the type. */
    public static void checkInstanceOf(Object object, Class<?> type, String message) {
        if (!type.isInstance(object)) {
            throw new IllegalArgumentException(message);
        }
    }
}
