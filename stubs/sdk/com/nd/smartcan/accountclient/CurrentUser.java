package com.nd.smartcan.accountclient;

import android.os.SystemClock;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;

import java.util.Date;

/** Stand-in for the sign-in (UC) SDK's signed-in user. */
public class CurrentUser {
    private final User mUser;
    private final MacToken mMacToken = new MacToken(new Date());
    private final long mLoginTime = SystemClock.elapsedRealtime();

    CurrentUser(User user) {
        mUser = user;
    }

    /** The session's token: the server time at sign-in. */
    public MacToken getMacToken() {
        return mMacToken;
    }

    /** The device's elapsed real time (SystemClock.elapsedRealtime) at sign-in. */
    public long getLoginTime() {
        return mLoginTime;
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
