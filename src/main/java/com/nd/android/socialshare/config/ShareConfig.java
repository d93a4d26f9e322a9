package com.nd.android.socialshare.config;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 分享组件的平台配置：微信、QQ 的 app id 与 key，分享服务器上的应用 key 及服务器地址。
 * 取自分享组件（com.nd.social.socialShare）的属性，未配置时为空串。
 */
public class ShareConfig {
    private static final String COMPONENT_ID = "com.nd.social.socialShare";

    private static String get(String key) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager == null ? "" : configManager.getComponentConfigBean(COMPONENT_ID).getProperty(key, "");
    }

    public static String getWeixinAppId() {
        return get("weixin_app_id");
    }

    public static String getWeixinAppSecret() {
        return get("weixin_app_secret");
    }

    public static String getQqAppId() {
        return get("qq_app_id");
    }

    public static String getQqAppKey() {
        return get("qq_app_key");
    }

    public static String getAppKey() {
        return get("umeng_app_key");
    }

    /**
     * The share server's address, a service address like those of the service settings (so
     * pointed at service.base when that setting is given).
     */
    public static String getShareServerUrl() {
        return ConfigManager.rewrite(get("share_server_url"));
    }
}
