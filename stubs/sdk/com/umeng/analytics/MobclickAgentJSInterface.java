package com.umeng.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for the Umeng analytics SDK's web bridge (see MobclickAgent): it enables JavaScript
 * in the web view and gives the page an object "MobclickAgent" whose calls are reported like the
 * native ones.
 */
public class MobclickAgentJSInterface {
    private final Context mContext;

    public MobclickAgentJSInterface(Context context, WebView webView) {
        this(context, webView, new WebChromeClient());
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public MobclickAgentJSInterface(Context context, WebView webView, WebChromeClient client) {
        mContext = context;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(client);
        webView.addJavascriptInterface(this, "MobclickAgent");
    }

    @JavascriptInterface
    public void onEvent(String eventId) {
        MobclickAgent.onEvent(mContext, eventId);
    }

    @JavascriptInterface
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @JavascriptInterface
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
