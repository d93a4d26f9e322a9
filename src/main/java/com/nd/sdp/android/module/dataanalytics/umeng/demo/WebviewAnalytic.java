/*
 * Shows a WebView whose page can report analytics through the Umeng JS bridge, and tracks the
 * activity itself as a page named by mPageName. onCreate inflates the layout, binds the bridge to
 * the WebView, then loads a bundled HTML asset. onResume and onPause bracket each visible period
 * on the shared instance from DataAnalyticsTools: page start then session resume, and page end
 * then session pause.
 */
package com.nd.sdp.android.module.dataanalytics.umeng.demo;

import android.app.Activity;
import android.nd.com.dataanalytics.R;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.sdp.android.module.dataanalytics.DataAnalyticsTools;
import com.nd.sdp.android.module.dataanalytics.umeng.sdk.UmengAnalyticsJsInterface;
import com.nd.sdp.imapp.fix.Hack;

public class WebviewAnalytic extends Activity {
	/**
	 * The same name goes to both onPageStart and onPageEnd, so each start is closed by a matching
	 * end.
	 */
	private final String mPageName = "WebViewPage";

	public WebviewAnalytic() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_example_analytics_webview);
		WebView webview = (WebView)findViewById(R.id.webview);
		// 将友盟 JS 统计接口绑定到 webview
		new UmengAnalyticsJsInterface(this, webview, new WebChromeClient());
		// Loaded only after the bridge object is built, so the page's script runs against a
		// WebView that already has it.
		webview.loadUrl("file:///android_asset/demo.html");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This is the reverse of onResume's order, so the page interval closes before the session
		// pauses.
		DataAnalyticsTools.getUmengAnalytics().onPageEnd(mPageName);
		DataAnalyticsTools.getUmengAnalytics().onPause(this);
		}

	@Override
	protected void onResume() {
		super.onResume();
		DataAnalyticsTools.getUmengAnalytics().onPageStart(mPageName);
		DataAnalyticsTools.getUmengAnalytics().onResume(this);
	}
}
