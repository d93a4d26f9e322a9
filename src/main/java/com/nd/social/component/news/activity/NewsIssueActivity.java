/*
 * Shows a publishing news page in a web view under a toolbar. loadData, which the base runs before
 * initComponent, reads is_back_gone after the base has read the url; initComponent builds the
 * toolbar and the WebView, and the base's onCreate then takes that WebView as appView and loads
 * the url into it. Up navigation finishes the screen.
 */
package com.nd.social.component.news.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.news.R;
import com.nd.social.nnv.library.jscall.JsConfigTools;

/**
 * Shows a news page that publishes something (the honour page, ...): the page of the extra url;
 * the extra is_back_gone hides the up arrow.
 */
public class NewsIssueActivity extends AnalysisCordovaBaseActivity {
    private boolean mBackGone;

    @Override
    protected void loadData(Intent intent) {
        super.loadData(intent);
        // False when the extra is absent, which keeps the up arrow.
        mBackGone = intent.getBooleanExtra("is_back_gone", false);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View toolbar = LayoutInflater.from(this).inflate(R.layout.common_toolbar, root, false);
        root.addView(toolbar);
        WebView webView = new WebView(this);
        // Added before the base adds its JS objects and loads the url, so the page sees them from
        // its first load.
        webView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
        webView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        // Height 0 with weight 1 lets the web view fill the space below the toolbar.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setSupportActionBar((Toolbar) toolbar.findViewById(R.id.toolbar));
        // Read in loadData, which runs before this method, so the flag is already set here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mBackGone);
        getSupportActionBar().setTitle("");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
