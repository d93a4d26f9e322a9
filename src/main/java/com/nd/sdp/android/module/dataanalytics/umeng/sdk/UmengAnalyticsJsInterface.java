/*
 * Wraps Umeng's MobclickAgentJSInterface without adding behaviour; each constructor passes its
 * arguments straight to the matching superclass constructor, and building one is what binds the
 * bridge to the given WebView.
 */
package com.nd.sdp.android.module.dataanalytics.umeng.sdk;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;
import com.umeng.analytics.MobclickAgentJSInterface;

public class UmengAnalyticsJsInterface extends MobclickAgentJSInterface{

    public UmengAnalyticsJsInterface(Context mContext, WebView webView) {
        super(mContext, webView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * WebviewAnalytic uses this form, passing a fresh WebChromeClient along with the WebView.
     */
    public UmengAnalyticsJsInterface(Context mContext, WebView mWebView, WebChromeClient wvClient) {
        super(mContext, mWebView, wvClient);
    }
}
