package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

/**
 * Stand-in for the vendor data-access failure, carrying the server's error body. It is
 * unchecked here, so callers may catch it whether or not their calls declare it.
 */
public class DaoException extends RuntimeException {
    private final ExtraErrorInfo mExtraErrorInfo;
    private Status mStatus;

    public DaoException(ResourceException cause) {
        super(cause.getMessage(), cause);
        mExtraErrorInfo = cause.getExtraErrorInfo();
        mStatus = cause.getStatus();
    }

    public DaoException(String code, String message) {
        super(message);
        mExtraErrorInfo = new ExtraErrorInfo(code, message);
    }

    /** A failure found by the caller itself, with a status code of its own and no error body. */
    public DaoException(int statusCode, String message) {
        super(message);
        mExtraErrorInfo = null;
        mStatus = new Status(statusCode);
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }
}
