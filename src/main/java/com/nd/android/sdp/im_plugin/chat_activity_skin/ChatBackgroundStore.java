/*
 * Holds the per-user on/off switches for birthday, holiday and friend chat backgrounds in one
 * in-memory ChatBackgroundConfig, backed by SkinPreferences keyed by uid. loadConfig fills it
 * after login. Each setter updates memory and preferences together. resetConfig falls back to a
 * fresh config on logout and leaves stored values untouched. getConfig hands out a clone, not the
 * live object.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;

import com.nd.android.sdp.im_plugin.chat_activity_skin.local.SkinPreferences;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.sdp.imapp.fix.Hack;

public enum ChatBackgroundStore {

    /**
     * 实例单体
     */
    INSTANCE;

    private ChatBackgroundConfig config;

    ChatBackgroundStore() {
        config = new ChatBackgroundConfig();
        // 热修复用的类引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatBackgroundConfig getConfig() {
        // Callers get a copy, so changes must go through the setters to be kept and persisted.
        return config.clone();
    }

    public void loadConfig(Context context, String uid) {
        config.setBirthSet(SkinPreferences.getBoolean(context, uid, "KEY_BIRTH_BACKGROUND"));
        config.setHolidySet(SkinPreferences.getBoolean(context, uid, "KEY_HOLIDAY_BACKGROUND"));
        config.setFriendSet(SkinPreferences.getBoolean(context, uid, "KEY_FRIEND_BACKGROUND"));
    }

    public void setBirthEnabled(Context context, String uid, boolean enabled) {
        config.setBirthSet(enabled);
        SkinPreferences.putBoolean(context, uid, "KEY_BIRTH_BACKGROUND", enabled);
    }

    public void resetConfig() {
        // Preference values stay on disk and come back with the next loadConfig for that uid.
        config = new ChatBackgroundConfig();
    }

    public void setHolidayEnabled(Context context, String uid, boolean enabled) {
        config.setHolidySet(enabled);
        SkinPreferences.putBoolean(context, uid, "KEY_HOLIDAY_BACKGROUND", enabled);
    }

    public void setFriendEnabled(Context context, String uid, boolean enabled) {
        config.setFriendSet(enabled);
        SkinPreferences.putBoolean(context, uid, "KEY_FRIEND_BACKGROUND", enabled);
    }
}
