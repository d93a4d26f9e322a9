package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;

/** Stand-in for the sign-in (UC) SDK's signed-in user. */
public class CurrentUser {
    private final User mUser;

    CurrentUser(User user) {
        mUser = user;
    }

    public User getUser() {
        return mUser;
    }

    public User getUserInfo() throws AccountException {
        if (UCManager.getInstance().getCurrentUser() != this) {
            throw new AccountException("user " + mUser.getUid() + " is signed out");
        }
        return mUser;
    }
}
