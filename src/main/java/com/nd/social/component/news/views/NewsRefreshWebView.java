package com.nd.social.component.news.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;

/**
 * A web view with pull to refresh. Its web view carries a NewsTabTag with page clients that
 * report to the screen it is shown in, when that is a news screen.
 */
public class NewsRefreshWebView extends PullToRefreshBase<WebView> {
    public NewsRefreshWebView(Context context) {
        super(context);
    }

    public NewsRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        if (context instanceof AnalysisCordovaBaseActivity) {
            NewsTabTag tag = new NewsTabTag(((AnalysisCordovaBaseActivity) context).newWebViewClient(), new WebChromeClient());
            webView.setWebViewClient(tag.getWebViewClient());
            webView.setWebChromeClient(tag.getChromeClient());
            webView.setTag(tag);
        }
        return webView;
    }
}
