package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Users of posts, from the sign-in SDK (its cache, or a lookup).
 */
public final class UserDataProvider {
    private UserDataProvider() {
    }

    /** The user from the SDK's cache, null when not there. */
    public static User getUser(long uid) {
        return User.getUserDetailFromCache(uid, null);
    }

    /** The user (from the cache first when useCache), null when the SDK does not know them. */
    public static MicroblogUser getMicroblogUser(long uid, boolean useCache) {
        User user = useCache ? getUser(uid) : null;
        if (user == null) {
            try {
                user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
            } catch (DaoException e) {
                return null;
            }
        }
        return toMicroblogUser(user);
    }

    /** The author for a post being built: looked up when the option asks for users, else null. */
    static MicroblogUser getMicroblogUser(long uid, ObjectExtOption option) {
        return option.withUser ? getMicroblogUser(uid, true) : null;
    }

    /** The users of the option's uids that the SDK's cache holds. */
    static Map<Long, User> getUsers(ObjectExtOption option) {
        Map<Long, User> users = new HashMap<>();
        for (Long uid : option.getUids()) {
            User user = getUser(uid);
            if (user != null) {
                users.put(uid, user);
            }
        }
        return users;
    }

    public static MicroblogUser toMicroblogUser(User user) {
        return user == null ? null : new MicroblogUser(user.getUid(), getNickname(user), true);
    }

    public static String getNickname(User user) {
        return user.getNickName() != null ? user.getNickName() : String.valueOf(user.getUid());
    }
}
