package com.nd.module_emotionmall.common;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user as the key of the emotion store: rows carry the user id, and files live
 * under a directory named after it. 0 when nobody is signed in.
 */
public final class CacheKeyHelper {
    private CacheKeyHelper() {
    }

    public static long getCurrentUid() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null || user.getUser() == null ? 0 : user.getUser().getUid();
    }

    public static long getUserId() {
        return getCurrentUid();
    }

    /** The time a screen opened. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** The user's directory name under the environment's emotion directory. */
    public static String getCacheKey() {
        return String.valueOf(getCurrentUid());
    }
}
