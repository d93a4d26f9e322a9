/*
 * Runs a web sign-in in a dialog: onCreate builds a title and a WebView, loads the share server's
 * oauth page for the platform, and routes each navigation through onPage. onPage ends the flow
 * once a URL path ends in /oauth/callback, passing either the error parameter or all query
 * parameters to the listener. mDone records that a result was given, so a later back press does
 * not also report a cancel.
 */
package com.nd.android.socialshare.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.config.ShareConfig;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.sdk.exception.SocializeException;
import com.nd.android.socialshare.sdk.utils.SocializeUtils;

/**
 * 网页登录：没有平台客户端时，在网页里登录平台。页面由分享服务器的 oauth/&lt;平台&gt; 给出，
 * 登录完成后跳到 oauth/callback?uid=&amp;access_token=&amp;expires_in=（或 error=），
 * 对话框读出结果交给监听器；按返回键为取消。
 */
public class AuthDialog extends Dialog {
    private final SocializeEntity mEntity;
    private final SHARE_MEDIA mPlatform;
    private final SocializeListeners.UMAuthListener mListener;
    private boolean mDone;

    public AuthDialog(Activity activity, SocializeEntity entity, SHARE_MEDIA platform,
            SocializeListeners.UMAuthListener listener) {
        super(activity, android.R.style.Theme_Light_NoTitleBar);
        mEntity = entity;
        mPlatform = platform;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(getContext().getString(R.string.umeng_socialize_oauth_title, mPlatform.toString()));
        layout.addView(title);
        WebView webView = new WebView(getContext());
        // Height 0 with weight 1 lets the WebView take all space left below the title.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the callback URL; false lets other
                // pages load inside it.
                return onPage(url);
            }
        });
        setContentView(layout);
        String base = ShareConfig.getShareServerUrl();
        // Example: base "srv" becomes "srv/oauth/<platform>?ak=<key>&dc=<descriptor>"; the slash
        // check avoids a double slash when the base already ends with one, and Uri.encode escapes
        // both values.
        webView.loadUrl((base.endsWith("/") ? base : base + "/") + "oauth/" + mPlatform + "?ak="
                + Uri.encode(SocializeUtils.getAppKey(getContext())) + "&dc=" + Uri.encode(mEntity.mDescriptor));
    }

    /**
     * Ends the sign-in when the page goes to the callback address; other pages load as usual.
     */
    boolean onPage(String url) {
        Uri uri = Uri.parse(url);
        // getPath is null for opaque URIs such as "mailto:x", hence the null check before
        // endsWith.
        if (uri.getPath() == null || !uri.getPath().endsWith("/oauth/callback")) {
            return false;
        }
        // Set before the listener runs, so a back press during or after the callback reports
        // nothing more.
        mDone = true;
        if (uri.getQueryParameter("error") != null) {
            mListener.onError(new SocializeException(uri.getQueryParameter("error")), mPlatform);
        } else {
            Bundle values = new Bundle();
            // Every parameter is copied as a string, such as uid, access_token and expires_in; for
            // a repeated name getQueryParameter gives its first value.
            for (String name : uri.getQueryParameterNames()) {
                values.putString(name, uri.getQueryParameter(name));
            }
            mListener.onComplete(values, mPlatform);
        }
        dismiss();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels the dialog when it is cancelable; onCancel is reported only
        // if no result came first.
        super.onBackPressed();
        if (!mDone) {
            mDone = true;
            mListener.onCancel(mPlatform);
        }
    }
}
