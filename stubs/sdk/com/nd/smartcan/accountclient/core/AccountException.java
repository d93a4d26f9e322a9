package com.nd.smartcan.accountclient.core;

/** Stand-in for the sign-in (UC) SDK's failure: raised when no user is signed in. */
public class AccountException extends Exception {
    public AccountException(String message) {
        super(message);
    }
}
