package com.nd.smartcan.accountclient.core;

import java.util.Date;

/**
 * Stand-in for the sign-in (UC) SDK's session token: only the server's time when the session
 * began (this machine's clock); no keys.
 */
public class MacToken {
    private final Date mCurrentTime;

    public MacToken(Date currentTime) {
        mCurrentTime = currentTime;
    }

    public Date getCurrentTime() {
        return mCurrentTime;
    }
}
