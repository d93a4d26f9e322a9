package com.nd.android.mycontact.common;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.User;

/** Stand-in for the contacts SDK's name helper: the nick name, else the user id. */
public final class UserHelper {
    private UserHelper() {
    }

    public static String getUserDisplayName(User user) {
        return TextUtils.isEmpty(user.getNickName()) ? String.valueOf(user.getUid()) : user.getNickName();
    }
}
