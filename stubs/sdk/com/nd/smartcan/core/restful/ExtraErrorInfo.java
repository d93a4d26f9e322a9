package com.nd.smartcan.core.restful;

/**
 * Stand-in for the vendor REST library's error body: {"code": ..., "message": ...}, with the
 * server's request_id, host_id and server_time where it gives them.
 */
public class ExtraErrorInfo {
    private final String mCode;
    private final String mMessage;
    private String mId;
    private String mHost;
    private String mServerTime;

    public ExtraErrorInfo(String code, String message) {
        mCode = code;
        mMessage = message;
    }

    public ExtraErrorInfo(String code, String message, String id, String host, String serverTime) {
        this(code, message);
        mId = id;
        mHost = host;
        mServerTime = serverTime;
    }

    public String getID() {
        return mId;
    }

    public String getHost() {
        return mHost;
    }

    public String getServerTime() {
        return mServerTime;
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
