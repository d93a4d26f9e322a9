package com.nd.social.component.news.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.jscall.JsCallNews;
import com.nd.social.component.news.utils.UrlParamParser;
import com.nd.social.component.news.utils.WebViewUtils;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.news.R;
import com.nd.social.newssdk.bean.ClassificationInfo;
import com.nd.social.nnv.library.jscall.JsConfigTools;
import com.nd.social.nnv.library.jscall.JsHttpRequest;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The news list screen: while the news service's classifications load it shows the index
 * (loading, then empty or failed); with classifications its subclass shows them as tabs, without
 * them the plain news list page shows. The news pages' address pattern is newsBaseUrl (%s: the
 * page's file), from the page parameters gid and grade.
 */
public class NewsActivity extends AnalysisCordovaBaseActivity {
    public String newsBaseUrl;
    protected View pagerView;
    protected View indexView;
    protected View dataLoadProgressBar;
    protected View indexLoadEmpty;
    protected View indexLoadError;
    private NewsPullRefreshView mDefaultView;

    @Override
    protected void loadData(Intent intent) {
        super.loadData(intent);
        newsBaseUrl = NewsComponent.getNewsBaseUrl(intent.getStringExtra("gid"), intent.getStringExtra("grade"));
    }

    @Override
    public void initComponent() {
        super.initComponent();
        setContentView(R.layout.news_activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        getSupportActionBar().setTitle(R.string.news_title);
        pagerView = findViewById(R.id.news_pager_view);
        indexView = findViewById(R.id.news_index);
        dataLoadProgressBar = findViewById(R.id.news_index_progress);
        indexLoadEmpty = findViewById(R.id.news_index_empty);
        indexLoadError = findViewById(R.id.news_index_error);
        findViewById(R.id.news_honor_publish).setOnClickListener(new HonorPublishClickListener(this));
        mDefaultView = createNewWebView();
        ((ViewGroup) pagerView).addView(mDefaultView);
        loadClassifications();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** A refreshable web view for a news list, with the news pages' JS objects. */
    public NewsPullRefreshView createNewWebView() {
        NewsPullRefreshView view = (NewsPullRefreshView) LayoutInflater.from(this).inflate(R.layout.news_refresh_webview, null);
        view.setMode(PullToRefreshBase.Mode.BOTH);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                doRefreshReadStatus((NewsPullRefreshView) refreshView);
            }
        });
        WebView webView = view.getRefreshableView();
        webView.addJavascriptInterface(JsCallNews.getInstance(this), "JsCallNews");
        webView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");
        webView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
        webView.addJavascriptInterface(new JsHttpRequest(webView), "JsHttpRequest");
        return view;
    }

    protected NewsPullRefreshView getCurrentWebView() {
        return mDefaultView;
    }

    /** Shows the lists (isSub) or the index. */
    protected void goneDefWebView(boolean isSub) {
        pagerView.setVisibility(isSub ? View.VISIBLE : View.GONE);
        indexView.setVisibility(isSub ? View.GONE : View.VISIBLE);
    }

    /** The news list was chosen again: the first (primary) tab brings its page up to date. */
    public void itemOnClick(boolean primary) {
        if (primary && getCurrentWebView() != null && getCurrentWebView().isLoaded()) {
            WebViewUtils.refresh(getCurrentWebView().getRefreshableView());
        }
    }

    final void primaryOnClick() {
        itemOnClick(true);
    }

    final void otherOnClick() {
        itemOnClick(false);
    }

    /** Pulling a list asks its page to bring its content up to date. */
    final void doRefreshReadStatus(NewsPullRefreshView view) {
        WebViewUtils.refresh(view.getRefreshableView());
    }

    /** Pulling a category that is a web page of its own reloads that page. */
    final void resetRefreshListner(NewsPullRefreshView view, final String url) {
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                refreshView.getRefreshableView().loadUrl(url);
                refreshView.onRefreshComplete();
            }
        });
    }

    final void showErrorToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    final void stopRefresh() {
        if (getCurrentWebView() != null) {
            getCurrentWebView().onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDefaultView != null) {
            destroyWebView(mDefaultView.getRefreshableView());
        }
    }

    /**
     * Asks the news service for the classifications of the news group; the answer reaches onEvent
     * as "webviewlist_event": list_data, list_empty or list_error.
     */
    private void loadClassifications() {
        final String url = AppFactory.instance().getConfigManager().getServiceBean(NewsComponent.getComponentId())
                .getProperty("news_url", "") + "classifications?gid=" + pageParam("gid");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String source;
                List<ClassificationInfo> list = null;
                try {
                    list = Arrays.asList(new ObjectMapper().readValue(new ClientResource(url).get(), ClassificationInfo[].class));
                    source = list.isEmpty() ? "list_empty" : "list_data";
                } catch (Exception e) {
                    source = "list_error";
                }
                final String eventSource = source;
                final List<ClassificationInfo> result = list;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            onEvent(event("webviewlist_event", eventSource, result));
                        }
                    }
                });
            }
        }, "news-classifications").start();
    }

    private String pageParam(String name) {
        Map<String, String> params = UrlParamParser.parseParams(newsBaseUrl);
        return params == null || params.get(name) == null ? "" : params.get(name);
    }
}
