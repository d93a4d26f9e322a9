package com.nd.social.nnv.library.jscall;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONObject;

/**
 * Stand-in for the news view library's JS object JsHttpRequest: a page asks for a GET or POST of
 * an address; the answer (or {"code":..., "message":...} on failure) comes back by calling the
 * page's function of the given name with the JSON text, on the page's thread.
 */
public class JsHttpRequest {
    private final WebView mWebView;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public JsHttpRequest(WebView webView) {
        mWebView = webView;
    }

    @JavascriptInterface
    public void request(final String method, final String url, final String body, final String callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    ClientResource resource = new ClientResource(url);
                    answer = "POST".equalsIgnoreCase(method) ? resource.post(body) : resource.get();
                } catch (ResourceException e) {
                    answer = new JSONObject().toString();
                    try {
                        answer = new JSONObject().put("code", e.getStatus().getCode()).put("message", e.getMessage()).toString();
                    } catch (org.json.JSONException ignored) {
                    }
                }
                final String result = answer;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(result) + ")");
                    }
                });
            }
        }, "JsHttpRequest").start();
    }
}
