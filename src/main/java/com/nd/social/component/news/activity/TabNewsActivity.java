/*
 * Extends NewsActivity with a category tab view, in which each classification gets its own
 * pull-to-refresh WebView. mHasClassification switches createNewWebView, getCurrentWebView,
 * goneDefWebView and itemOnClick between this tabbed mode and the parent's behaviour. onEvent runs
 * on the UI thread and handles webview, webviewlist and classification events: it toggles the
 * loading, empty and error views, sets mHasClassification and builds tabs through setData. Tab and
 * category choices post otherOnClick or primaryOnClick through a Handler, and onDestroy releases
 * the tab view and destroys each page WebView.
 */
package com.nd.social.component.news.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.sdp.cordova.lib.NDPlatform;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.bean.BaseBean;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.jscall.JsCallNews;
import com.nd.social.component.news.utils.AnalyticsReporter;
import com.nd.social.component.news.utils.WebViewUtils;
import com.nd.social.component.news.views.NewsCategoryTabView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.news.R;
import com.nd.social.newssdk.bean.CategoryInfo;
import com.nd.social.newssdk.bean.ClassificationInfo;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.jscall.AnlysisTools;
import com.nd.social.nnv.library.jscall.JsConfigTools;
import com.nd.social.nnv.library.jscall.JsHttpRequest;
import com.nd.social.nnv.library.jscall.JsSaveSp;
import com.nd.social.nnv.library.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TabNewsActivity extends NewsActivity {
    /**
     * Created while the activity is constructed, on the main thread, so posted runnables run on
     * that thread.
     */
    final Handler handler = new Handler();
    /**
     * Set to true when classification data arrives and back to false when a webviewlist list is
     * empty. setData relies on it already being true so that createNewWebView builds tabbed views.
     */
    boolean mHasClassification;

    private NewsCategoryTabView mCategoryTabView;

    public TabNewsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public NewsPullRefreshView createNewWebView() {
        NewsPullRefreshView convertView;
        if (mHasClassification) {
            PullToRefreshBase.Mode moode = PullToRefreshBase.Mode.BOTH;
            convertView = (NewsPullRefreshView) LayoutInflater.from(this).inflate(R.layout.news_refresh_webview, null);
            convertView.setMode(moode);
            convertView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
                @Override
                public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                    // The view that was pulled is passed on, so only that tab's page refreshes.
                    doRefreshReadStatus((NewsPullRefreshView) refreshView);
                }
            });
            convertView.setCategoryTabView(mCategoryTabView);
            WebView childwebView = convertView.getRefreshableView();

            //http调用注册
            childwebView.addJavascriptInterface(new JsHttpRequest(childwebView),
                    "JsHttpRequest");
            //sp设置
            childwebView.addJavascriptInterface(new JsSaveSp(getApplicationContext()),
                    "JsSaveSp");

            //Ndplatform注册
            String params = getIntent().getStringExtra("params");
            // NDPlatform receives the launching intent's params extra, which getStringExtra
            // returns as null when the extra is absent.
            NDPlatform ndplatform = new NDPlatform(params);
            childwebView.addJavascriptInterface(ndplatform, "ndplatform");

            childwebView.addJavascriptInterface(new JsConfigTools(
                    NewsComponent.getComponentId()), "jsConfigTools");

            childwebView.addJavascriptInterface(AnlysisTools.getInstance(
                            getApplicationContext()),
                    "AnlysisTools");
            childwebView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");



        } else {
            convertView = super.createNewWebView();
        }
        return convertView;
    }

    @Override
    protected NewsPullRefreshView getCurrentWebView() {
        NewsPullRefreshView webView = null;
        if (mHasClassification) {
            if (mCategoryTabView != null) {
                if (mCategoryTabView.getCurrentPageView() != null) {
                    if (mCategoryTabView.getCurrentPageView() instanceof NewsPullRefreshView) {
                        webView = (NewsPullRefreshView) mCategoryTabView
                                .getCurrentPageView();
                    }
                }
            }
        } else {
            webView = super.getCurrentWebView();
        }
        return webView;
    }

    @Override
    protected void goneDefWebView(boolean isSub) {
        // When isSub is true, the tab view is shown in tabbed mode and pagerView is shown
        // otherwise, with indexView hidden in both cases. When it is false, only indexView is
        // visible.
        if (isSub) {
            if (mHasClassification) {
                mCategoryTabView.setVisibility(View.VISIBLE);
                pagerView.setVisibility(View.GONE);
            } else {
                pagerView.setVisibility(View.VISIBLE);
                mCategoryTabView.setVisibility(View.GONE);
            }
            indexView.setVisibility(View.GONE);
        } else {
            pagerView.setVisibility(View.GONE);
            mCategoryTabView.setVisibility(View.GONE);
            indexView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initComponent() {
        super.initComponent();
        // Listeners are attached here, so any selection made before initComponent is not reported.
        mCategoryTabView = ((NewsCategoryTabView) findViewById(R.id.nct_category));
        mCategoryTabView
                .setOnViewPagerChangeListener(new NewsCategoryTabView.OnViewPagerChangeListener() {
                    @Override
                    public void onOtherPageSelected(int position) {
                        // Posting defers otherOnClick until the page-change callback has returned.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                otherOnClick();
                            }
                        });
                    }

                    @Override
                    public void onPrimaryPageSelected(int position) {
                    }
                });
        mCategoryTabView.setOnCategoryChooseListener( new NewsCategoryTabView.OnCategoryChooseListener() {
            @Override
            public void onChooseClassification(String classificationName, CategoryInfo cateInfo) {
                // Because primaryOnClick is posted, the synchronous loadNewsList call below runs
                // first.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        primaryOnClick();
                    }
                });
                loadNewsList(classificationName, cateInfo);

            }
        });
    }

    @Override
    public void itemOnClick(boolean primary) {
        if (mHasClassification) {
            if (primary) {
                if (!TextUtils.isEmpty(NewsComponent.getLastUnReadCategoryId())) {
                    mCategoryTabView.selectCategory(NewsComponent.getLastUnReadCategoryId());
                    if(getCurrentWebView() != null && getCurrentWebView().isLoaded()) {
                        WebViewUtils.refresh(getCurrentWebView().getRefreshableView());
                    }
                }
            }
        } else {
            super.itemOnClick(primary);
        }
    }


    @Override
    public void onDestroy() {
        // Parent cleanup runs first. Then the tab view is released, and each page WebView loses
        // its client and is destroyed.
        super.onDestroy();
        if (mCategoryTabView != null) {
            mCategoryTabView.release();
            Object freshViewObj = mCategoryTabView.getFreshViews();
            // instanceof is false for null, so a missing array is skipped.
            if (freshViewObj instanceof NewsPullRefreshView[]) {
                NewsPullRefreshView webViewPullRefresh[] = (NewsPullRefreshView[]) freshViewObj;
                if (webViewPullRefresh != null) {
                    for(NewsPullRefreshView loopRefresh:webViewPullRefresh) {
                        WebView loopWebView = loopRefresh.getRefreshableView();
                        loopWebView.setWebViewClient(null);
                        destroyWebView(loopWebView);
                    }
                }
            }
        }
    }

    /**
     * newsBaseUrl is used as a format pattern that receives "newsList.html". For example,
     * "x/%s?a=1" with name "n" and id "" gives
     * "x/newsList.html?a=1&classificationName=n&categoryId=". Values are not URL-encoded.
     */
    private void loadNewsList(String name, String id) {
        String url = String.format(newsBaseUrl, "newsList.html")
                + "&classificationName=" + name
                + "&categoryId=" + id;

        NewsPullRefreshView webView = getCurrentWebView();
        if (webView != null) {
            if (webView.getRefreshableView() != null) {
                webView.getRefreshableView().loadUrl(url);
            }
        }
    }


    /**
     * A category without its own URL loads newsList.html for that id and reports a category-select
     * analytics event. A category with a URL loads that URL directly. A null cateInfo leaves url
     * empty, and the empty string is loaded.
     */
    private void loadNewsList(String name, CategoryInfo cateInfo) {
        boolean isUrl = false;
        String url = "";
        if (cateInfo != null) {
            if (TextUtils.isEmpty(cateInfo.getUrl())) {
                url = String.format(newsBaseUrl, "newsList.html")
                        + "&classificationName=" + name
                        + "&categoryId=" + cateInfo.getId();



                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("categoryId", cateInfo.getId());
                AnalyticsReporter.reportEvent(this, "social_news_newsList_category_select", hashMap);
            } else {
                isUrl = true;
                url = cateInfo.getUrl();
                String lowerUrl = url.toLowerCase(Locale.ENGLISH);
                if (!lowerUrl.startsWith("http:") && !lowerUrl.startsWith("https:")) {
                    url = "http://" + url;
                }
            }
        }

        NewsPullRefreshView webView = getCurrentWebView();
        if (webView != null) {
            if (webView.getRefreshableView() != null) {
                if (isUrl) {
                    // Only categories with their own URL get the refresh listener reset with that
                    // URL, before loading.
                    resetRefreshListner(webView, url);
                }
                webView.getRefreshableView().loadUrl(url);
            }
        }
    }

    private void setData(List<ClassificationInfo> classificationInfos) {
        // Switches to the sub view before anything else, so even an empty list leaves indexView
        // hidden.
        goneDefWebView(true);
        if (classificationInfos != null && !classificationInfos.isEmpty()) {
            int arraySize = classificationInfos.size();
            // One WebView is built per classification, for example three classifications give
            // three pages. They are handed over with the last-unread category id.
            NewsPullRefreshView webViewsPullRefresh[] = new NewsPullRefreshView[arraySize];
            for (int i = 0; i < arraySize; i++) {
                webViewsPullRefresh[i] = createNewWebView();
            }

            mCategoryTabView.setClassifications(classificationInfos, webViewsPullRefresh, NewsComponent.getLastUnReadCategoryId());
        } else {
            DisplayUtil.showToast(getApplicationContext(), R.string.news_no_classification);
        }
    }

    @Override
    public void onEvent(final IEvent event) {

        // Every branch touches views, so all of the handling is posted to the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (event.is("webview_event")) {// event有webview事件
                    if ("page_crashed".equals(event.obtainEventSource())) {
                    } else if ("console_message".equals(event.obtainEventSource())) {
                    } else if ("page_finished".equals(event.obtainEventSource())) {
                        // Both page finished and page started switch to the sub view.
                        goneDefWebView(true);
                    } else if ("page_started".equals(event
                            .obtainEventSource())) {
                        goneDefWebView(true);
                    } else if ("js_prompt_event".equals(event
                            .obtainEventSource())) {
                    } else if (!TextUtils.isEmpty(event.obtainEventSource())
                            && (event.obtainEventSource().startsWith("error#")
                            || (event.obtainEventType() instanceof String
                            && ((String) event.obtainEventType()).startsWith("error#")))) {
                        // The message is taken from the source after its last '#'. "error#404#Not
                        // found" gives "Not found", while a source with no '#' is used whole.
                        String[] strArr = event.obtainEventSource().split("#");
                        String errorMsg = strArr[strArr.length - 1];
                        showErrorToast(errorMsg);
                        stopRefresh();
                    }
                } else if (event.is("webviewlist_event")) {
                    if ("layoutclick".equals(event.obtainEventSource())) {
                        // The event type carries the strings "true" or "false", which show or hide
                        // the progress bar; both values hide the empty and error views.
                        if ("true".equals(event.obtainEventType())) {
                            dataLoadProgressBar.setVisibility(View.VISIBLE);
                            indexLoadEmpty.setVisibility(View.GONE);
                            indexLoadError.setVisibility(View.GONE);
                        } else if ("false".equals(event.obtainEventType())) {
                            dataLoadProgressBar.setVisibility(View.GONE);
                            indexLoadEmpty.setVisibility(View.GONE);
                            indexLoadError.setVisibility(View.GONE);
                        }
                    } else if ("list_empty".equals(event.obtainEventSource())) {
                        dataLoadProgressBar.setVisibility(View.GONE);
                        indexLoadEmpty.setVisibility(View.VISIBLE);
                        indexLoadError.setVisibility(View.GONE);
                        mCategoryTabView.setVisibility(View.GONE);
                    } else if ("list_data".equals(event.obtainEventSource())) {
                        // The event type carries the list. It is unchecked here, so anything other
                        // than a List<ClassificationInfo> fails when setData uses it.
                        List<ClassificationInfo> classificationInfos = (List<ClassificationInfo>) event
                                .obtainEventType();
                        // Set before setData so that createNewWebView builds tabbed pages.
                        mHasClassification = true;
                        dataLoadProgressBar.setVisibility(View.GONE);
                        if (mCategoryTabView != null) {
                            mCategoryTabView.setVisibility(View.VISIBLE);
                        }

                        if (indexLoadEmpty != null) {
                            indexLoadEmpty.setVisibility(View.GONE);
                        }

                        if (indexLoadError != null) {
                            indexLoadError.setVisibility(View.GONE);
                        }

                        // A null or empty list clears mHasClassification and shows a toast instead
                        // of building tabs.
                        if (classificationInfos == null
                                || classificationInfos.isEmpty()) {
                            mHasClassification = false;
                            DisplayUtil
                                    .showToast(getApplicationContext(),
                                            R.string.news_no_classification);
                        } else {
                            setData(classificationInfos);
                        }
                    } else if ("list_error".equals(event.obtainEventSource())) {
                        dataLoadProgressBar.setVisibility(View.GONE);
                        indexLoadEmpty.setVisibility(View.GONE);
                        indexLoadError.setVisibility(View.VISIBLE);
                        if (mCategoryTabView != null) {
                            mCategoryTabView.setVisibility(View.GONE);
                        }
                    }
                } else if (event.is("classification_event")) {// 订阅
                    if ("list_data".equals(event.obtainEventSource())) {
                        mHasClassification = true;
                        // The name comes from the JsCallNews init bean's mCustomObj, read only
                        // while a current view exists. Otherwise it stays empty.
                        String classificationName = "";
                        if (getCurrentWebView() != null) {
                            if (JsCallNews.getInstance(TabNewsActivity.this).mInitBean != null) {
                                classificationName = (String) ((BaseBean) JsCallNews.getInstance(TabNewsActivity.this).mInitBean).mCustomObj;
                            }
                        }
                        if (!TextUtils.isEmpty(classificationName)) {
                            // Spaces become '&', for example "a b c" becomes "a&b&c".
                            classificationName = classificationName
                                    .replace(" ", "&");
                        }
                        // The list is loaded into the current view, with an empty category id,
                        // before setData rebuilds the tabs from the event's list.
                        loadNewsList(classificationName, "");
                        setData((List<ClassificationInfo>) event.obtainEventType());
                    }
                }
            }
        });
    }
}
