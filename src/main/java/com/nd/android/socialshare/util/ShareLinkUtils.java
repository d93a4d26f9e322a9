package com.nd.android.socialshare.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.socialshare.config.ShareComponent;
import com.nd.social.commonsdk.bean.shorturl.ConvertUrl;
import com.nd.social.commonsdk.service.impl.ShortUrlService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分享链接：把目标地址换成短链接服务给的短链接，同一地址只取一次
 */
public class ShareLinkUtils {

    private static final Map<String, String> SHORT_URLS = new ConcurrentHashMap<String, String>();

    /**
     * The short link of the url. An empty url, or no short-link service configured, gives the url
     * itself; a failed call throws.
     */
    public static String getShareUrl(String url, String bizType) throws Exception {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(ShareComponent.getShortUrl())) {
            return url;
        }
        String shortUrl = SHORT_URLS.get(url);
        if (shortUrl == null) {
            ConvertUrl convertUrl = new ShortUrlService().transferShortUrl(url, bizType == null ? "" : bizType);
            shortUrl = convertUrl == null || TextUtils.isEmpty(convertUrl.getShortUrl()) ? url : convertUrl.getShortUrl();
            SHORT_URLS.put(url, shortUrl);
        }
        return shortUrl;
    }

    public static String buildShortUrl(Context context, String url) throws Exception {
        return getShareUrl(url, "");
    }

    /**
     * Gets the url's short link in the background, so a later share finds it at once. Failures are
     * left for that share to meet.
     */
    public static void prefetchShortUrl(final String url, final String bizType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getShareUrl(url, bizType);
                } catch (Exception e) {
                    // the share asks again
                }
            }
        }, "share-prefetch").start();
    }
}
