package com.nd.android.sdp.cordova.lib;

import android.webkit.JavascriptInterface;

/**
 * Stand-in for the Cordova library's JS object ndplatform: gives a page the parameters its page
 * was opened with (a JSON text, or "" when none).
 */
public class NDPlatform {
    private final String mParams;

    public NDPlatform(String params) {
        mParams = params == null ? "" : params;
    }

    @JavascriptInterface
    public String getParams() {
        return mParams;
    }
}
