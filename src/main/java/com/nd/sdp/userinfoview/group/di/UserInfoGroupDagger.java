/*
 * Holds the group views' graph for the whole process; getUserInfoGroupCmp works only once
 * setUserInfoGroupCmp has been given a graph.
 */
package com.nd.sdp.userinfoview.group.di;

/**
 * Holds the group views' graph, set when the component builds it.
 */
public final class UserInfoGroupDagger {
    public static final UserInfoGroupDagger instance = new UserInfoGroupDagger();

    private UserInfoGroupCmp mCmp;

    private UserInfoGroupDagger() {
    }

    public UserInfoGroupCmp getUserInfoGroupCmp() {
        // Throwing instead of returning null makes any use before the component starts fail at
        // once.
        if (mCmp == null) {
            throw new IllegalStateException("the user info view component has not started");
        }
        return mCmp;
    }

    public void setUserInfoGroupCmp(UserInfoGroupCmp cmp) {
        mCmp = cmp;
    }
}
