package com.nd.sdp.userinfoview.single.di;

/**
 * Holds the graph of the user-info view's classes, set when the component builds it.
 */
public final class UserInfoViewDagger {
    public static final UserInfoViewDagger instance = new UserInfoViewDagger();

    private UserInfoViewCmp mCmp;

    private UserInfoViewDagger() {
    }

    public UserInfoViewCmp getUserInfoViewCmp() {
        if (mCmp == null) {
            throw new IllegalStateException("the user info view component has not started");
        }
        return mCmp;
    }

    public void setUserInfoViewCmp(UserInfoViewCmp cmp) {
        mCmp = cmp;
    }
}
