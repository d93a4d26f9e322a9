/*
 * Supplies the short-link service's base URL to the common SDK, read from
 * ShareComponent.getShortUrl() on every call rather than once at construction.
 */
package com.nd.android.socialshare.config;

import com.nd.social.commonsdk.IShortUrlConfig;

/**
 * 短链接服务的地址，即组件服务配置中的 shorturl_url
 */
class ShortUrlStoreConfig implements IShortUrlConfig {
    private final ShareComponent component;

    ShortUrlStoreConfig(ShareComponent component) {
        this.component = component;
    }

    @Override
    public String getBaseUrl() {
        return ShareComponent.getShortUrl();
    }
}
