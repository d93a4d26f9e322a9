package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stand-in for the sign-in (UC) SDK's user cache. The stand-in knows only the signed-in user;
 * looking up anyone else fails as a lookup of an unknown user does.
 */
public class UCUserCacheManager {
    private static final UCUserCacheManager INSTANCE = new UCUserCacheManager();

    public static UCUserCacheManager getInstance() {
        return INSTANCE;
    }

    public User userInfoFromMemoryWithUid(long uid) {
        CurrentUser current = UCManager.getInstance().getCurrentUser();
        return current != null && current.getUser().getUid() == uid ? current.getUser() : null;
    }

    public User userInfoSyncWithUid(long uid) throws DaoException {
        User user = userInfoFromMemoryWithUid(uid);
        if (user == null) {
            throw new DaoException("UC/USER_NOT_FOUND", "user " + uid + " not found");
        }
        return user;
    }
}
