package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;

/**
 * Stand-in for the sign-in (UC) SDK's failure: raised when no user is signed in. The stand-in
 * calls no server, so there is no call status and no error body.
 */
public class AccountException extends Exception {
    public AccountException(String message) {
        super(message);
    }

    public Status getStatus() {
        return null;
    }

    public ExtraErrorInfo getErrorInfo() {
        return null;
    }
}
