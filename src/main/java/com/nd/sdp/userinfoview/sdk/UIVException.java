package com.nd.sdp.userinfoview.sdk;

/**
 * A failure of the user-info view: a bad argument or a failed call to the user-info service.
 */
public class UIVException extends RuntimeException {
    public UIVException(String message) {
        super(message);
    }

    public UIVException(String message, Throwable cause) {
        super(message, cause);
    }
}
