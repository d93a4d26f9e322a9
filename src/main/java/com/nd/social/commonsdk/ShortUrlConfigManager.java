/*
 * Holds one shared short-URL setting and publishes the service base address as the global REST
 * argument "shortUrl", which ShortUrlDao refers to as "${shortUrl}". Calling setStoreConfig stores
 * the config and rebinds that argument, so it must run before any short-URL request.
 */
package com.nd.social.commonsdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 注册短地址配置信息
 */
public enum ShortUrlConfigManager {
    INSTANCE;

    private IShortUrlConfig mConfigInterface;

    ShortUrlConfigManager() {
        // Boolean.FALSE unboxes to false, so the print never runs and only a reference to Hack
        // remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String getBaseUrl() {
        String baseUrl = "http://shorturl.example/v0.1/";
        if (mConfigInterface != null) {
            if (!TextUtils.isEmpty(mConfigInterface.getBaseUrl())) {
                baseUrl = mConfigInterface.getBaseUrl();
            }
        }
        if (!TextUtils.isEmpty(baseUrl)) {
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
        }

        return baseUrl;
    }

    public void setStoreConfig(IShortUrlConfig configInterface) {
        mConfigInterface = configInterface;
        ClientResource.bindGlobalArgument("shortUrl", getBaseUrl());
    }
}
