/*
 * Exception that carries an int error code along with its message.
 */
package com.nd.android.socialshare.sdk.exception;

/**
 * 社会化组件的错误，带错误码
 */
public class SocializeException extends Exception {
    /**
     * The one-argument constructor leaves the code at 5000.
     */
    private int mErrorCode = 5000;

    public SocializeException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public SocializeException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
