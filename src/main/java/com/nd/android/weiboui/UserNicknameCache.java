package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.MicroblogUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Users found for names, by the key their caller gave (in memory).
 */
public final class UserNicknameCache {
    private static final Map<String, MicroblogUser> USERS = new HashMap<>();

    private UserNicknameCache() {
    }

    public static synchronized void put(String key, MicroblogUser user) {
        if (key != null && user != null) {
            USERS.put(key, user);
        }
    }

    public static synchronized MicroblogUser get(String key) {
        return USERS.get(key);
    }
}
