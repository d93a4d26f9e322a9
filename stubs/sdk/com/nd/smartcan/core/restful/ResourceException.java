package com.nd.smartcan.core.restful;

/** Stand-in for the vendor REST library's failure, with the error body the server sent, if any. */
public class ResourceException extends Exception {
    private final ExtraErrorInfo mExtraErrorInfo;
    private Status mStatus;

    public ResourceException(ExtraErrorInfo extraErrorInfo, String message, Throwable cause) {
        super(message, cause);
        mExtraErrorInfo = extraErrorInfo;
    }

    public ResourceException(Status status, ExtraErrorInfo extraErrorInfo, String message, Throwable cause) {
        this(extraErrorInfo, message, cause);
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }
}
