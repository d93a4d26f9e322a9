/*
 * Reads the signed-in user's uid through UCManager, so callers get either a uid or an
 * AccountException.
 */
package com.nd.android.backpacksystem.sdk.contants;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

/**
 * 全局设置: the signed-in user.
 */
public final class GlobalSetting {
    private GlobalSetting() {
    }

    public static long getCurrentUserUid() throws AccountException {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // With no current user there is no user info to read, so the call fails instead of
        // returning a uid.
        if (user == null) {
            throw new AccountException("no user is signed in");
        }
        return user.getUserInfo().getUid();
    }
}
