package com.nd.smartcan.core.restful;

/** Stand-in for the vendor REST library's failure, with the error body the server sent, if any. */
public class ResourceException extends Exception {
    private final ExtraErrorInfo mExtraErrorInfo;

    public ResourceException(ExtraErrorInfo extraErrorInfo, String message, Throwable cause) {
        super(message, cause);
        mExtraErrorInfo = extraErrorInfo;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }
}
