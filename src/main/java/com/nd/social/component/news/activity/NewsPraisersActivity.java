/*
 * Shows a web page in a pull-to-refresh WebView placed below a toolbar, built on the Cordova-based
 * AnalysisCordovaBaseActivity. initComponent builds the layout in code, ties both pull directions
 * to a JavaScript onWebviewWillUpdate call, and registers three JavaScript bridges. loadData and
 * onNewIntent take the page type from the intent extras. Page start and finish show or hide a
 * toolbar spinner and unblock network images. The back key either steps back through web history
 * or finishes, returning RESULT_OK when the page type is "comment".
 */
package com.nd.social.component.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.jscall.JsCallUserIcon;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.component.news.views.NewsRefreshWebView;
import com.nd.social.component.news.views.NewsTabTag;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.jscall.JsConfigTools;

public class NewsPraisersActivity extends AnalysisCordovaBaseActivity {
    public static final String PARAM_TYPE = "type";
    /**
     * Holds the page type read from the PARAM_TYPE extra. finishActivity compares it with
     * "comment"; a null value simply fails that check.
     */
    private String currentPage = "";
    /**
     * Toolbar action that shows a progress bar. It stays null until onCreateOptionsMenu runs,
     * which is why the page callbacks check it first.
     */
    private MenuItem rightMenu;
    NewsRefreshWebView mRefreshWebView;
    WebView mWebView;

    public NewsPraisersActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Asks the loaded page to update itself by calling its onWebviewWillUpdate function. It does
     * nothing while appView is null.
     */
    final void doRefreshReadStatus() {
        if (appView != null) {
            appView.loadUrl("javascript:onWebviewWillUpdate();");
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        RelativeLayout view = new RelativeLayout(this);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        View toolbar = LayoutInflater.from(this).inflate(R.layout.common_toolbar, null);
        Toolbar toolbarView = (Toolbar) toolbar.findViewById(R.id.toolbar);
        setSupportActionBar(toolbarView);
        // The up arrow appears only when the base class reports that this is not a first-grade
        // page.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        getSupportActionBar().setTitle("");

        RelativeLayout.LayoutParams toolParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 equals RelativeLayout.TRUE, so the toolbar is pinned to the top.
        toolParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        mRefreshWebView = (NewsPullRefreshView) LayoutInflater.from(this).inflate(R.layout.news_refresh_webview, null);
        // Mode.BOTH allows pulling from the top and from the bottom, and either direction calls
        // doRefreshReadStatus.
        mRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                doRefreshReadStatus();
            }
        });
        mWebView = mRefreshWebView.getRefreshableView();
        mWebView.getSettings().setBlockNetworkImage(true); // 先不加载图片，页面加载完再开启

        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webParams.addRule(RelativeLayout.BELOW,toolbar.getId());

        view.addView(toolbar, toolParams);
        view.addView(mRefreshWebView, webParams);

        // The tag is used only when it is a NewsTabTag; its WebViewClient and WebChromeClient are
        // then passed to the base class init.
        if (mWebView.getTag() != null && mWebView.getTag() instanceof NewsTabTag) {
            NewsTabTag info = (NewsTabTag) mWebView.getTag();
            init(info.getWebViewClient(), info.getChromeClient());
        }
        setContentView(view);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        // Registers the bridge objects under the names that page scripts call: jsConfigTools,
        // jscallusericon and JsCommonService.
        mWebView.addJavascriptInterface(new JsConfigTools(
                NewsComponent.getComponentId()), "jsConfigTools");
        mWebView.addJavascriptInterface(new JsCallUserIcon(), "jscallusericon");
        mWebView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single item with id 1 and order 100, always shown as an action, whose view is the
        // progress bar layout.
        rightMenu = menu.add(Menu.NONE, 1, 100, "");
        rightMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        rightMenu.setActionView(R.layout.news_common_progressbar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void loadData(Intent intent) {
        super.loadData(intent);
        // getExtras is dereferenced directly, so the launching intent must carry an extras bundle.
        Bundle bundle = intent.getExtras();
        currentPage = bundle.getString(PARAM_TYPE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the back and menu keys go to it, so the page navigates
        // back instead of closing.
        if (appView != null && mWebView.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            return  mWebView.onKeyDown(keyCode, event);
        } else {// 当不需要触发按键时，主动调用系统返回
            // Without history, only the back key's down action finishes the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                finishActivity();
            }
        }
        // The back key is always reported as consumed, so the default back handling never runs.
        // Other keys fall through to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the extras so that currentPage follows the latest intent when the activity is
        // reused.
        loadData(intent);
    }

    private void finishActivity() {
        // Any other page type leaves the result at its default before finishing.
        if ("comment".equals(currentPage)) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * 接受订阅分类的event
     */
    @Override
    public void onEvent(final IEvent event) {
        super.onEvent(event);
        // The check and the view update are posted to the UI thread because onRefreshComplete
        // changes views.
        runOnUiThread(new Runnable() {
            public void run() {
                if (event.is("webview_event")) {
                    // The refresh indicator is closed here only when a
                    // pull_to_refresh_onReceivedError webview event arrives.
                    if ("pull_to_refresh_onReceivedError".equals(event.obtainEventSource())) {
                        mRefreshWebView.onRefreshComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // Lifts the image block set in initComponent once the page has finished, then hides the
        // spinner.
        mWebView.getSettings().setBlockNetworkImage(false);
        if (rightMenu != null) {
            rightMenu.setVisible(false);
        }
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        if (rightMenu != null) {
            rightMenu.setVisible(true);
        }
    }
}
