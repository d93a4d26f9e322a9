package com.nd.social.component.news.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.jscall.AnlysisTools;
import com.nd.social.nnv.library.jscall.JsHttpRequest;

/**
 * Base of the news screens that show an H5 page: loadData reads the intent (the page's address
 * in the extra url, whether it is a first-grade page), initComponent builds the screen, then the
 * page's web view (appView: the one a subclass hands to init, else the first in the screen) gets
 * the page clients, the analytics and http JS objects, and loads the address. Page events reach onPageStarted / onPageFinished and,
 * as "webview_event" events, onEvent; a page's load error is the event "error#&lt;description&gt;".
 */
public abstract class AnalysisCordovaBaseActivity extends AppCompatActivity {
    public WebView appView;
    protected boolean mIsFirstGradePage;
    protected String mUrl;
    private WebViewClient mWebViewClient;
    private WebChromeClient mChromeClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData(getIntent());
        initComponent();
        if (appView == null) {
            appView = firstWebView(getWindow().getDecorView());
        }
        if (appView != null) {
            appView.getSettings().setJavaScriptEnabled(true);
            appView.setWebViewClient(mWebViewClient != null ? mWebViewClient : newWebViewClient());
            appView.setWebChromeClient(mChromeClient != null ? mChromeClient : new WebChromeClient());
            appView.addJavascriptInterface(AnlysisTools.getInstance(this), "AnlysisTools");
            appView.addJavascriptInterface(new JsHttpRequest(appView), "JsHttpRequest");
            if (mUrl != null) {
                appView.loadUrl(mUrl);
            }
        }
    }

    protected void initComponent() {
    }

    protected void loadData(Intent intent) {
        mUrl = intent.getStringExtra("url");
        mIsFirstGradePage = intent.hasExtra("is_first_grade_page");
    }

    /** The page clients the page's web view gets, in place of the default ones. */
    protected void init(WebViewClient webViewClient, WebChromeClient chromeClient) {
        mWebViewClient = webViewClient;
        mChromeClient = chromeClient;
    }

    /** A client that reports a web view's page events to this screen. */
    public WebViewClient newWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AnalysisCordovaBaseActivity.this.onPageStarted(url);
                onEvent(event("webview_event", "page_started", url));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AnalysisCordovaBaseActivity.this.onPageFinished(url);
                onEvent(event("webview_event", "page_finished", url));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                onEvent(event("webview_event", "error#" + description, failingUrl));
            }
        };
    }

    public void onEvent(IEvent event) {
    }

    public void onPageStarted(String url) {
    }

    public void onPageFinished(String url) {
    }

    /** An event of that name, source and payload, as the screen's parts raise them. */
    public static IEvent event(final String name, final String source, final Object type) {
        return new IEvent() {
            @Override
            public boolean is(String eventName) {
                return name.equals(eventName);
            }

            @Override
            public String obtainEventSource() {
                return source;
            }

            @Override
            public Object obtainEventType() {
                return type;
            }
        };
    }

    protected void destroyWebView(WebView webView) {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    private static WebView firstWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = firstWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
