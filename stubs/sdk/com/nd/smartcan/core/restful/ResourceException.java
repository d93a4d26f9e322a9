package com.nd.smartcan.core.restful;

/**
 * Stand-in for the vendor REST library's failure, with the call's status and the error body the
 * server sent, if any.
 */
public class ResourceException extends Exception {
    private final ExtraErrorInfo mExtraErrorInfo;
    private final Status mStatus;

    public ResourceException(ExtraErrorInfo extraErrorInfo, String message, Throwable cause) {
        this(null, extraErrorInfo, message, cause);
    }

    public ResourceException(Status status, ExtraErrorInfo extraErrorInfo, String message, Throwable cause) {
        super(message, cause);
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    public Status getStatus() {
        return mStatus;
    }
}
