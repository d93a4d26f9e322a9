package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

import android.content.Context;

/**
 * Stand-in for the IM plug-in SDK's chat-background (skin) plug-in contract: the IM host hands
 * the plug-in its callback, its start and the user's login and logout, and asks it for today's
 * skin and the background switches.
 */
public interface IChatActivitySkinFunction {
    void addCallback(IIMCallback callback);

    ChatBackgroundConfig getChatBackgroundConfig();

    String getTodaySkinPath();

    void onAfterInit();

    void onLoadSkinSuccess(String path);

    void onLoginEvent();

    void onLogoutEvent();

    void startConfigActivity(Context context);

    /** The IM host's side: loads the skin file at a path into its chat screens. */
    interface IIMCallback {
        void loadSkin(String path);
    }
}
