package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;

/** Stand-in for the sign-in (UC) SDK's failure: raised when no user is signed in. */
public class AccountException extends Exception {
    public AccountException(String message) {
        super(message);
    }

    /** The sign-in stand-in makes no calls, so there is no call status. */
    public Status getStatus() {
        return null;
    }

    public ExtraErrorInfo getErrorInfo() {
        return null;
    }
}
