/*
 * Implements the plugin's skin interface by handing work to two process-wide singletons:
 * ChatSkinManager for the time-limited skin image and ChatBackgroundStore for the user's
 * background switches. onAfterInit copies the service address from the app configuration into
 * ServiceConfig. onLoginEvent starts loading skins and restores the user's settings, and
 * onLogoutEvent clears both. getTodaySkinPath and onLoginEvent expect a logged-in user, because
 * they read the uid straight from the current user.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;

import com.nd.android.sdp.im_plugin.chat_activity_skin.activity.ChatBackgroundConfigActivity;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class ChatActivitySkinFunction implements IChatActivitySkinFunction {

    /**
     * Key of the property read from the "com.nd.social.im" service bean in onAfterInit.
     */
    public final static String PROPERTY_SERVICE_ADDR = "CHAT_BACKGROUND_URL";

    public ChatActivitySkinFunction() {
        // 热修复用的类引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addCallback(IIMCallback callback) {
        ChatSkinManager.getInstance().setSkinCallback(callback);
    }

    @Override
    public ChatBackgroundConfig getChatBackgroundConfig() {
        return ChatBackgroundStore.INSTANCE.getConfig();
    }

    @Override
    public String getTodaySkinPath() {
        Context context = AppFactory.instance().getApplicationContext();
        // The numeric user id becomes a string by concatenation with "", matching the uid keys
        // used in storage.
        String uid = "" + UCManager.getInstance().getCurrentUser().getUser().getUid();
        // Returns null until the active skin equals the path the host reported through
        // onLoadSkinSuccess.
        return ChatSkinManager.getInstance().getSkinPath(context, uid);
    }

    @Override
    public void onAfterInit() {
        /**
         * 读取配置
         */
        final IConfigManager im = AppFactory.instance().getConfigManager();
        if (im != null) {
            IConfigBean service = im.getServiceBean("com.nd.social.im");
            if (service != null) {
                // Whatever getProperty returns, including null, replaces ServiceConfig's initial
                // address.
                String url = service.getProperty(PROPERTY_SERVICE_ADDR, null);
                ServiceConfig.setServiceUrl(url);
            }
        }
    }

    @Override
    public void onLoadSkinSuccess(String path) {
        // Recording the applied path stops ChatSkinManager from notifying again for the same file.
        ChatSkinManager.getInstance().setCurrentSkinPath(path);
    }

    @Override
    public void onLoginEvent() {
        Context context = AppFactory.instance().getApplicationContext();
        String uid = "" + UCManager.getInstance().getCurrentUser().getUser().getUid();
        // Skins load on a background thread, while the background switches below are read
        // synchronously from preferences.
        ChatSkinManager.getInstance().loadInBackground(context, uid);
        ChatBackgroundStore.INSTANCE.loadConfig(context, uid);
    }

    @Override
    public void onLogoutEvent() {
        ChatSkinManager.getInstance().reset();
        ChatBackgroundStore.INSTANCE.resetConfig();
    }

    @Override
    public void startConfigActivity(Context context) {
        ChatBackgroundConfigActivity.start(context);
    }
}
