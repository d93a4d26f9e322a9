package com.nd.ele.android.exp.data.exception;

/** A failure of the exam player's business calls, with the message to show the user. */
public class ExpBizException extends RuntimeException {

    public ExpBizException(String message) {
        super(message);
    }

    public ExpBizException(String message, Throwable cause) {
        super(message, cause);
    }
}
