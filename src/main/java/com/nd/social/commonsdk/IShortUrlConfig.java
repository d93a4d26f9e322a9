package com.nd.social.commonsdk;

/**
 * 短链接服务的配置
 */
public interface IShortUrlConfig {
    /**
     * 短链接服务的地址，空时用默认地址
     */
    String getBaseUrl();
}
