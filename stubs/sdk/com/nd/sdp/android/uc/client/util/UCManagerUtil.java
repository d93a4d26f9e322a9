package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.accountclient.UCManager;

/** Stand-in for the sign-in (UC) client's helper: whether a user (not a guest) is signed in, and who. */
public final class UCManagerUtil {
    private UCManagerUtil() {
    }

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null && !UCManager.getInstance().isGuest();
    }

    public static String getUserId() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }
}
