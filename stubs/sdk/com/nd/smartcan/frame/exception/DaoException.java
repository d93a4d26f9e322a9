package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Stand-in for the vendor data-access failure, carrying the server's error body. It is
 * unchecked here, so callers may catch it whether or not their calls declare it.
 */
public class DaoException extends RuntimeException {
    private final ExtraErrorInfo mExtraErrorInfo;

    public DaoException(ResourceException cause) {
        super(cause.getMessage(), cause);
        mExtraErrorInfo = cause.getExtraErrorInfo();
    }

    public DaoException(String code, String message) {
        super(message);
        mExtraErrorInfo = new ExtraErrorInfo(code, message);
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }
}
