package com.nd.social.component.news.views;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * What a news web view carries as its tag: the page clients its screen gives it.
 */
public class NewsTabTag {
    private final WebViewClient mWebViewClient;
    private final WebChromeClient mChromeClient;

    public NewsTabTag(WebViewClient webViewClient, WebChromeClient chromeClient) {
        mWebViewClient = webViewClient;
        mChromeClient = chromeClient;
    }

    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    public WebChromeClient getChromeClient() {
        return mChromeClient;
    }
}
