package com.nd.social.component.news.utils;

import android.webkit.WebView;

/**
 * Helpers for the news web views.
 */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    /** Asks the shown page to bring its content up to date (its onWebviewWillUpdate hook). */
    public static void refresh(WebView webView) {
        webView.loadUrl("javascript:onWebviewWillUpdate()");
    }
}
