package com.nd.smartcan.core.restful;

/**
 * Stand-in for the vendor REST library's call status: the HTTP status of an answer, or one of the
 * library's own codes for a call that got no answer.
 */
public class Status {
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(1001);
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(1002);
    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1003);
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1004);

    private final int mCode;

    public Status(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
