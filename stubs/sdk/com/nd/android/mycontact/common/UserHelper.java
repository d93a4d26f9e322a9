package com.nd.android.mycontact.common;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.User;

/**
 * Stand-in for the contacts SDK's user helper: the display name is the nick name, else the user
 * id. The sign-in stand-in's users carry no birthday, so no user has one today.
 */
public final class UserHelper {
    private UserHelper() {
    }

    public static String getUserDisplayName(User user) {
        return TextUtils.isEmpty(user.getNickName()) ? String.valueOf(user.getUid()) : user.getNickName();
    }

    public static boolean isBirthdayToday(User user) {
        return false;
    }
}
